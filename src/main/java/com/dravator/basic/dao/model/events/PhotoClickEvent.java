package com.dravator.basic.dao.model.events;

/**
 * A tap on a picture of the photo gallery (shows or hides its text and bars).
 */
public class PhotoClickEvent {
}

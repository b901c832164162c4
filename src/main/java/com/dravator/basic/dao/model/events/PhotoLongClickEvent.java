package com.dravator.basic.dao.model.events;

/**
 * A long press on a picture of the photo gallery (offers to save it).
 */
public class PhotoLongClickEvent {
}

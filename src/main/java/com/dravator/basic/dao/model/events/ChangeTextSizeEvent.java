package com.dravator.basic.dao.model.events;

/**
 * Posted when the text size setting changed; open pages show the new size.
 */
public class ChangeTextSizeEvent {
}

package com.dravator.basic.dao.model.events;

/**
 * The share button of a radio station's player was tapped: the station's page shares it.
 */
public class RFTShareEvent {
}

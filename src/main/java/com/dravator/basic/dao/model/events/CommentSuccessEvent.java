package com.dravator.basic.dao.model.events;

/**
 * A comment was posted; the comment lists that show it load again.
 */
public class CommentSuccessEvent {
}

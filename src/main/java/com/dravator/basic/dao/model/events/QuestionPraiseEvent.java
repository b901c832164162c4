package com.dravator.basic.dao.model.events;

/**
 * A question was praised (praiseState 1) or the praise taken back (0) on its detail screen: its
 * new count, for the list row at position.
 */
public class QuestionPraiseEvent {

    public final int count;
    public final int position;
    public final int praiseState;
    public final String questionId;

    public QuestionPraiseEvent(int count, int position, int praiseState, String questionId) {
        this.count = count;
        this.position = position;
        this.praiseState = praiseState;
        this.questionId = questionId;
    }
}

package com.dravator.basic.dao.model.events;

/**
 * A day (yyyy-MM-dd) was chosen in the calendar: the recordings list shows that day's.
 */
public class FilterProgramByDateEvent {

    private final String period;

    public FilterProgramByDateEvent(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }
}

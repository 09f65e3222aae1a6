package com.telbevel.crickethisabkitab.model.livematch;

/**
 * One row of a team's session history in the live line: the session name (shown as the over),
 * its open, min and max rates and the run it completed at.
 */
public class SessionHistoryModel {
    private String over;
    private String open;
    private String min;
    private String max;
    private String done;

    public SessionHistoryModel() {
    }

    public SessionHistoryModel(String over, String open, String min, String max, String done) {
        this.over = over;
        this.open = open;
        this.min = min;
        this.max = max;
        this.done = done;
    }

    public String getOver() {
        return over;
    }

    public String getOpen() {
        return open;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getDone() {
        return done;
    }
}

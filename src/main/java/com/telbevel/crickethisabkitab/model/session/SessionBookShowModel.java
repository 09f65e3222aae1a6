/*
 * Holds one row: a run, a nullable Double amount and a last-record flag, all public fields that
 * are also reachable through the getters and setters.
 */
package com.telbevel.crickethisabkitab.model.session;

public class SessionBookShowModel {

    public int run;
    public Double amount;
    /**
     * Starts false, so a row is flagged as last only through the three-argument constructor or
     * setLastRecord.
     */
    public boolean isLastRecord=false;

    public SessionBookShowModel() {
    }

    public SessionBookShowModel(int run, Double amount, boolean isLastRecord) {
        this.run = run;
        this.amount = amount;
        this.isLastRecord = isLastRecord;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }


    public boolean isLastRecord() {
        return isLastRecord;
    }

    public void setLastRecord(boolean lastRecord) {
        isLastRecord = lastRecord;
    }
}

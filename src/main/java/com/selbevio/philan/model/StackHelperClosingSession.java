package com.selbevio.philan.model;

/**
 * A closing session of the closing repurchase BV summary's spinner: its code (SessID) and name
 * (DisplaySession), which the spinner shows.
 */
public class StackHelperClosingSession {
    private String code = "", stateName = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public String toString() {
        return stateName;
    }
}

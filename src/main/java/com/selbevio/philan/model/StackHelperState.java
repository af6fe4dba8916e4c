/*
 * Holds a code and a display name for one spinner choice. toString returns only the name, so an
 * ArrayAdapter shows the name while the code stays with the object.
 */
package com.selbevio.philan.model;

/**
 * One entry of a spinner: its code and the name it shows.
 */
public class StackHelperState {
    private String code;
    private String stateName;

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

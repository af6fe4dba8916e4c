package com.selbevio.philan.model;

/**
 * A closing session of the closing repurchase BV summary's spinner: its code (SessID) and name
 * (DisplaySession), which the spinner shows.
 */
public class StackHelperClosingSession extends StackHelperState {
}

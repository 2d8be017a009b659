/*
 * Lists states, each paired with a fixed lowercase string that getValue returns; WRONG_ANSWERS
 * gives "wrong_answers".
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

public enum LotoState {
    WRONG_ANSWERS("wrong_answers"),
    COMPLETED("completed"),
    DOING("doing"),
    AVAILABLE("available"),
    APPROVED("approved"),
    LOCKED("locked");

    private final String value;

    LotoState(String value) {
        this.value = value;
    }


    public final String getValue() {
        return value;
    }
}

/*
 * Mutable holder that pairs an int value with an int count; both start at zero, and the setters
 * accept any int without checks.
 */
package com.jalrovio.mofiin.loto.number;

public final class NumberSlot {
    private int value;
    private int count;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}

/*
 * Holds a single count read from JSON, which is 0 when the key is absent.
 */
package com.jalrovio.mofiin.api.viewmodel;

public class EventInfo extends BaseModel {
    private int count;

    public int getCount() {
        return count;
    }
}

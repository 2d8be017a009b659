/*
 * Serializable holder of a single mutable int count, set through the constructor or setCount.
 */
package com.jalrovio.mofiin.video;

import java.io.Serializable;

public class VideoBrowserHeaderItem implements Serializable {
    private int count;

    public VideoBrowserHeaderItem(int count) {
        setCount(count);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

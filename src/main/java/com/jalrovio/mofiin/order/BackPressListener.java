/*
 * Callback a screen implements to act on a back press, returning a boolean.
 */
package com.jalrovio.mofiin.order;

public interface BackPressListener {
    boolean onBackPressed();
}

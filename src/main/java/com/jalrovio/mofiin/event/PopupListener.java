/*
 * Callbacks PopupDialog uses to report login-required taps and successful product exchanges.
 */
package com.jalrovio.mofiin.event;

public interface PopupListener {
    void onLoginRequired();

    void onExchange(int productId, String productName, int requiredBees);
}

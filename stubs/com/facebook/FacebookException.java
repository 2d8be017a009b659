// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): FacebookException, the
// error handed to FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

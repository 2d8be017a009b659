/*
 * Gson fills both fields, and either one is null when its key is missing.
 */
package com.jalrovio.mofiin.api.viewmodel;

/**
 * Reply to a sign-in: the access token and the signed-in user.
 */
public class LoginData extends BaseModel {
    private String token;

    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}

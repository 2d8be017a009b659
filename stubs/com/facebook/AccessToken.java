// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): AccessToken, the token of a
// logged-in Facebook user, made by the stand-in FacebookActivity.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    /**
     * Takes no application id, expiry or declined permissions, unlike the Facebook SDK's
     * AccessToken constructor.
     */
    public AccessToken(String accessToken, String userId, Collection<String> permissions) {
        this.token = accessToken;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}

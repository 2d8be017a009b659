/*
 * Login fragment for a guest who must sign in: on success it sends EXIT_GUEST_MODE as a local
 * broadcast and goes back, instead of opening MainActivity.
 */
package com.jalrovio.mofiin.auth;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.app.MApplication;

public class RequireLoginFragment extends LoginFragment {

    @Override
    public void showLoginPrompt(boolean newUser) {
        Intent intent = new Intent("EXIT_GUEST_MODE");
        LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        getActivity().onBackPressed();
    }

    @Override
    public void showNewUserState(boolean newUser, boolean isGuest) {
        // New users see the fullscreen ad before the broadcast and the back navigation.
        MApplication.getInstance().showFullscreenAds();

        Intent intent = new Intent("EXIT_GUEST_MODE");
        LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        getActivity().onBackPressed();
    }
}

/*
 * Holds the notifications tab. It inflates fragment_notification_tab without attaching it to the
 * container, and opts out of the base feedback by returning false from shouldShowFeedback.
 */
package com.jalrovio.mofiin.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;

public class NotificationsTabFragment extends BaseFragment {

    @Override
    public boolean shouldShowFeedback() {
        return false;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_tab,
                container, false);
    }
}

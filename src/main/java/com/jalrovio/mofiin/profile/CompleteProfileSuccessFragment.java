/*
 * Shows the final screen of the profile flow with a message built from the user's full name and
 * the registration point amount. One link opens a web page in whichever app handles it. The OK
 * button starts MainActivity and finishes the hosting activity.
 */
package com.jalrovio.mofiin.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.v2.main.MainActivity;

public class CompleteProfileSuccessFragment extends BaseFragment {
    @BindView(R.id.completeProfileFragment_imgUfo)
    public ImageView imgUfo;
    @BindView(R.id.completeProfileFragment_tvSuccess)
    public TextView tvSuccess;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_complete_profile_success, container, false);
    }

    @OnClick(R.id.completeProfileFragment_tvJoinMofiin)
    public void joinMofiinGroup() {
        // An ACTION_VIEW intent with a web address lets the system pick a browser or another
        // handler.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://community.example/groups/0000/"));
        // startActivity throws ActivityNotFoundException when nothing can handle the intent, and
        // catching it keeps the click from crashing the screen.
        try {
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.completeProfileFragment_btnOk)
    public void monetization() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing the host takes the profile flow off the back stack, so pressing Back in
        // MainActivity does not return here.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String messageFormat = getContext().getString(R.string.complete_profile_success_message);
        // Uses the same formatting as the intro title, but with the full name; the result is
        // parsed as HTML.
        String message = String.format(messageFormat, SessionStore.getUser().getFullName(), NumberUtils.formatInteger(SettingsStore.getRegisterPoint()) + TextHelper.getVietnameseD());
        tvSuccess.setText(TextHelper.fromHtml(message));
    }
}

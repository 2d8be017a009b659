/*
 * Screen for the lucky-code event: it places EventFragment in its frame, sets the share view up
 * with the user's referral link, and shows the code count in its title. Sharing goes through the
 * Facebook share dialog when it can show. Otherwise it falls back to a text send intent for the
 * Facebook app, and then to the Play Store. A successful dialog share calls back into
 * eventFragment, and onActivityResult forwards results to callbackManager so the dialog can report
 * them.
 */
package com.jalrovio.mofiin.v2.event;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.custom.SocialShareView;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;

public class EventActivity extends BaseActivity {
    @BindView(R.id.eventActivity_socialShareView)
    SocialShareView socialShareView;

    @BindView(R.id.eventActivity_tvTitle)
    TextView tvTitle;

    /**
     * Created in onCreate and used by onActivityResult, so results must not arrive before onCreate
     * runs.
     */
    private CallbackManager callbackManager;
    private EventFragment eventFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; the Facebook SDK picks out the share dialog's own.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        callbackManager = CallbackManager.Factory.create();

        // Without a referral link, the share view gets neither a link nor a message builder.
        if (!TextUtils.isEmpty(SessionStore.getUser().getReferralLink())) {
            // The message resource is chosen once here and captured by the listener below.
            int resId = TimeUtils.isNot2017() ? R.string.share_message_old : R.string.share_message;
            socialShareView.setShareLink(SessionStore.getUser().getReferralLink());
            socialShareView.setShareMessageListener((title, link) -> buildShareMessage(resId, title, link));
        }

        // The more button is hidden on this screen whether or not a referral link exists.
        socialShareView.imgMore.setVisibility(View.GONE);

        eventFragment = new EventFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, eventFragment).commit();
    }

    private String buildShareMessage(int resId, String title, String link) {
        // The format gets the grouped referral point count first and the link second.
        return getString(resId, NumberUtils.formatInteger(SettingsStore.getReferralPoint()), link);
    }

    public void showTotalCount(int total) {
        // The count is passed as a string, so the format's placeholder must take a string.
        String message = String.format(getString(R.string.total_event_code_message_format), String.valueOf(total));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(message);
    }

    @OnClick(R.id.eventActivity_tvDetail)
    void viewDetail() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", "http://www.event.example/iphonex");
        startActivity(intent);
    }

    @OnClick(R.id.eventActivity_tvShare)
    void shareEvent() {
        String pack = "com.facebook.katana";

        // canShow is checked first because the dialog needs a supported Facebook client to share
        // link content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("http://www.event.example/iphonex?source=facebook"))
                    .build();

            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show(linkContent);
            // Only a successful share calls eventFragment.shareLuckyCode; cancel and error do
            // nothing.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                public void onShareResult(Sharer.Result result) {
                    eventFragment.shareLuckyCode();
                }

                @Override
                public void onSuccess(Sharer.Result result) {
                    onShareResult(result);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                }
            });
        } else {
            // The fallback sends the event link as plain text only to the package in pack.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(pack);
            intent.putExtra(Intent.EXTRA_TEXT, "http://www.event.example/iphonex?source=facebook");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app handles the send, openPlayStore is given that package.
                if (!TextUtils.isEmpty(pack)) {
                    openPlayStore(pack);
                }
            }
        }
    }
}

/*
 * Share bar that sends a link, set through setShareLink, to Facebook, Messenger, Zalo, the
 * clipboard or the system chooser. Every button does nothing while the link is empty. The three
 * app buttons first check whether the app's package is installed: if it is, they use the Facebook
 * ShareDialog, the MessageDialog or the Zalo SDK feed share; if not, they send a plain-text
 * ACTION_SEND aimed at that package. Facebook dialog results arrive only through onActivityResult,
 * which the host must forward. Successes go to the optional ShareSuccessListener.
 */
package com.jalrovio.mofiin.custom;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity;
import com.zing.zalo.zalosdk.oauth.ZaloPluginCallback;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

public class SocialShareView extends FrameLayout {
    @BindView(R.id.shareSocialView_imgMore)
    public ImageView imgMore;
    /**
     * Collects Facebook dialog results. It receives them only when onActivityResult is forwarded
     * to it.
     */
    private CallbackManager callbackManager;
    private ShareSuccessListener listener;
    private String shareMessage;
    private ShareMessageListener messageListener;
    /**
     * Keyed by button view id: packageNames maps a button to its app package, and shareLabels maps
     * it to the source label added to the link.
     */
    private SparseArray<String> packageNames;
    private SparseArray<String> shareLabels;
    private String shareLink;

    /**
     * Zalo share callback, created in the constructor before initView. It forwards to
     * onShareResult.
     */
    ZaloPluginCallback zaloListener;

    public SocialShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zaloListener = (succeed, shareErrorCode, message, socialId) -> onShareResult(succeed,shareErrorCode,message,socialId);
        initView(context);
    }

    /**
     * Used when the target app is not installed. The intent is pinned to that app's package, so
     * startActivity normally throws ActivityNotFoundException. That exception is caught and, if
     * the context is a BaseActivity, opens that package in the Play Store. An id with no mapped
     * package gives an intent with neither a package nor text.
     */
    private void shareViaIntent(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String packageName = packageNames.get(view.getId());
        if (!TextUtils.isEmpty(packageName)) {
            String shareMessage = buildShareMessage(shareLabels.get(view.getId()));
            sendIntent.setPackage(packageNames.get(view.getId()));
            // Sends the composed message when there is one; otherwise it sends the link tagged
            // with the button's label.
            sendIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareMessage) ? buildShareLink(shareLabels.get(view.getId())) : shareMessage);
        }
        try {
            getContext().startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            if (!TextUtils.isEmpty(packageName)) {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).openPlayStore(packageName);
                }
            }
        }
    }

    /**
     * Only success is passed on. The error code, message and social id are ignored.
     */
    private void onShareResult(boolean succeed, int shareErrorCode, String message, String socialId) {
        if (succeed && listener != null) {
            listener.onShareSuccess();
        }
    }

    /**
     * A package counts as installed exactly when getPackageInfo finds it. NameNotFoundException
     * maps to false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adds a source parameter with the right separator. For example, "/p?id=3" with "zalo" becomes
     * "/p?id=3&source=zalo", and "/p" becomes "/p?source=zalo". An empty link shows a toast and
     * returns "".
     */
    private String buildShareLink(String type) {
        if (TextUtils.isEmpty(shareLink)) {
            Toast.makeText(getContext(), R.string.share_link_invalid, Toast.LENGTH_LONG).show();
            return "";
        }
        if (!TextUtils.isEmpty(Uri.parse(shareLink).getQuery())) {
            return shareLink + "&source=" + type;
        } else {
            return shareLink + "?source=" + type;
        }
    }

    /**
     * When a message listener is set, it receives the label and the tagged link and decides the
     * text. Otherwise the fixed shareMessage is returned, which may be null, and callers then fall
     * back to the link.
     */
    public String buildShareMessage(String type) {
        if (messageListener != null) {
            return messageListener.onShareSocialMessage(type, buildShareLink(type));
        } else {
            return shareMessage;
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult, or the Facebook dialog
     * callbacks never run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_share_social, this, true);
        ButterKnife.bind(this);
        // One manager per view, shared by the Facebook and Messenger dialogs.
        callbackManager = CallbackManager.Factory.create();
        packageNames = new SparseArray<>();
        packageNames.put(R.id.shareSocialView_imgFb, "com.facebook.katana");
        packageNames.put(R.id.shareSocialView_imgMsg, "com.facebook.orca");
        packageNames.put(R.id.shareSocialView_imgZalo, "com.zing.zalo");
        shareLabels = new SparseArray<>();
        shareLabels.put(R.id.shareSocialView_imgFb, "facebook");
        shareLabels.put(R.id.shareSocialView_imgMsg, "messenger");
        shareLabels.put(R.id.shareSocialView_imgZalo, "zalo");
    }

    @OnClick(R.id.shareSocialView_imgCopyLink)
    public void onCopyLinkClick() {
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is tagged with the "android" source label.
        ClipData clip = ClipData.newPlainText("", buildShareLink("android"));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.link_copied, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.shareSocialView_imgFb)
    public void onFbClick(View clickedView) {
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        // The installed check uses the package mapped to the clicked view's id.
        if (isPackageInstalled(packageNames.get(clickedView.getId()), getContext().getPackageManager())) {
            if (ShareDialog.canShow(ShareLinkContent.class) && getContext() instanceof BaseActivity) {
                ShareLinkContent shareContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(buildShareLink("facebook")))
                        .build();
                ShareDialog shareDialog = new ShareDialog((BaseActivity) getContext());
                shareDialog.show(shareContent);
                // Only onSuccess does anything, notifying the listener; cancel and error are
                // ignored.
                shareDialog.registerCallback(callbackManager, new FacebookCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Sharer.Result) o);

                    }

                    private void handleResult(Sharer.Result result) {
                        if(listener != null){
                            listener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
            }
        } else {
            shareViaIntent(clickedView);
        }
    }

    @OnClick(R.id.shareSocialView_imgMsg)
    public void onShareClickMsg(View clickedView) {
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        // Same flow as the Facebook button, but it uses MessageDialog and the Messenger package.
        if (isPackageInstalled(packageNames.get(clickedView.getId()), getContext().getPackageManager())) {
            if (MessageDialog.canShow(ShareLinkContent.class) && getContext() instanceof BaseActivity) {
                ShareLinkContent shareContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(buildShareLink("facebook")))
                        .build();
                MessageDialog shareDialog = new MessageDialog((BaseActivity) getContext());
                shareDialog.show(shareContent);
                shareDialog.registerCallback(callbackManager, new FacebookCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Sharer.Result) o);

                    }

                    private void handleResult(Sharer.Result result) {
                        if(listener != null){
                            listener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
            }
        } else {
            shareViaIntent(clickedView);
        }
    }

    @OnClick(R.id.shareSocialView_imgZalo)
    public void onShareClickZalo(View clickedView) {
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        if (isPackageInstalled(packageNames.get(clickedView.getId()), getContext().getPackageManager())) {
            // The Zalo feed uses a fixed message, and the link, title and thumbnail are all the
            // raw shareLink, without a source label. The result reaches zaloListener.
            com.zing.zalo.zalosdk.oauth.FeedData zaloShareData = new com.zing.zalo.zalosdk.oauth.FeedData();
            zaloShareData.setMsg("Mofiin");
            zaloShareData.setLink(shareLink);
            zaloShareData.setLinkTitle(shareLink);
            zaloShareData.setLinkThumb(new String[]{shareLink});
            ZaloSDK.Instance.shareFeed(getContext(), zaloShareData, zaloListener);
        } else {
            shareViaIntent(clickedView);
        }
    }

    public void setListener(ShareSuccessListener listener) {
        this.listener = listener;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setShareMessageListener(ShareMessageListener listener) {
        messageListener = listener;
    }

    @OnClick(R.id.shareSocialView_imgMore)
    public void shareMore() {
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        // The chooser share is labelled "android" and is not pinned to any package.
        String shareMessage = buildShareMessage("android");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareMessage) ? buildShareLink("android") : shareMessage);
        sendIntent.setType("text/plain");
        getContext().startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.share_via)));
    }

    /**
     * Lets the caller compose the text for each target from its label and tagged link.
     */
    public interface ShareMessageListener {
        String onShareSocialMessage(String type, String shareLink);
    }

    public interface ShareSuccessListener {
        void onShareSuccess();
    }
}

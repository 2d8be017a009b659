/*
 * Hosts one HTML game in a WebView, with a title bar, a share panel, an optional banner ad and a
 * full-screen native ad. onViewCreated sets up the WebView, checks connectivity once and asks the
 * presenter to load from the activity's intent. The presenter then calls back downloadGame or
 * loadGameUrl to fill in the title, share link and page, or showLoadError to return to the games
 * list. The page talks to the app by navigating to URLs that start with "mofiin"; the
 * WebViewClient intercepts these to share a screenshot or save a score. A pausable two-minute
 * timer runs while the fragment is resumed and shows a cached native ad when it finishes; closing
 * that ad calls the page's resumeAfterAd script and starts the timer again.
 */
package com.jalrovio.mofiin.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.transitionseverywhere.TransitionManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FbAdCache;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.defination.AdType;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.CountDownTimerPausable;
import com.jalrovio.mofiin.custom.FullscreenAdView;
import com.jalrovio.mofiin.custom.NoneScrollWebView;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;
import com.jalrovio.mofiin.custom.dialog.PlayingGameOfflineDialog;
import com.jalrovio.mofiin.utils.DeviceUtils;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.NetworkUtils;
import com.jalrovio.mofiin.utils.UiUtils;

public class GameDetailFragment extends MvpFragment implements GameDetailView {

    @BindView(R.id.gameDetailFragment_tvTitle)
    TextView tvTitle;
    @BindView(R.id.gameDetailFragment_btnShare)
    View btnShare;
    @BindView(R.id.gameDetailFragment_vwShareSocial)
    SocialShareViewFullScreen vwShareSocial;
    @BindView(R.id.gameDetailFragment_appBar)
    View appBarLayout;
    @BindView(R.id.gameDetailFragment_webView)
    NoneScrollWebView webView;
    @BindView(R.id.gameDetailFragment_pgbProgress)
    ProgressBar pgbProgress;
    @BindView(R.id.gameDetailFragment_banner)
    AdView adView;

    /**
     * Looked up by hand in both createContentView and onViewCreated rather than through an
     * annotation, so the binding class never sets or clears it.
     */
    FullscreenAdView fullscreenAdView;

    /**
     * Set once in onViewCreated and not updated afterwards. It gates native ads and score saving,
     * and it is the value isGameDownloaded returns.
     */
    private boolean networkAvailable;

    /**
     * Null whenever no countdown is held. onPause and onDestroy pause it and drop it, so the next
     * startRefreshTimer builds a new two-minute timer instead of continuing the old one.
     */
    private CountDownTimerPausable refreshTimer;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_game_detail, container, false);

        fullscreenAdView = (FullscreenAdView) view.findViewById(R.id.gameDetailFragment_vwFullscreen);

        return view;
    }

    protected GameDetailPresenter createGamePresenter() {
        return new GameDetailPresenter();
    }

    @Override
    public void downloadGame(Game game) {
        // A null game or an empty URL returns with nothing loaded and the header left as the
        // layout has it.
        if (game == null || TextUtils.isEmpty(game.getUrl())) return;

        webView.loadUrl(game.getUrl());
        // The banner is requested only when the ad type string equals AdType.CLIENT's toString().
        // Any other value, including null, takes the else branch and hides the banner.
        if(game.getAdType() != null && game.getAdType().equals(AdType.CLIENT.toString())){
            AdRequest.Builder builder = new AdRequest.Builder();
            adView.loadAd(builder.build());
            // If loading fails, the banner collapses with an animated transition. The null checks
            // cover a callback that arrives after unbind has cleared the views; rootLayout is
            // inherited from the base fragment.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (rootLayout != null && adView != null){
                        TransitionManager.beginDelayedTransition(rootLayout);
                        adView.setVisibility(View.GONE);
                    }
                }
            });
            // The banner is shown at once, before the ad request has a result.
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
        appBarLayout.setVisibility(View.VISIBLE);
        tvTitle.setText(game.getName());
        vwShareSocial.setShareLink(game.getShareURL());
        vwShareSocial.setTitle(R.string.share_game_message);
    }

    @Override
    public void loadGameUrl(Game game, String url) {
        // Sets up the same header as downloadGame but always hides the banner and loads the given
        // url instead of game.getUrl(). There is no null check, so game must not be null.
        adView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        tvTitle.setText(game.getName());
        vwShareSocial.setShareLink(game.getShareURL());
        vwShareSocial.setTitle(R.string.share_game_message);

        webView.loadUrl(url);
    }

    @Override
    public void showLoadError() {
        // Opens the games list and finishes the current activity, so Back does not lead to the
        // game that failed to load.
        openActivity(GamesActivity.class);
        getActivity().finish();
    }

    @Override
    public String getBasePath() {
        return FileUtils.getGamesDir(getContext());
    }

    @Override
    public boolean isGameDownloaded() {
        // Returns the connectivity flag read in onViewCreated.
        return networkAvailable;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createGamePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so that the share view receives the result of any activity it started.
        vwShareSocial.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (refreshTimer != null && !refreshTimer.isPaused()) {
            refreshTimer.pause();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.gameDetailFragment_btnBack)
    void onFinishCurrentActivity() {
        getActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        if (refreshTimer != null && !refreshTimer.isPaused()) {
            refreshTimer.pause();
            refreshTimer = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The countdown starts before super.onResume, on every resume.
        startRefreshTimer();
        super.onResume();
    }

    private void showNativeAd() {
        // All three conditions must hold. It only shows an ad that FbAdCache already holds for the
        // placement and loads nothing itself; for example, when the device is offline or the cache
        // is empty, no ad appears.
        if(networkAvailable && SessionStore.isAdsEnabled() && !SessionStore.isAdFree()){
            String placementId = getContext().getString(R.string.fb_article_detail_related_ads);
            if(FbAdCache.getInstance().hasAd(placementId)){
                NativeAd ad = (NativeAd) FbAdCache.getInstance().getAd(placementId);
                if(fullscreenAdView != null){
                    fullscreenAdView.setVisibility(View.VISIBLE);
                    fullscreenAdView.bindAd(ad);
                }
                ad.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        }
    }

    private void hideAdAndResume( ) {
        if(fullscreenAdView != null){
            fullscreenAdView.setVisibility(View.GONE);
        }
        // Runs resumeAfterAd in the current page, so the page must define that function.
        webView.loadUrl("javascript:resumeAfterAd();");

        // Reuses the existing timer object unless onPause has dropped it.
        startRefreshTimer();
    }

    @OnClick(R.id.gameDetailFragment_btnShare)
    void onShareButtonClicked() {
        vwShareSocial.toggleAnimated();
    }

    private void shareScreenshot() {
        // If the capture fails and returns null, sharing stops without any message.
        Bitmap bitmap = UiUtils.captureWebView(webView, 0);
        if (bitmap == null) return;

        // Shares the bitmap as a photo through the SDK's ShareDialog when it can be shown.
        // Otherwise the bitmap is saved to the device's image store and sent with an ACTION_SEND
        // intent aimed at one package.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            new ShareDialog(getActivity()).show(content);
        } else {
            // insertImage writes the bitmap to the media store and returns its content URI as a
            // string, which is then parsed into the intent's stream extra.
            String path = MediaStore.Images.Media.insertImage(
                    getActivity().getContentResolver(),
                    bitmap, "title", null);

            Uri myUri = Uri.parse(path);
            //use implicit intent
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            shareIntent.setType("image/*");

            //specify the app that handles the share
            String packageName = "com.facebook.katana";
            shareIntent.setPackage(packageName);

            try {
                // If that package is not installed, the ActivityNotFoundException makes
                // BaseActivity open its store page instead.
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                if (!TextUtils.isEmpty(packageName)) {
                    ((BaseActivity) getActivity()).openPlayStore(packageName);
                }
            }
        }
    }

    private void startRefreshTimer() {
        if (refreshTimer == null) {
            // 2 * 60 * 1000 = 120000 ms, with a tick every second. onTick does nothing; only
            // onFinish, which shows the native ad, has an effect.
            refreshTimer = new CountDownTimerPausable(2 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showNativeAd();
                }
            };
        }

        refreshTimer.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fullscreenAdView = (FullscreenAdView) view.findViewById(R.id.gameDetailFragment_vwFullscreen);

        // Connectivity is read once. When offline, a dialog is shown but setup and loading still
        // go ahead.
        networkAvailable = NetworkUtils.isNetworkAvailable(getContext());
        if(!networkAvailable){
            new PlayingGameOfflineDialog(getContext()).show();
        }
        // JavaScript and DOM storage let the game's scripts run and keep their state. Zoom is
        // turned off and the wide viewport with overview mode fits the page to the screen.
        // LOAD_NO_CACHE forces a fresh load each time, and file URL access lets pages loaded from
        // files under the games directory load other local files.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);

        if (Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (pgbProgress == null) return;

                // The bar is hidden once progress reaches 100 and is shown for any value below
                // that.
                pgbProgress.setProgress(progress);

                pgbProgress.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);

                Log.i("progress", progress + "");
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating to "mofiin" URLs; any other URL
                // returns false and loads normally. The branches match by substring in order, so a
                // URL that contains both "share_score" and "save_score" runs only the share
                // branch.
                if (url.startsWith("mofiin")) {
                    if (url.contains("share_score")) {
                        boolean isFbInstalled = DeviceUtils.isAppInstalled(getActivity(), "com.facebook.katana");
                        if (isFbInstalled) {
                            // The screenshot is taken 500 ms after the request, on a Handler for
                            // the current thread.
                            new Handler().postDelayed(this::onShareScore, 500);
                        } else {
                            Toast.makeText(getContext(), R.string.install_facebook_app_message, Toast.LENGTH_LONG).show();
                        }
                    }  else if (url.contains("full_screen")) {
                        // Returning here still consumes the URL, so the WebView does not navigate.
                        if(getActivity() == null || rootLayout == null) return true;
                        if(networkAvailable){
                        }

                    }
                    else if (url.contains("save_score")) {
                        // The whole URL is passed to the presenter. When offline, the branch is
                        // skipped and the score is not saved.
                        if(networkAvailable){
                            ((GameDetailPresenter) presenter).saveScore(url);
                        }
                    }
                    return true;
                }

                return false;
            }


            private void onShareScore() {
                shareScreenshot();
            }
        });

        if (Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        Drawable drawable = pgbProgress.getProgressDrawable();
        // Tints the progress drawable with the app's progress colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);

        ((GameDetailPresenter) presenter).loadFromArgs(getActivity().getIntent().getExtras(), getActivity().getIntent().getData());

        // Closing the full-screen ad hides it, resumes the page and restarts the timer.
        fullscreenAdView.setListener(this::onFullscreenAdClosed);
    }

    private void onFullscreenAdClosed() {
        hideAdAndResume();
    }
}

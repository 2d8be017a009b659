/*
 * Shows a web page inside a WebView, loading the address passed in the hosting activity's "URL"
 * intent extra and showing a progress bar while each page loads. Navigation is intercepted: links
 * whose host is "cb" are turned into a UrlModel built from their query parameters, then either
 * sent as a plain-text share to the Facebook app or loaded in place, and links whose host is
 * "close" finish the activity. When the start URL is on the same host as the api_url resource and
 * contains "tet", the session token is appended to it. The lifecycle overrides pause, resume and
 * destroy the WebView together with the fragment.
 */
package com.jalrovio.mofiin.shared;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.UrlModel;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.base.BaseFragment;

import java.net.URLDecoder;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.webViewFragment_pgbProgress)
    public ProgressBar pgbProgress;
    @BindView(R.id.webViewFragment_wvContent)
    public WebView wvContent;

    /**
     * Returns null when the extra is absent, and onViewCreated then loads nothing. It is
     * protected, so a subclass can supply the URL from elsewhere.
     */
    protected String getUrlFromIntent() {
        return getActivity().getIntent().getStringExtra("URL");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDestroyView() {
        wvContent.removeAllViews();
        wvContent.destroy();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run first, because every line below uses pgbProgress or wvContent.
        ButterKnife.bind(this, view);

        final String url = getUrlFromIntent();

        // enable hardware acceleration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // disable hardware acceleration
            wvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Wide viewport together with overview mode lays each page out at its own viewport width,
        // zoomed out to fit. DOM storage lets pages use localStorage.
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setUseWideViewPort(true);
        wvContent.getSettings().setDomStorageEnabled(true);
        wvContent.getSettings().setLoadWithOverviewMode(true);
        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if (pgbProgress != null) {
                    pgbProgress.setVisibility(View.GONE);
                }
                wvContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pgbProgress != null) {
                    pgbProgress.setVisibility(View.VISIBLE);
                }
                if (wvContent != null) {
                    wvContent.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("TAG", "shouldOverrideUrlLoading: " + url);
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        // A URL with no host makes this switch throw; the exception is caught
                        // below and the URL then gets the default handling.
                        switch (host) {
                            case "cb":
                                UrlModel model = parseModel(uri);

                                // Only the type "fb_sharing_app_plugin" shares. Any other type, or
                                // none, loads the model's URL in this WebView.
                                if (model.getType() != null && model.getType().equals("fb_sharing_app_plugin")) {
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    final String appPackageGoogleFb = "com.facebook.katana";// package name of the Facebook app

                                    String shareUrl = model.getUrl();
                                    if (!TextUtils.isEmpty(appPackageGoogleFb)) {
                                        shareIntent.setPackage(appPackageGoogleFb);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                                    }
                                    try {
                                        // Throws ActivityNotFoundException when no installed app
                                        // handles the targeted intent. The fallback opens the
                                        // store page, but only if the context is a BaseActivity.
                                        // Either way true keeps the current page.
                                        getContext().startActivity(shareIntent);
                                    } catch (ActivityNotFoundException e) {
                                        if (!TextUtils.isEmpty(appPackageGoogleFb) && getContext() instanceof BaseActivity) {
                                            ((BaseActivity) getContext()).openPlayStore(appPackageGoogleFb);
                                        }
                                    }
                                    return true;
                                }
                                view.loadUrl(model.getUrl());
                                return true;
                            case "close":
                                getActivity().finish();
                                return true;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            String finalUrl = url;
            // The token is added only if both checks pass, and it is added with "?" as a new query
            // string.
            if (url.contains("tet") && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getString(R.string.api_url)).getHost())) {
                finalUrl = url + "?access_token=" + SessionStore.getToken();
                Log.w("TAG", "url: " + url);
            }
            wvContent.loadUrl(finalUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers is global to the process, so it pauses JavaScript timers for all WebViews,
        // not only this one; onResume restarts them.
        wvContent.pauseTimers();
        wvContent.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wvContent.resumeTimers();
        wvContent.onResume();
    }

    /**
     * Only model=menu fills the model; any other value returns an empty UrlModel. A missing
     * "model" parameter makes the switch throw, and the caller catches that.
     */
    private UrlModel parseModel(Uri uri) {
        final String permission = uri.getQueryParameter("model");
        final UrlModel model = new UrlModel();
        switch (permission) {
            case "menu":
                String url = uri.getQueryParameter("url");
                // Decodes percent escapes and turns "+" into a space. For example "a%2Fb+c"
                // becomes "a/b c".
                url = URLDecoder.decode(url);
                model.setUrl(url);
                String isFullScreen = uri.getQueryParameter("is_full_screen");
                if (isFullScreen != null) {
                    try {
                        // parseBoolean never throws: it yields true only for "true" in any letter
                        // case, so "yes" or "1" gives false.
                        model.setFullScreen(Boolean.parseBoolean(isFullScreen));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String isRequiredAppToken = uri.getQueryParameter("is_required_app_token");
                if (isRequiredAppToken != null) {
                    try {
                        model.setRequiredAppToken(Boolean.parseBoolean(isRequiredAppToken));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String openType = uri.getQueryParameter("open_url_with");
                if (openType != null) {
                    try {
                        model.setType(openType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String appId = uri.getQueryParameter("android_app_id");
                if (appId != null) {
                    try {
                        model.setAppId(appId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        return model;
    }
}

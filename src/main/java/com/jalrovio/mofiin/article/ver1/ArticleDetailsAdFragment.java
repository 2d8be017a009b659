/*
 * Shows one Facebook native ad as a page of the article pager. onViewCreated sets the media view
 * height to 9/16 of the screen width and binds the ad stored in FbAdCache under the
 * fb_article_pager_native_ads string. bindAd fills the headline, body, icon and call-to-action
 * views, posts the ad's click registration, and replaces the AdChoices badge. Any exception while
 * fetching or binding is logged at verbose level and leaves the page unfilled.
 */
package com.jalrovio.mofiin.article.ver1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FbAdCache;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailsAdFragment extends BaseFragment {
    private static final String TAG = ArticleDetailsAdFragment.class.getName();

    @BindView(R.id.articleDetailAd_mediaView)
    MediaView mediaView;

    @BindView(R.id.articleDetailAd_tvTitle)
    TextView tvTitle;

    @BindView(R.id.articleDetailAd_tvDescription)
    TextView tvDescription;

    @BindView(R.id.articleDetailAd_imgAvatar)
    SimpleDraweeView imgAvatar;

    @BindView(R.id.articleDetailAd_btnAction)
    Button btnAction;

    @BindView(R.id.articleDetailAd_adChoicesContainer)
    ViewGroup adChoicesContainer;

    @BindView(R.id.articleDetailAd_root)
    ViewGroup root;

    // PRIVATE METHODS
    private void bindAd(NativeAd nativeAd) {
        tvTitle.setText(nativeAd.getAdHeadline());
        tvDescription.setText(nativeAd.getAdBodyText());
        // The avatar image is loaded from the ad's AdChoices image URL.
        ImageUtils.loadImageResized(imgAvatar, nativeAd.getAdChoicesImageUrl());
        btnAction.setText(nativeAd.getAdCallToAction());

        List<View> clickable = new ArrayList<>();
        clickable.add(btnAction);
        clickable.add(imgAvatar);
        clickable.add(mediaView);

        // Registration is posted to the button's queue, so it runs after bindAd returns, with the
        // button, avatar and media view as the clickable views.
        btnAction.post(() -> registerAdViews(nativeAd, clickable));

        // Clearing first keeps a second bind from stacking two AdChoices badges in the container.
        adChoicesContainer.removeAllViews();
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
        adChoicesContainer.addView(adChoicesView);
    }

    private void registerAdViews(NativeAd nativeAd, List<View> clickableViews) {
        // Unregistering first releases any view set this ad was registered with before root is
        // registered.
        nativeAd.unregisterView();
        nativeAd.registerViewForInteraction(root, mediaView, clickableViews);
    }

    private void adjustMediaHeight() {
        if (mediaView != null) {
            // Integer arithmetic truncates; a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607
            // rather than 607.5.
            mediaView.getLayoutParams().height = DisplayUtils.getScreenWidth(getContext()) * 9 / 16;
        }
    }

    // NEW INSTANCES
    public static final Fragment newInstance() {
        return new ArticleDetailsAdFragment();
    }

    // INHERITED METHODS
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_detail_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mediaView.post(this::adjustMediaHeight);

        // A null ad or a cached object of another type makes the cast or bindAd throw, and the
        // catch keeps the fragment from crashing.
        try {
            bindAd((NativeAd) FbAdCache.getInstance().getAd(
                    getString(R.string.fb_article_pager_native_ads)));
        } catch (Exception e) {
            Log.v(TAG, "Exception when load article detail between ads");
        }
    }
}

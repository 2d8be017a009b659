/*
 * Shows a cached native ad as one page of the article pager. After the view is created, it takes
 * the ad from FbAdCache under the pager ad key and fills the title, body, image and call-to-action
 * views. It then registers the root, media view and clickable views with the ad. The media view is
 * resized to a 16:9 strip of screen width once laid out.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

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

public class NewArticleDetailsAdFragment extends BaseFragment {
    private static final String TAG = NewArticleDetailsAdFragment.class.getName();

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

    /**
     * Takes no arguments, because the ad is looked up from the cache when the view is created.
     */
    public static final Fragment newInstance() {
        Fragment fragment = new NewArticleDetailsAdFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_v2_article_detail_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so it runs after the view is attached and has layout params to change.
        mediaView.post(() -> this.resizeMediaView());

        // If the cached object is absent or not a NativeAd, the exception is logged and the page
        // keeps its unfilled layout.
        try {
            final NativeAd ad = (NativeAd) FbAdCache.getInstance().getAd(getString(R.string.fb_article_pager_native_ads));
            bindAd(ad);
        } catch (Exception e) {
            Log.v(TAG, "Exception when load article detail between ads");
        }
    }

    private void bindAd(NativeAd ad) {
        tvTitle.setText(ad.getAdHeadline());
        tvDescription.setText(ad.getAdBodyText());
        ImageUtils.loadImageResized(imgAvatar, ad.getAdChoicesImageUrl());
        btnAction.setText(ad.getAdCallToAction());

        // Taps on these three views are handed to the ad once it is registered.
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(btnAction);
        clickableViews.add(imgAvatar);
        clickableViews.add(mediaView);

        // Posted so registration happens after the views are laid out.
        btnAction.post(() -> this.registerAdViews(ad, clickableViews));

        // Clearing first keeps repeated binds from stacking AdChoices views.
        adChoicesContainer.removeAllViews();
        final AdChoicesView adChoicesView = new AdChoicesView(getContext(), ad, true);
        adChoicesContainer.addView(adChoicesView);
    }

    private void registerAdViews(NativeAd ad, List<View> clickableViews) {
        // Dropping any earlier registration lets the same ad object bind to this fragment's views
        // again.
        ad.unregisterView();
        ad.registerViewForInteraction(root, mediaView, clickableViews);
    }

    private void resizeMediaView() {
        // The check covers a posted run that arrives after the bindings are cleared. Example: a
        // 1080 px wide screen gives 1080 * 9 / 16 = 607 px, since integer division drops the .5.
        if (mediaView != null)
            mediaView.getLayoutParams().height = DisplayUtils.getScreenWidth(getContext()) * 9 / 16;
    }
}

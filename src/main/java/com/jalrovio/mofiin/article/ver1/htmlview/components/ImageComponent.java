/*
 * Shows an article image with an optional caption and, for the element marked first, a native ad
 * block inside the same layout. createView loads the image with Glide, hides the image or caption
 * when its value is empty, and starts the ad load with this object as the listener. onAdLoaded
 * fills the ad block's body, social context, call-to-action and AdChoices. It also registers the
 * button as clickable, wires the close button and reveals the block. Errors and the other ad
 * events are ignored, so a failed ad leaves the block hidden.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.HtmlElement;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageComponent extends ElementComponent implements NativeAdListener {
    public interface ImageAdListener {
        void onResult(boolean success);
    }

    /**
     * Kept weakly so the ad load does not extend the listener's lifetime; onAdLoaded skips it when
     * it is null or cleared.
     */
    private WeakReference<ImageAdListener> callbackRef;

    public ImageComponent(HtmlElement element) {
        super(element);
    }

    private NativeAd nativeAd;
    private View adView;

    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_image_component, null);

        ImageView imgViewPhoto = view.findViewById(R.id.imageView);
        TextView tvCaption = view.findViewById(R.id.textView);

        adView = view.findViewById(R.id.viewNativeAds);
        // The block starts hidden for every image, and only a successful ad load on the first
        // image makes it visible.
        adView.setVisibility(View.GONE);

        // only the first image of an article carries a native ad
        if (this.element.isFirst()) {
            // The placement id comes from a string resource, while AdComponent takes it from the
            // element.
            nativeAd = new NativeAd(context, context.getString(R.string.fb_article_detail_on_photo));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        }

        boolean visibleImage = !TextUtils.isEmpty(element.getSrc());
        if (visibleImage) {
            // fitCenter scales the whole image to fit without cropping. applyDefaultRequestOptions
            // sets it on the RequestManager that Glide.with returns, so later loads through that
            // manager also use it.
            RequestOptions options = new RequestOptions().fitCenter();

            Glide.with(context).applyDefaultRequestOptions(options)
                    .load(element.getSrc())
                    .into(imgViewPhoto);
        }
        imgViewPhoto.setVisibility(visibleImage ? View.VISIBLE : View.GONE);

        boolean visibleCaption = !TextUtils.isEmpty(element.getCaption());
        if (visibleCaption) {
            tvCaption.setText(element.getCaption());
        }
        tvCaption.setVisibility(visibleCaption ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Click handler for the close button: it ignores the clicked view and hides the whole ad
     * block.
     */
    private void hideAdView (View view) {
        adView.setVisibility(View.GONE);
    }


    @Override
    public void onAdLoaded(Ad ad) {
        ImageView imgClose = adView.findViewById(R.id.native_ad_close);
        AdIconView imgIcon = adView.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        MediaView adItem_mediaView = adView.findViewById(R.id.native_ad_media);
        TextView tvSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView tvBody = adView.findViewById(R.id.native_ad_body);
        Button btnAction = adView.findViewById(R.id.native_ad_call_to_action);


        if (nativeAd != null) {
            tvBody.setText(nativeAd.getAdBodyText());
            tvSocialContext.setText(nativeAd.getAdSocialContext());
            btnAction.setText(nativeAd.getAdCallToAction() + " >");

            AdChoicesView adChoicesView = new AdChoicesView(adView.getContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            List<View> actionViewList = new ArrayList<>();
            actionViewList.add(btnAction);
            nativeAd.registerViewForInteraction(adView, adItem_mediaView, imgIcon, actionViewList);

            // The close listener is wired only when an ad is present. The button sits inside
            // adView, so hiding the block also hides the button.
            imgClose.setOnClickListener(this::hideAdView);
        }

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onResult(true);
        }
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

}

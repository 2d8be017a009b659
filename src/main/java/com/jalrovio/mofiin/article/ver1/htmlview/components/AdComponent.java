/*
 * Native ad slot inside an article. createView inflates the small or the full ad layout, chosen by
 * the element type, and keeps it hidden. It then starts a NativeAd load for the element's
 * placement id, with this object as the listener. When the ad loads, onAdLoaded fills the title,
 * body, call-to-action and AdChoices views, registers the clickable views and reveals the layout;
 * on error the layout stays hidden. Both callbacks use rootView and nativeAd, so createView must
 * run first.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.components;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.HtmlElement;
import com.jalrovio.mofiin.api.viewmodel.defination.ElementType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdComponent extends ElementComponent implements NativeAdListener {
    public interface AdComponentListener {
        void onResult(boolean success);
    }

    /**
     * Held weakly so a pending ad load does not keep the listener alive; both result callbacks
     * skip it when it is null or already cleared.
     */
    private WeakReference<AdComponentListener> callbackRef;
    private NativeAd nativeAd;
    private View rootView;

    public AdComponent(HtmlElement element) {
        super(element);
    }

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(this.element.getType() == ElementType.SMALL_AD
                        ? R.layout.item_inside_post_ads_small_v3
                        : R.layout.item_inside_post_ads_v3,
                null, false);

        // The slot stays GONE until onAdLoaded runs, so an ad that fails or never arrives takes no
        // space in the article.
        rootView.setVisibility(View.GONE);

        nativeAd = new NativeAd(context, this.element.getPlacementId());
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

        return rootView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TextView tvTitle = rootView.findViewById(R.id.adItem_tvTitle);
        MediaView adItem_mediaView = rootView.findViewById(R.id.adItem_mediaView);
        AdIconView imgIcon = rootView.findViewById(R.id.adItem_imgIcon);
        TextView tvBody = rootView.findViewById(R.id.adItem_tvBody);
        Button btnAction = rootView.findViewById(R.id.adItem_btnAction);
        LinearLayout adChoicesContainer = rootView.findViewById(R.id.adItem_adChoicesContainer);


        if (nativeAd != null) {
            tvTitle.setText(nativeAd.getAdHeadline());
            tvBody.setText(nativeAd.getAdBodyText());
            // The ad's own call-to-action text gets a suffix, e.g. "Learn more" is shown as "Learn
            // more >".
            btnAction.setText(nativeAd.getAdCallToAction() + " >");

            AdChoicesView adChoicesView = new AdChoicesView(rootView.getContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // Only the title and the button are passed as clickable views; the body text is left
            // out of the list.
            List<View> actionViewList = new ArrayList<>();
            actionViewList.add(tvTitle);
            actionViewList.add(btnAction);
            nativeAd.registerViewForInteraction(rootView, adItem_mediaView, imgIcon, actionViewList);
        }

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onResult(true);
        }
        // The layout is revealed even when nativeAd is null, and then the text views keep whatever
        // the layout set.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the message is logged; the view stays GONE as createView left it.
        Log.e("AdComponent", adError.getErrorMessage());
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onResult(false);
        }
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

/*
 * Shows a promotional banner image in a dialog and acts on taps according to the banner's URL.
 * newInstance stores the Banner in the arguments. createDialogView finds the banner and close
 * images, and onViewCreated loads the first photo and attaches the click handlers. A banner tap
 * opens a web page, opens a product exchange dialog, handles a "loto" host according to login
 * state, or hands the URL to any app that can view it. Results reach the caller through the
 * PopupListener given to setListener.
 */
package com.jalrovio.mofiin.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.shared.WebViewActivity;

public class PopupDialog extends BaseDialog {
    /**
     * Key under which newInstance stores the Banner and onViewCreated reads it back.
     */
    public static String bannerArgKey = "popup";

    public static PopupDialog newInstance(Banner popupBanner) {
        Bundle args = new Bundle();
        // Stored as Serializable, so the Banner is carried in the fragment's arguments bundle
        // rather than in a field.
        args.putSerializable(bannerArgKey, popupBanner);

        PopupDialog frag = new PopupDialog();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Not set by newInstance; setListener must be called before a tap that reaches onLoginRequired
     * or a successful exchange.
     */
    PopupListener listener;

    ImageView bannerView;
    ImageView closeView;

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onBannerClicked(Banner popupBanner, View view) {
        // A null or empty URL makes a banner tap do nothing, and the popup stays open.
        if (TextUtils.isEmpty(popupBanner.getUrl()))
            return;

        // Branches are tried in order: web URL, then online-delivery banner with a product
        // attached, then any other URL parsed as a URI.
        if (popupBanner.isWebURL()) {
            dismiss();
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", popupBanner.getUrl());
            startActivity(intent);
        } else if (popupBanner.isProductDeliveryOnline() && popupBanner.getProduct() != null) {
            dismiss();
            ExchangeProductDialog dialog = new ExchangeProductDialog(getContext());
            dialog.show();
            dialog.showProduct(popupBanner.getProduct());
            dialog.setListener((succes, productId, productName, requiredBees) -> onExchangeResult(succes, productId, productName, requiredBees));
        } else {
            Uri parsedUri = Uri.parse(popupBanner.getUrl());
            // A URI with host "loto" does not dismiss the popup: guests see the login dialog, and
            // signed-in users are passed to the listener.
            if ("loto".equals(parsedUri.getHost())) {
                if (SessionStore.isGuest()) {
                    showLoginDialog(false);
                } else {
                    listener.onLoginRequired();
                }
            } else {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(popupBanner.getUrl()));
                // resolveActivity returns null when no installed app can view the URI; without
                // this check startActivity would throw ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Log.d(MonetizationTabFragment.class.getName(), "No Intent available to handle action");
                }
            }
        }
    }

    /**
     * A successful exchange is reported to the listener with the product's id, name and bee cost;
     * a failed one opens JobBrowserActivity.
     */
    private void onExchangeResult(boolean success, int productId, String productName, int requiredBees) {
        if (success) {
            listener.onExchange(productId, productName, requiredBees);
        } else {
            // The popup was dismissed before the product dialog opened, so it starts the browser
            // from its banner view's context.
            Intent intent = new Intent(bannerView.getContext(), JobBrowserActivity.class);
            bannerView.getContext().startActivity(intent);
        }
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_event, container, false);
        bannerView = view.findViewById(R.id.imgBanner);
        closeView = view.findViewById(R.id.imgClose);
        return view;
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void showLoginDialog(boolean inside) {
        // inside is passed straight to RequireLoginDialog; the banner tap path passes false.
        RequireLoginDialog requireLoginDialog = new RequireLoginDialog(getContext(), inside);
        // Must run before show, because window features cannot be requested once the dialog's
        // content has been set up.
        requireLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireLoginDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing banner leaves the image blank and not clickable; only the close button is
        // wired.
        Banner popupBanner = (Banner) getArguments().getSerializable(bannerArgKey);
        if (popupBanner != null) {
            // Only the first photo is shown. An empty photo list leaves the image unset.
            if (!popupBanner.getPhotos().isEmpty())
                Glide.with(bannerView.getContext()).load(popupBanner.getPhotos().get(0)).into(bannerView);
            bannerView.setOnClickListener(v -> onBannerClicked(popupBanner, v));
        }
        closeView.setOnClickListener(v -> onCloseClicked(v));
    }
}

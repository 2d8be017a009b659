/*
 * Renders an embedded video. The element's content, an HTML fragment, is wrapped in a page that
 * links the bundled style.css and is loaded into a WebView with JavaScript enabled. Empty content
 * hides the WebView instead, and the inflated root is still returned.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.HtmlElement;

public class VideoComponent extends ElementComponent {
    public VideoComponent(HtmlElement element) {
        super(element);
    }

    @SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_video_component, null);

        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        boolean visible = !TextUtils.isEmpty(element.getContent());
        if (visible) {
            // With the asset folder as the base URL, relative paths in the fragment resolve
            // against the app's assets, where the stylesheet link also points.
            String baseURL = "file:///android_asset/";
            String htmlContent = "<html><head><link rel='stylesheet' href='file:///android_asset/style.css'></head><body>" + element.getContent() + "</body></html>";
            webView.loadDataWithBaseURL(baseURL, htmlContent, "text/html", "utf-8", null);
        }
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);

        return view;
    }
}

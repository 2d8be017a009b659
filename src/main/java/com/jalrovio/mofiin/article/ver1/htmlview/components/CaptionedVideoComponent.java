/*
 * Video element with an optional caption: it reuses VideoComponent's layout and WebView setup,
 * then fills the caption TextView in that same layout.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.HtmlElement;

public class CaptionedVideoComponent extends VideoComponent {
    public CaptionedVideoComponent(HtmlElement element) {
        super(element);
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);

        TextView tvCaption = view.findViewById(R.id.textView);
        // A null or empty caption hides the TextView, so no blank line sits under the video.
        boolean visibleCaption = !TextUtils.isEmpty(element.getCaption());
        if (visibleCaption) {
            tvCaption.setText(element.getCaption());
        }
        tvCaption.setVisibility(visibleCaption ? View.VISIBLE : View.GONE);

        return view;
    }
}

/*
 * Renders a plain text element. It inflates the text layout and sets the element's content on its
 * TextView, hiding that TextView when the content is null or empty. The inflated root is always
 * returned, so the container still adds one view, with margins, for every text element.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.HtmlElement;

public class TextComponent extends ElementComponent {
    public TextComponent(HtmlElement element) {
        super(element);
    }

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_text_component, null);

        TextView textView = view.findViewById(R.id.textView);

        boolean visible = !TextUtils.isEmpty(element.getContent());
        if (visible) {
            textView.setText(element.getContent());
        }
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);

        return view;
    }
}

/*
 * Base for article components: each one wraps one HtmlElement and builds its view in createView.
 * getLayoutParams returns null unless a subclass overrides it, which lets the parent container
 * choose defaults.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.api.viewmodel.HtmlElement;

public abstract class ElementComponent {
    protected HtmlElement element;

    public ElementComponent(HtmlElement element) {
        this.element = element;
    }

    public abstract View createView(Context context);

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }
}

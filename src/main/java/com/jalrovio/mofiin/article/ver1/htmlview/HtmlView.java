/*
 * Scrollable article body that holds a tree of components. setElements hands the element list to
 * HtmlElementViewFactory, keeps the returned ContainerComponent as the root, and adds the one view
 * it builds. getAdComponents walks that same root, so it reflects the last list given to
 * setElements and returns an empty list before the first call.
 */
package com.jalrovio.mofiin.article.ver1.htmlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.jalrovio.mofiin.api.viewmodel.HtmlElement;
import com.jalrovio.mofiin.article.ver1.htmlview.components.AdComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.ContainerComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.factory.HtmlElementViewFactory;

import java.util.ArrayList;
import java.util.List;

public class HtmlView extends ScrollView {
    private ContainerComponent rootComponent;

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<HtmlElement> elements;

    public List<AdComponent> getAdComponents() {
        List<AdComponent> componentList = new ArrayList<>();
        if (rootComponent != null) {
            componentList.addAll(rootComponent.getAdComponents());
        }
        return componentList;
    }

    public void setElements(List<HtmlElement> elements) {
        this.elements = elements;
        // A ScrollView takes only one direct child, so the previous tree's view must go before the
        // new root view is added.
        this.removeAllViews();

        HtmlElementViewFactory viewFactory = new HtmlElementViewFactory();
        rootComponent = (ContainerComponent) viewFactory.createListView(elements);

        View component = rootComponent.createView(getContext());
        if (component != null) {
            addView(component);
        }
    }
}

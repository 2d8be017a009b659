/*
 * Stacks child elements vertically. The constructor turns each sub-element into a component
 * through HtmlElementViewFactory and drops any the factory returns null for. createView then
 * builds each child's view, in the same order, inside a vertical LinearLayout. The same child list
 * backs getAdComponents, which also looks inside nested containers. The spacing between children
 * is read once, when the container is built.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.HtmlElement;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.article.ver1.htmlview.factory.HtmlElementViewFactory;

import java.util.ArrayList;
import java.util.List;

public class ContainerComponent extends ElementComponent {

    private List<ElementComponent> children = new ArrayList<>();
    private int margin;

    public ContainerComponent(HtmlElement element) {
        super(element);

        List<HtmlElement> subElements = element.getSubElements();
        if (subElements != null) {
            HtmlElementViewFactory viewFactory = new HtmlElementViewFactory();
            for (HtmlElement subElement : subElements) {
                ElementComponent component = viewFactory.createView(subElement);
                if (component != null) {
                    this.children.add(component);
                }
            }
        }

        // The size is read through MApplication rather than a Context, so the application instance
        // must exist before any container is constructed.
        margin = MApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.view_margin_small);
    }

    @Override
    public View createView(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);

        for (ElementComponent child : children) {
            View childView = child.createView(context);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Children that supply no parameters fill the width and wrap their height.
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Each child gets the same top and bottom margin, so the gaps add up: with a spacing
            // of 8 px, two neighbours end up 16 px apart.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = margin;
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = margin;
            }
            view.addView(childView, layoutParams);
        }

        return view;
    }

    /**
     * Depth-first, so ads come back in document order, and a nested container adds its ads at its
     * own position.
     */
    public List<AdComponent> getAdComponents() {
        List<AdComponent> adComponents = new ArrayList<>();
        for (ElementComponent child : children) {
            if (child instanceof AdComponent) {
                adComponents.add((AdComponent) child);
            } else if (child instanceof ContainerComponent) {
                adComponents.addAll(((ContainerComponent) child).getAdComponents());
            }
        }

        return adComponents;
    }
}

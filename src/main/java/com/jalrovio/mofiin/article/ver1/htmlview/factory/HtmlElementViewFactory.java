/*
 * Maps one HtmlElement to the view component for its type, and wraps a list of elements in a
 * container component. Elements with no type, or with a type the switch does not list, produce
 * null, so callers must handle a missing component.
 */
package com.jalrovio.mofiin.article.ver1.htmlview.factory;

import com.jalrovio.mofiin.api.viewmodel.HtmlElement;
import com.jalrovio.mofiin.article.ver1.htmlview.components.AdComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.CaptionedVideoComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.ContainerComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.ElementComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.ImageComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.TextComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.TitleComponent;
import com.jalrovio.mofiin.article.ver1.htmlview.components.VideoComponent;

import java.util.List;

public class HtmlElementViewFactory {
    public ElementComponent createView(HtmlElement element) {
        if (element.getType() == null)
            return null;

        // VIDEO elements get a CaptionedVideoComponent and HTML elements get a VideoComponent.
        // Both ad types share AdComponent.
        switch (element.getType()) {
            case IMAGE:
                return new ImageComponent(element);
            case TEXT:
                return new TextComponent(element);
            case TITLE:
                return new TitleComponent(element);
            case VIDEO:
                return new CaptionedVideoComponent(element);
            case HTML:
                return new VideoComponent(element);
            case AD:
                return new AdComponent(element);
            case SMALL_AD:
                return new AdComponent(element);
            default:
                return null;
        }
    }

    public ElementComponent createListView(List<HtmlElement> children){
        // The children are wrapped in a new HtmlElement so the container is built through the same
        // element-based constructor as the other components.
        final HtmlElement element = new HtmlElement(children);
        return new ContainerComponent(element);
    }
}

// Stand-in for TagView (com.cunoraz.tagview), written from this app's calls: one tag of an InputTagView.
package com.cunoraz.tagview;

public class Tag {

    /**
     * Only text and isDeletable are kept here; TagView's Tag also carries colour, size and radius
     * settings.
     */
    public String text;
    /** A deletable tag shows a remove mark; tapping it removes the tag. */
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}

/*
 * One node of content as read from JSON, with an element type, text content, a media source and
 * thumbnail, a ratio, a duration, a caption and an ad placement id. Elements nest through
 * subElements, so one element can hold a tree of children. isFirst is a flag that starts false and
 * is changed through setFirst.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.ElementType;

import java.util.List;

public class HtmlElement extends BaseModel {
    /**
     * Protected, unlike the other fields, so subclasses can set the type directly.
     */
    protected ElementType type;
    private String content;
    private String src;
    private String thumb;
    /**
     * A float that stays 0 when the JSON has no ratio.
     */
    private float ratio;
    private float duration;
    private String caption;
    /**
     * Starts false because Gson uses the no-argument constructor, which runs this initializer.
     */
    private boolean isFirst = false;
    /**
     * Maps the JSON key placement_id; the other fields use their own names as keys.
     */
    @SerializedName("placement_id")
    private String placementId;
    /**
     * Null after the default constructor unless the JSON or setSubElements supplies children.
     */
    private List<HtmlElement> subElements;

    public HtmlElement() {
        // Default constructor
    }

    /**
     * Builds a container node from the given children; its type and every other field stay unset.
     */
    public HtmlElement(List<HtmlElement> subElements) {
        this.subElements = subElements;
    }

    public String getCaption() {
        return caption;
    }

    public String getContent() {
        return content;
    }

    public float getDuration() {
        return duration;
    }

    public String getPlacementId() {
        return placementId;
    }

    public float getRatio() {
        return ratio;
    }

    public String getSrc() {
        return src;
    }

    public List<HtmlElement> getSubElements() {
        return subElements;
    }

    public String getThumb() {
        return thumb;
    }

    public ElementType getType() {
        return type;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSubElements(List<HtmlElement> subElements) {
        this.subElements = subElements;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType(ElementType type) {
        this.type = type;
    }
}

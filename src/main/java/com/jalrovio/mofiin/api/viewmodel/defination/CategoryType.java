/*
 * Constants carry no SerializedName, so Gson reads and writes them by constant name.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

/**
 * Kind of category list; the name is sent as the type query of GET /categories.
 */
public enum CategoryType {
    ARTICLE,
    UPLOAD_VIDEO,
    PRODUCT,
    VIDEO
}

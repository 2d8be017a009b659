/*
 * Product sales labels, mapped by Gson to hot, new and sell_off.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * Sales label of a product; toString gives the JSON value, as a category label holds it.
 */
public enum SalesLabel {
    @SerializedName("hot")
    HOT,
    @SerializedName("new")
    NEW,
    @SerializedName("sell_off")
    SELL_OFF;

    @Override
    public String toString() {
        try {
            // Reads the SerializedName of the matching enum field, so SELL_OFF gives sell_off
            // rather than its constant name.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}

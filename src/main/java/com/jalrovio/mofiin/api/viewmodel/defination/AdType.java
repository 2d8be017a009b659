/*
 * Maps the CLIENT constant to its JSON text, so toString returns client rather than CLIENT.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * Ad placement of a game; toString gives the value compared with Game.getAdType().
 */
public enum AdType {
    @SerializedName("client")
    CLIENT;

    @Override
    public String toString() {
        try {
            // Reads the @SerializedName of the constant's public field by reflection. On
            // NoSuchFieldException it falls back to the constant's name.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}

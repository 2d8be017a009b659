/*
 * Declaration order fixes the ordinals: PENDING 0, LOADING 1, LOADED 2, ERROR 3.
 */
package com.jalrovio.mofiin.ad;

/**
 * Load state of an AdLoader.
 */
public enum LoadAdStatus {
    PENDING,
    LOADING,
    LOADED,
    ERROR
}

/*
 * Chosen by comparing the offset at touch-up with the offset at touch-down; equal offsets give
 * STOP.
 */
package com.jalrovio.mofiin.custom.recyclerview;

/**
 * Direction of the last scroll, reported when a touch ends. UP means the content moved up (the
 * user scrolled towards the end), DOWN that it moved back towards the start, STOP that it did not
 * move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}

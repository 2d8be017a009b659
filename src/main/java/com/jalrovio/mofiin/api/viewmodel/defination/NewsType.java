/*
 * Lists two news kinds, LARGE and NORMAL, with no custom serialized names or values.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

public enum NewsType {
    LARGE,
    NORMAL,
}

// Stand-in for Flexbox (com.google.android:flexbox), written from this app's calls: the cross-axis alignment of the items in a line.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlignItems {
    int BASELINE = 3;
}

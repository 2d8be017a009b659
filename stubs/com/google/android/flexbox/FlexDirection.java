// Stand-in for Flexbox (com.google.android:flexbox), written from this app's calls: the main axis of the items.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FlexDirection {
    int ROW = 0;
}

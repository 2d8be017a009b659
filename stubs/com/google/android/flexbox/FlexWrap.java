// Stand-in for Flexbox (com.google.android:flexbox), written from this app's calls: the whether items wrap onto new lines.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FlexWrap {
    int WRAP = 1;
}

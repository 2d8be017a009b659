// Stand-in for SimpleRatingBar (com.github.ome450901:SimpleRatingBar), written from this app's calls
// (a rating view in the games list, setRating): the platform RatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Uses the platform RatingBar, so the library's own attributes go unused.
 */
public class BaseRatingBar extends RatingBar {

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

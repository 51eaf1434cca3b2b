// Stand-in for Play in-app review (no Play Store here): makes the review manager for a Context.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}

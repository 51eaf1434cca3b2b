// Stand-in for Play in-app review (no Play Store here): the review manager. The request
// completes with a ReviewInfo, and the flow completes with no result, as the real service never
// tells whether a review was shown.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    /**
     * Always succeeds here, unlike Play's service.
     */
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null);
    }
}

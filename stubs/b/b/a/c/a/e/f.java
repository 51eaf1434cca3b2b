// Stand-in for Play in-app review (no Play Store here): the review manager. The request
// completes with a ReviewInfo, and the flow completes with no result, as the real service never
// tells whether a review was shown.
package b.b.a.c.a.e;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;

public class f {
    public final j a;

    public f(j source) {
        this.a = source;
    }

    public Task<ReviewInfo> b() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null);
    }
}

/*
 * Takes the result of a Play in-app review request and, when it succeeded, launches the review
 * flow for the activity with the returned ReviewInfo.
 */
package app.ui;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import hearingaid.app.PremiumActivity;

public class PremiumReviewRequestListener implements OnCompleteListener<ReviewInfo> {

    public final PremiumActivity activity;

    public PremiumReviewRequestListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {

        // A failed request is dropped quietly: no flow is launched and nothing is retried.
        if (task.isSuccessful()) {

            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = activity.reviewManager.launchReviewFlow(activity, reviewInfo);

            // The completion listener ignores how the flow ended.
            flow.addOnCompleteListener(new PremiumReviewNoOpListener(this));

        }

    }

}

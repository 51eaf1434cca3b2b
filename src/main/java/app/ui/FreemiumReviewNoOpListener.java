package app.ui;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Completion listener for the in-app review flow; it ignores the outcome, so success and failure
 * look the same to the app.
 */
public class FreemiumReviewNoOpListener implements OnCompleteListener<Void> {

    public FreemiumReviewNoOpListener(FreemiumReviewRequestListener listener) {
    }

    @Override
    public void onComplete(Task<Void> task) {

        // Nothing to do once the review flow has finished.

    }

}

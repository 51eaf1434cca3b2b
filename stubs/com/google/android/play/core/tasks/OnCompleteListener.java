// Stand-in for Play in-app review (no Play Store here): told when a task has completed.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

// Stand-in for Play in-app review (no Play Store here): a task that has already completed
// successfully with its result.
package com.google.android.play.core.tasks;

public class Task<T> {
    public final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Called here synchronously, unlike Play.
        listener.onComplete(this);
        return this;
    }
}

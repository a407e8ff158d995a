/*
 * Holds one completion listener, replaced on each set, plus factories that wrap a value or a
 * throwable into TaskResult success or failure objects.
 */
package com.zalrodor.provider.core.future;

@SuppressWarnings("all")
public class Task<T> {

    /**
     * Protected so that MutableTask can invoke it.
     */
    protected TaskCompletionListener<T> listener;

    public Task() {

    }

    /**
     * Set the listener to be called with this task's result.
     */

    public void setCompletionTaskListener(TaskCompletionListener<T> listener) {
        this.listener = listener;
    }

    public interface TaskCompletionListener<T> {

        void onComplete(T result);
    }

    public static <T> TaskResult.Failure<T> forException(Throwable throwable) {

        return new TaskResult.Failure<>(throwable);
    }

    public static <T> TaskResult.Success<T> forSuccess(T value) {

        return new TaskResult.Success<>(value);
    }
}

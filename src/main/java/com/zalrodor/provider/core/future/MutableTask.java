/*
 * A Task whose owner pushes the result; a result is silently dropped when no listener is set.
 */
package com.zalrodor.provider.core.future;

@SuppressWarnings("all")
public class MutableTask<T> extends Task<T> {

    /**
     * Invoke a call back result.
     */

    public void invoke(T result) {
        if (listener != null)
            listener.onComplete(result);
    }
}

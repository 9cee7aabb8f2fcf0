package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Task (not served here), as the Play in-app update stand-in
 * returns it: a result that is set once (success, failure or cancel) and handed to the listeners
 * added before or after, on the caller's thread. Only the members the app calls.
 */
public class Task<T> {

    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnCanceledListener> canceledListeners = new ArrayList<>();

    /**
     * Play services offers these as Tasks.forResult and Tasks.forException and sets results
     * through TaskCompletionSource, not on Task.
     */
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.setException(exception);
        return task;
    }

    public synchronized void setResult(T value) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        for (OnSuccessListener<? super T> l : successListeners) l.onSuccess(value);
    }

    public synchronized void setException(Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        exception = e;
        for (OnFailureListener l : failureListeners) l.onFailure(e);
    }

    public synchronized void cancel() {
        if (complete) return;
        complete = true;
        canceled = true;
        for (OnCanceledListener l : canceledListeners) l.onCanceled();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    /**
     * An incomplete or canceled task gives null here and a failed one throws
     * IllegalStateException, whereas Play services throws IllegalStateException,
     * CancellationException and RuntimeExecutionException in those cases.
     */
    public synchronized T getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) listener.onSuccess(result); else if (!complete) successListeners.add(listener);
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete && exception != null) listener.onFailure(exception); else if (!complete) failureListeners.add(listener);
        return this;
    }

    public synchronized Task<T> addOnCanceledListener(OnCanceledListener listener) {
        if (canceled) listener.onCanceled(); else if (!complete) canceledListeners.add(listener);
        return this;
    }
}

// Stand-in for Play services Task: the result of work that has finished (every task here is
// already complete).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** The listener runs on the main thread, after the current message, as with Play services. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}

package com.solnorio.android.retrofit;

/**
 * Work for AsyncExecutor.execute: doInBackground runs on a background thread, then onComplete or
 * onError runs on the main thread.
 */
public interface AsyncCallback {

    void doInBackground() throws Exception;

    /**
     * Not called when doInBackground threw; onError runs instead.
     */
    void onComplete();

    void onError(Throwable e);
}

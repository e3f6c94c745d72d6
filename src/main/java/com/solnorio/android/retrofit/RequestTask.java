package com.solnorio.android.retrofit;

/**
 * A piece of work for RxUtils.subscribeTask: execute runs on a background (io) thread; then, on
 * the main thread, onComplete runs when execute returned normally, or onError with what it threw.
 */
public interface RequestTask {

    /**
     * Runs off the main thread.
     */
    void execute() throws Exception;

    /**
     * Runs on the main thread after execute has finished without throwing.
     */
    void onComplete();

    /**
     * Runs on the main thread when execute threw; ignored unless overridden.
     */
    default void onError(Throwable e) {
    }
}

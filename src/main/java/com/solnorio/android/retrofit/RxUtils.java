package com.solnorio.android.retrofit;

import io.reactivex.Completable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler helpers for the app's Rx chains.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Subscribes upstream on the io scheduler and delivers its items and terminal events on the
     * main thread. Use with compose.
     */
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        // Operators after compose run on the main thread, so put work that belongs off the main
        // thread before it.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs task.execute on the io scheduler, then task.onComplete on the main thread, or
     * task.onError there if execute threw. The returned Disposable cancels the delivery.
     */
    public static Disposable subscribeTask(final RequestTask task) {
        // onError does nothing unless the task overrides it. Then an exception from execute is
        // dropped without a trace.
        return Completable.fromAction(task::execute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task::onComplete, task::onError);
    }
}

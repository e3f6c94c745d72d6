package com.solnorio.android.retrofit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an AsyncCallback: doInBackground on the io scheduler, then onComplete (or onError with
 * what doInBackground threw) on the main thread.
 */
public final class AsyncExecutor {

    private AsyncExecutor() {
    }

    /**
     * Disposing of the returned Disposable stops onComplete and onError. Keep it with
     * addDisposable so a closed screen gets neither.
     */
    public static Disposable execute(final AsyncCallback callback) {
        return Completable.fromAction(callback::doInBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onComplete, callback::onError);
    }
}

package com.solnorio.android.retrofit;

import com.lornelio.malt.api.network.ResultObserver;

/**
 * Like ResultObserver, but every decoded response goes to onSuccess as it is, whatever its code:
 * the subclasses check isSuccess themselves and show msgInfo when it failed. Errors (network,
 * HTTP 401, unparsable body, an expired session or maintenance rejected by the converter) go
 * through ResultObserver.onError to onFailure.
 */
public abstract class BaseObserver<T> extends ResultObserver<T> {

    @Override
    public void onNext(T result) {
        // Any decoded result comes here, a failed one included; it never goes to onFailure.
        onSuccess(result);
    }
}

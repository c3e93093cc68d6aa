/*
 * Wraps an OkHttp call in a one-argument function that cancels the call on every invoke, ignores
 * its argument and returns Unit.
 */
package com.zenvaria.tv.data.repository;

/** Cancels the call once the surrounding work completes. */
public final class CancelOnCompleteHandler implements kotlin.jvm.functions.Function1 {
    final okhttp3.Call call;

    public CancelOnCompleteHandler(okhttp3.internal.connection.RealCall call) {
        this.call = call;
    }

    @Override
    public final Object invoke(Object th) {
        this.call.cancel();
        return kotlin.Unit.INSTANCE;
    }
}

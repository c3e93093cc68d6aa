/*
 * A function that cancels an OkHttp call each time it is invoked, ignoring its argument and
 * returning Unit.
 */
package com.zenvaria.tv.data.repository;

/** Cancels the wrapped call when invoked. */
public final class CallCancelHandler implements kotlin.jvm.functions.Function1 {
    final okhttp3.Call call;

    public CallCancelHandler(okhttp3.internal.connection.RealCall call) {
        this.call = call;
    }

    @Override
    public final Object invoke(Object throwable) {
        call.cancel();
        return kotlin.Unit.INSTANCE;
    }
}

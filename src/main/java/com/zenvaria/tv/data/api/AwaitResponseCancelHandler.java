/*
 * Used as a cancellation callback for a coroutine that awaits an OkHttp call: when it is invoked,
 * it cancels the call it captured and returns Unit.
 */
package com.zenvaria.tv.data.api;

// Cancels the underlying call when the awaiting coroutine is cancelled.
final class AwaitResponseCancelHandler implements kotlin.jvm.functions.Function1 {
    /**
     * The single call this handler cancels, captured at construction.
     */
    final okhttp3.Call $this_awaitResponse;

    public AwaitResponseCancelHandler(okhttp3.Call call) {
        this.$this_awaitResponse = call;
    }

    @Override
    public final Object invoke(Object cause) {
        okhttp3.Call call = this.$this_awaitResponse;
        // A throwable from cancel is caught so the callback never throws; the cause argument is
        // not used.
        try {
            call.cancel();
            return kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
            return kotlin.Unit.INSTANCE;
        }
    }
}

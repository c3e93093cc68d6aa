package com.zenvaria.tv.data.api;

// Cancels the underlying call when the awaiting coroutine is cancelled.
final class AwaitResponseCancelHandler implements lg.d_2 {
    final rh.j $this_awaitResponse;

    public AwaitResponseCancelHandler(rh.j call) {
        this.$this_awaitResponse = call;
    }

    @Override
    public final Object b(Object cause) {
        rh.j call = this.$this_awaitResponse;
        try {
            call.cancel();
            return vf.b0_2.a;
        } catch (Throwable e) {
            androidx.leanback.transition.c_2.l(e);
            return vf.b0_2.a;
        }
    }
}

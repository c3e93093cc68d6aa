package com.zenvaria.tv.data.repository;

/** Cancels the wrapped call when invoked. */
public final class CallCancelHandler implements lg.d_2 {
    final rh.j call;

    public CallCancelHandler(wh.h call) {
        this.call = call;
    }

    @Override
    public final Object b(Object throwable) {
        call.cancel();
        return vf.b0_2.a;
    }
}

package com.zenvaria.tv.data.repository;

/** Cancels the call once the surrounding work completes. */
public final class CancelOnCompleteHandler implements lg.d_2 {
    final rh.j call;

    public CancelOnCompleteHandler(wh.h call) {
        this.call = call;
    }

    @Override
    public final Object b(Object th) {
        this.call.cancel();
        return vf.b0_2.a;
    }
}

/*
 * Passes the request from chain.j to chain.g, then may replace the returned response's body with
 * one read through a StallingSource. This is controlled by the global setting named by
 * DEBUG_STALL_LAB_KEY, which is read on each call. The response from chain.g comes back unchanged
 * in several cases: the setting is null or its read fails, z0 yields null or a value not above
 * zero, the body is null, response.i() is false, or B0 with .m3u8 is true for the request URL. The
 * last applied value is kept in the process-wide AtomicLong IdSequence.nextId.
 */
package app.livetv;

import android.content.Context;
import android.provider.Settings;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class StallLabInterceptor implements rh.a0_2 {
    public static final String DEBUG_STALL_LAB_KEY = "primehub_tv_stall_lab";
    public final Context context;

    public StallLabInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final rh.l0 a(b0.e0_2 chain) {
        Context context = this.context;
        rh.h0_2 request = (rh.h0_2) chain.j;
        rh.l0 response = chain.g(request);
        Object settingValue;
        try {
            settingValue = Settings.Global.getString(context.getContentResolver(), DEBUG_STALL_LAB_KEY);
        } catch (Throwable th) {
            settingValue = androidx.leanback.transition.c_2.l(th);
        }
        // Any vf.n_2 value, such as c_2.l may produce from a failed read, is treated like an
        // absent setting.
        if (settingValue instanceof vf.n_2) {
            settingValue = null;
        }
        String str = (String) settingValue;
        Long stallValue = null;
        if (str != null) {
            String trimmed = ug.l_2.r1(str).toString();
            if (trimmed != null) {
                Long parsed = ug.r_2.z0(trimmed);
                // Zero or negative values leave stallValue null, so nothing is wrapped.
                if (parsed != null && parsed.longValue() > 0L) {
                    stallValue = parsed;
                }
            }
        }
        if (stallValue != null) {
            rh.o0_2 body = response.v;
            if (body != null && response.i()) {
                String url = request.a.b();
                Set knownTypes = LivePlaybackHelper.knownTypes;
                if (!ug.l_2.B0(url, ".m3u8", true)) {
                    // The body is only wrapped when the configured value differs from the last applied one.
                    AtomicLong lastApplied = IdSequence.nextId;
                    long current = lastApplied.get();
                    // compareAndSet lets only one of several concurrent callers wrap the body for
                    // a given change. For example, with nextId at 0 and the setting at 500, the
                    // first such response is wrapped and stores 500. Later ones see 500 and pass
                    // through until the setting changes.
                    if (current != stallValue.longValue() && lastApplied.compareAndSet(current, stallValue)) {
                        rh.k0 builder = response.j();
                        hi.c0_2 source = u4.h.H0(new StallingSource(body.t(), (wh.h) chain.h));
                        rh.b0_2 contentType = body.k();
                        long contentLength = body.j();
                        builder.g = new rh.n0_2(contentType, contentLength, source, 0);
                        response = builder.a();
                    }
                }
            }
        }
        return response;
    }
}

/*
 * Function0 that returns the timestamp given at construction, boxed as a Long, on every call.
 */
package app.startup;

import com.zenvaria.tv.ZenvariaApplication;

import kotlin.jvm.functions.Function0;

public final class TimestampSupplier implements Function0 {
    public final long timestamp;

    public TimestampSupplier(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        ZenvariaApplication instance = ZenvariaApplication.instance;
        return this.timestamp;
    }
}

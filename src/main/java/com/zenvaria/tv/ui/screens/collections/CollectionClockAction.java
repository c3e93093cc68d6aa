/*
 * Small actions over one shared MutableLongState, chosen by kind: read the value, stamp it
 * with the current time, or nudge it by 100 within ±10000. Readers return the value boxed as a
 * Long, while writers return Unit, so callers must know which kind they built.
 */
package com.zenvaria.tv.ui.screens.collections;

import android.os.SystemClock;
import app.playback2.PlaybackUtils;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableLongState;
import kotlin.Unit;

public final class CollectionClockAction implements Function0 {
    public final int kind;
    public final MutableLongState state;

    public CollectionClockAction(MutableLongState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        String str;
        Unit unit = Unit.INSTANCE;
        MutableLongState mutableLongState = this.state;
        switch (this.kind) {
            case 0:
                // Case 0, and cases 4 through default, all return the current value without
                // changing it.
                return Long.valueOf(mutableLongState.getLongValue());
            case 1:
                // SystemClock.elapsedRealtime gives milliseconds since boot, counting deep sleep
                // and unaffected by wall-clock changes.
                mutableLongState.setLongValue(SystemClock.elapsedRealtime());
                break;
            case 2:
                // Step down by 100, clamped at -10000
                str = PlaybackUtils.TrackTag;
                long read = mutableLongState.getLongValue();
                // For example, 50 becomes -50, while -9950 would reach -10050 and is clamped to
                // -10000.
                this.state.setLongValue(read - 100 < -10000 ? -10000 : read - 100);
                break;
            case 3:
                // Step up by 100, clamped at 10000
                str = PlaybackUtils.TrackTag;
                long read2 = mutableLongState.getLongValue();
                // For example, 9950 + 100 = 10050 is over the limit, so the stored value becomes
                // 10000; 200 simply becomes 300.
                this.state.setLongValue(read2 + 100 > 10000 ? 10000 : read2 + 100);
                break;
            case 4:
                str = PlaybackUtils.TrackTag;
                return Long.valueOf(mutableLongState.getLongValue());
            case 5:
                str = PlaybackUtils.TrackTag;
                return Long.valueOf(mutableLongState.getLongValue());
            case 6:
                str = PlaybackUtils.TrackTag;
                return Long.valueOf(mutableLongState.getLongValue());
            default:
                str = PlaybackUtils.TrackTag;
                return Long.valueOf(mutableLongState.getLongValue());
        }
        return unit;
    }
}

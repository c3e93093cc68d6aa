/*
 * Coroutine body that writes one diagnostics line tagged tv_entry_start, giving the platform SDK
 * level, the host's low-RAM flag and its pagedInitialRows value, and then finishes.
 */
package app.livetv;

import android.os.Build;

import core.DiagnosticsLog;

public final class TvEntryStartTask extends cg.i_2 implements lg.f_2 {
    public final LiveTvWindowControllerInput hostState;

    public TvEntryStartTask(LiveTvWindowControllerInput liveTvWindowControllerInput, ag.d_2 continuation) {
        super(2, continuation);
        this.hostState = liveTvWindowControllerInput;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        return ((TvEntryStartTask) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // A copy keeps the same host state object; only the continuation is new.
        return new TvEntryStartTask(this.hostState, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // On SDK 33 with isLowRamDeviceForCache true, the message begins "api=33 low_ram=true
        // resident_window=" followed by pagedInitialRows.
        DiagnosticsLog.log(2, null, "tv_entry_start", "api=" + Build.VERSION.SDK_INT + " low_ram=" + this.hostState.isLowRamDeviceForCache + " resident_window=" + this.hostState.pagedInitialRows);
        return vf.b0_2.a;
    }
}

package app.playback2;

import android.app.Activity;
import app.device.OrientationHelper;

public final class OrientationResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FrameRateSwitcher[] switchers;
    public final androidx.compose.runtime.MutableState selectedState;
    public final androidx.compose.runtime.MutableState enabledState;
    public final Activity activity;
    public OrientationResetCoroutine(FrameRateSwitcher[] switchers, Activity activity, androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableState selectedState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.switchers = switchers;
        this.activity = activity;
        this.enabledState = enabledState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OrientationResetCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new OrientationResetCoroutine(this.switchers, this.activity, this.enabledState, this.selectedState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Nothing happens while readEnabledState reports true.
        if (!((Boolean) this.enabledState.getValue())) {
            // Only element 0 is read, and it may be null; the mode is then not applied, but the
            // orientation check below still runs.
            FrameRateSwitcher fs = this.switchers[0];
            androidx.compose.runtime.MutableState selected = this.selectedState;
            if (fs != null) {
                fs.setMode(((PlayerState) selected.getValue()).seamlessMode);
            }
            // seamlessMode is read again here rather than reused from above, so the mode applied
            // and the mode tested come from two separate reads. The orientation is reset only when
            // the parsed mode is OFF and an activity is present.
            if (SeamlessModeParser.parseMode(((PlayerState) selected.getValue()).seamlessMode) == SeamlessMode.OFF) {
                Activity act = this.activity;
                if (act != null) {
                    OrientationHelper.resetOrientation(act);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

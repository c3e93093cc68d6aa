/*
 * Writes the captured enabled flag under the key returned by
 * DeviceModeUtils.INSTANCE.getOledBlackBackground(), as a two-argument suspend lambda over
 * MutablePreferences. It needs no view model: create copies only enabled and stores the
 * preferences object as editor. invokeSuspend makes one set and returns Unit.
 */
package app.settings;

import app.core.DeviceModeUtils;

public final class FlagSettingWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final boolean enabled;

    public FlagSettingWriter(final boolean enabled, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        // The first argument becomes the editor and the second the continuation; create takes them in
        // the same order.
        return ((FlagSettingWriter) this.create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final FlagSettingWriter flagSettingWriter = new FlagSettingWriter(enabled, continuation);
        flagSettingWriter.editor = value;
        return flagSettingWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        kotlin.ResultKt.throwOnFailure(result);
        ((androidx.datastore.preferences.core.MutablePreferences) this.editor).set(DeviceModeUtils.INSTANCE.getOledBlackBackground(), enabled);
        return kotlin.Unit.INSTANCE;
    }
}

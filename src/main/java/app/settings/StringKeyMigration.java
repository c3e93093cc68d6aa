/*
 * Moves a stored string from the focus border colour key to the accent colour key inside a
 * preferences edit. invoke binds a fresh copy to the MutablePreferences editor through create and
 * runs its body once. The body copies the old value across and deletes the old key.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.core.DeviceModeUtils;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StringKeyMigration extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;

    public StringKeyMigration(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StringKeyMigration stringKeyMigration = (StringKeyMigration) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        stringKeyMigration.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation completion) {
        StringKeyMigration stringKeyMigration = new StringKeyMigration(2, completion);
        stringKeyMigration.editor = editor;
        return stringKeyMigration;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editor;
        Preferences.Key preferenceKey = DeviceModeUtils.INSTANCE.getFocusBorderColor();
        String oldValue = (String) mutablePreferences.get(preferenceKey);
        // With no old value there is nothing to move, so the editor is left untouched; this also
        // makes any later run a no-op once the old key has been removed.
        if (oldValue == null) {
            return Unit.INSTANCE;
        }
        // Any value already under the accent key is overwritten by the old one.
        mutablePreferences.set(DeviceModeUtils.INSTANCE.getAccentColor(), oldValue);
        mutablePreferences.remove(preferenceKey);
        return Unit.INSTANCE;
    }
}

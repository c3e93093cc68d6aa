/*
 * Packs the arguments of ProfileDialogs.showEditProfileDialog into a Compose content function, so
 * the dialog can be called later with only a Composer and a change value. The constructor copies
 * its first seventeen arguments into final fields. invoke casts its first argument to Composer and
 * reads and drops the int in its second. It then forwards the stored fields in declaration order,
 * followed by the composer, updateChangedFlags(1) and 0.
 */
package app.profile;

import com.zenvaria.tv.data.model.Profile;

public final class MediaRowContent implements kotlin.jvm.functions.Function2 {
    public final Profile item;
    public final String title;
    public final kotlin.jvm.functions.Function1 onClick;
    public final int index;
    public final kotlin.jvm.functions.Function1 onFocus;
    public final int columns;
    public final kotlin.jvm.functions.Function1 onLongPress;
    public final boolean selected;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final int rowIndex;
    public final kotlin.jvm.functions.Function1 onDismiss;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onPlay;
    public final kotlin.jvm.functions.Function0 onInfo;
    public final kotlin.jvm.functions.Function0 onNext;
    public final kotlin.jvm.functions.Function0 onPrevious;

    /**
     * Each argument goes into the field of the same name, and the fields are final, so every
     * invoke call forwards the same values.
     */
    public MediaRowContent(Profile item, String title, kotlin.jvm.functions.Function1 onClick, int index, kotlin.jvm.functions.Function1 onFocus, int columns, kotlin.jvm.functions.Function1 onLongPress, boolean selected, boolean enabled, kotlin.jvm.functions.Function1 onSelect, int rowIndex, kotlin.jvm.functions.Function1 onDismiss, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onInfo, kotlin.jvm.functions.Function0 onNext, kotlin.jvm.functions.Function0 onPrevious, int changed) {
        this.item = item;
        this.title = title;
        this.onClick = onClick;
        this.index = index;
        this.onFocus = onFocus;
        this.columns = columns;
        this.onLongPress = onLongPress;
        this.selected = selected;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.rowIndex = rowIndex;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onInfo = onInfo;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer ends the call with a ClassCastException before
        // the dialog is reached. A second argument that is not a Number fails the same way on the
        // next line.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Number) changedArg).intValue();
        // The order must match showEditProfileDialog's parameters. Several neighbouring kotlin.jvm.functions.Function1 and
        // kotlin.jvm.functions.Function0 parameters share a type, so a swap still compiles.
        ProfileDialogs.showEditProfileDialog(this.item, this.title, this.onClick, this.index, this.onFocus, this.columns, this.onLongPress, this.selected, this.enabled, this.onSelect, this.rowIndex, this.onDismiss, this.onBack, this.onPlay, this.onInfo, this.onNext, this.onPrevious, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), 0);
        // Function2 must return an object, so Unit.INSTANCE is returned to stand for no result.
        return kotlin.Unit.INSTANCE;
    }
}

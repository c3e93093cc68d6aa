package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;

/**
 * Holds every argument of one BrowseMenuKt.ProgramCell call, so invoke can repeat that call later with
 * exactly the same inputs.
 */
public final class PlayerContentRenderer implements kotlin.jvm.functions.Function2 {

    public final EpgProgram settings;
    public final long timeoutMs;
    public final float scale;
    public final boolean isEnabled;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isVisible;
    public final boolean isActive;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final kotlin.jvm.functions.Function0 onFocus;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onPlay;
    public final kotlin.jvm.functions.Function0 onBack;
    public final float elevation;
    public final androidx.compose.ui.focus.FocusRequester modifier;
    public final androidx.compose.ui.Modifier style;
    public final int changedFlags;
    public final int changedFlags1;

    public PlayerContentRenderer(EpgProgram settings, long timeoutMs, float scale, boolean isEnabled, boolean isFocused, boolean isSelected, boolean isVisible, boolean isActive, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, kotlin.jvm.functions.Function0 onFocus, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onBack, float elevation, androidx.compose.ui.focus.FocusRequester modifier, androidx.compose.ui.Modifier style, int changedFlags, int changedFlags1) {
        this.settings = settings;
        this.timeoutMs = timeoutMs;
        this.scale = scale;
        this.isEnabled = isEnabled;
        this.isFocused = isFocused;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.isActive = isActive;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onDismiss = onDismiss;
        this.onPlay = onPlay;
        this.onBack = onBack;
        this.elevation = elevation;
        this.modifier = modifier;
        this.style = style;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer num = (Integer) obj2;
        // Throws NullPointerException if the second argument is null. Otherwise the Integer's
        // value is ignored.
        num.getClass();
        // Bit 0 of changedFlags is always set before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags, while changedFlags1 is passed as
        // stored. For example, a stored 6 becomes 7.
        BrowseMenuKt.ProgramCell(this.settings, this.timeoutMs, this.scale, this.isEnabled, this.isFocused, this.isSelected, this.isVisible, this.isActive, this.onClick, this.onLongClick, this.onFocus, this.onDismiss, this.onPlay, this.onBack, this.elevation, this.modifier, this.style, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1));
        return kotlin.Unit.INSTANCE;
    }
}

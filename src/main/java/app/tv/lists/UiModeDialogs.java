package app.tv.lists;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.playback3.DeviceModeKeepTexts;
import app.playback3.InterfaceModePickerTexts;
import app.playback3.RemoteRescueTexts;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The interface-mode dialogs under the class name their compiled callers use (ContentLambda2's
 * kinds 2 and 3, ActionLambda's kind 5, UpdateDialogContent): each member is the composable of
 * UiModeDialogs.kt it names, called with the caller's composer and changed flags.
 */
public final class UiModeDialogs {
    private UiModeDialogs() {
    }

    /** The keep/revert dialog's body (UiModeKeepContent): keep, then revert. */
    public static void deviceModeContent(ColumnScope scope, DeviceModeKeepTexts texts, Function0 onKeepByTouch,
            Function0 onRevertNow, Composer composer, int changed) {
        UiModeDialogsKt.UiModeKeepContent(scope, texts, onKeepByTouch, onRevertNow, composer, changed);
    }

    /** The remote rescue dialog's body (RemoteRescueContent): switch to TV, then stay in touch. */
    public static void remoteRescueContent(ColumnScope scope, RemoteRescueTexts texts, Function0 onSwitchToTv,
            Function0 onStayInTouch, Composer composer, int changed) {
        UiModeDialogsKt.RemoteRescueContent(scope, texts, onSwitchToTv, onStayInTouch, composer, changed);
    }

    /** The interface mode picker card (UiModePicker). */
    public static void ModePicker(ArrayList options, InterfaceModePickerTexts texts, boolean compact,
            Function1 onSelect, Modifier modifier, Composer composer, int changed) {
        UiModeDialogsKt.UiModePicker(options, texts, compact, onSelect, modifier, composer, changed, 0);
    }

    /** The dialog card (DialogCard) around [content]; a null modifier is the plain Modifier. */
    public static void dialogContainer(Modifier modifier, ComposableLambda content, Composer composer, int changed) {
        UiModeDialogsKt.DialogCard(modifier == null ? Modifier.Companion : modifier, (kotlin.jvm.functions.Function3) (Object) content, composer, changed, 0);
    }
}

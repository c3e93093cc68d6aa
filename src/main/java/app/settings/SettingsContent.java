package app.settings;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Composable body for a settings section. It remembers an action built from the context, items,
 * anchor view and onDismiss, and lays out FieldsContent inside SectionLayout.
 */
public final class SettingsContent implements kotlin.jvm.functions.Function2 {
    public final Context $context;
    public final List $items;
    public final View $anchorView;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final boolean $enabled;
    public final float $scale;
    public final androidx.compose.ui.focus.FocusRequester $focusRequester;
    public final androidx.compose.runtime.MutableIntState $selectedIndexState;
    public final List $options;
    public final int $selectedIndex;
    public final y1.w0_2 $style;
    public final androidx.compose.runtime.MutableState $visibleState;
    public final kotlin.jvm.functions.Function0 $onCancel;
    public final String $titleRes;
    public final String $subtitle;
    public final androidx.compose.foundation.ScrollState $title;
    public final long $timeoutMillis;

    public SettingsContent(float f, int i, long timeoutMillis, Context context, View view, androidx.compose.ui.focus.FocusRequester focusRequester, String str, String str2,
            List list, List list2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableIntState selectedIndexState, androidx.compose.foundation.ScrollState title,
            y1.w0_2 style, boolean z) {
        this.$context = context;
        this.$items = list;
        this.$anchorView = view;
        this.$onDismiss = action;
        this.$enabled = z;
        this.$scale = f;
        this.$focusRequester = focusRequester;
        this.$selectedIndexState = selectedIndexState;
        this.$options = list2;
        this.$selectedIndex = i;
        this.$style = style;
        this.$visibleState = visibleState;
        this.$onCancel = action2;
        this.$titleRes = str;
        this.$subtitle = str2;
        this.$title = title;
        this.$timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // When the low two bits of the flags equal 2 and getSkipping() returns true, only skipToGroupEnd() runs and
        // nothing below is rebuilt.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-122229334);
            Context context = this.$context;
            boolean zChanged = composer.changedInstance(context);
            List list = this.$items;
            boolean zChanged2 = zChanged | composer.changedInstance(list);
            View view = this.$anchorView;
            boolean zChanged3 = zChanged2 | composer.changedInstance(view);
            kotlin.jvm.functions.Function0 action = this.$onDismiss;
            boolean zChangedInstance = zChanged3 | composer.changed(action);
            Object objRememberedValue = composer.rememberedValue();
            // A new ActivityState is built only when context, items, anchor view or onDismiss
            // changed, or rememberedValue() returned androidx.compose.runtime.Composer.Companion.getEmpty(). Otherwise the stored action is reused.
            if (zChangedInstance || objRememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                objRememberedValue = new ActivityState(action, context, list, view, 1);
                composer.updateRememberedValue(objRememberedValue);
            }
            kotlin.jvm.functions.Function0 rememberedAction = (kotlin.jvm.functions.Function0) objRememberedValue;
            composer.endReplaceGroup();
            // Every captured field is handed to FieldsContent unchanged.
            SettingsScreensKt.SectionLayout(rememberedAction,
                    (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -510843583, true, new FieldsContent(this.$scale, this.$selectedIndex, this.$timeoutMillis,
                            this.$context, this.$anchorView, this.$focusRequester, this.$titleRes, this.$subtitle, this.$items,
                            this.$options, this.$onDismiss, this.$onCancel, this.$visibleState, this.$selectedIndexState,
                            this.$title, this.$style, this.$enabled)),
                    composer, 48);
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.settings;

import android.view.View;

import app.sync3.ComposableHelpersKt;

import java.util.List;
import java.util.Set;

/**
 * Composable row that passes every captured field, unchanged and in constructor order, to
 * SearchBoxContent, then places it in ComposableHelpersKt.Container.
 */
public final class SettingsRow implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final String $stepLabel;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final androidx.compose.runtime.MutableState $showMenu$delegate;
    public final boolean $allowAction;
    public final androidx.compose.ui.focus.FocusManager $tintColor;
    public final View $anchorView;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final kotlin.jvm.functions.Function0 $onValueLongPress;
    public final List $options;
    public final String $selected;
    public final Set $selectionMenuOptions;
    public final kotlin.jvm.functions.Function1 $onValueChange;
    public final androidx.compose.runtime.MutableState $selectedValue$delegate;

    public SettingsRow(String str, String str2, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState showMenu, boolean z, androidx.compose.ui.focus.FocusManager tintColor, View view,
            kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, List list, String str3, Set set, kotlin.jvm.functions.Function1 onValueChange, androidx.compose.runtime.MutableState selectedValue) {
        this.$title = str;
        this.$stepLabel = str2;
        this.$onDismiss = action;
        this.$showMenu$delegate = showMenu;
        this.$allowAction = z;
        this.$tintColor = tintColor;
        this.$anchorView = view;
        this.$onClick = action2;
        this.$onValueLongPress = action3;
        this.$options = list;
        this.$selected = str3;
        this.$selectionMenuOptions = set;
        this.$onValueChange = onValueChange;
        this.$selectedValue$delegate = selectedValue;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Same skip rule as SettingsContent: when the low two bits equal 2 and getSkipping() returns true,
        // only skipToGroupEnd() runs.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F);
            kotlin.jvm.functions.Function1 onValueChange = this.$onValueChange;
            androidx.compose.runtime.MutableState selectedValue = this.$selectedValue$delegate;
            String str = this.$title;
            String str2 = this.$stepLabel;
            kotlin.jvm.functions.Function0 action = this.$onDismiss;
            androidx.compose.runtime.MutableState showMenu = this.$showMenu$delegate;
            boolean z = this.$allowAction;
            androidx.compose.ui.focus.FocusManager tintColor = this.$tintColor;
            View view = this.$anchorView;
            kotlin.jvm.functions.Function0 action2 = this.$onClick;
            kotlin.jvm.functions.Function0 action3 = this.$onValueLongPress;
            List list = this.$options;
            String str3 = this.$selected;
            Set set = this.$selectionMenuOptions;
            // Nothing here is remembered, so a new SearchBoxContent is built on every pass through
            // this branch.
            ComposableHelpersKt.Container(modifier, null,
                    (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, 1538885458, true, new SearchBoxContent(str, str2, action, showMenu, z, tintColor, view, action2,
                            action3, list, str3, set, onValueChange, selectedValue)),
                    composer, 3078, 6);
        }
        return kotlin.Unit.INSTANCE;
    }
}

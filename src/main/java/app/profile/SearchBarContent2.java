package app.profile;

import android.content.Context;
import android.view.View;

import app.playback2.StateSetterCallback;

/**
 * Composable body for the profile-name field. It keeps four callbacks across calls and passes
 * them, with the query and its change handler, to ProfileDialogs.showProfileNameField.
 */
public final class SearchBarContent2 implements kotlin.jvm.functions.Function2 {
    public final boolean active;
    public final View anchorView;
    public final Context context;
    public final androidx.compose.ui.focus.FocusRequester colors;
    public final boolean expanded;
    public final kotlin.jvm.functions.Function1 onQueryChanged;
    public final String query;
    public final androidx.compose.ui.focus.FocusRequester shapes;
    public final androidx.compose.runtime.MutableState stateHolder;
    public final boolean visible;

    public SearchBarContent2(String query, kotlin.jvm.functions.Function1 onQueryChanged, Context context, boolean active, View anchorView, boolean expanded, boolean visible, androidx.compose.runtime.MutableState stateHolder, androidx.compose.ui.focus.FocusRequester colors, androidx.compose.ui.focus.FocusRequester shapes) {
        this.query = query;
        this.onQueryChanged = onQueryChanged;
        this.context = context;
        this.active = active;
        this.anchorView = anchorView;
        this.expanded = expanded;
        this.visible = visible;
        this.stateHolder = stateHolder;
        this.colors = colors;
        this.shapes = shapes;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // When the low two bits of changedArg equal 2 (for example 6 & 3 = 2) and composer.getSkipping()
        // holds, only skipToGroupEnd() runs and no callback is built or looked up.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(2033529104);
            androidx.compose.runtime.MutableState stateHolder = this.stateHolder;
            Object rememberedValue = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // stateSetter is built only when the slot holds the empty marker. stateHolder is never
            // compared, so the first instance is kept on later calls.
            if (rememberedValue == empty) {
                rememberedValue = new StateSetterCallback(3, stateHolder);
                composer.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function1 stateSetter = (kotlin.jvm.functions.Function1) rememberedValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(2033530725);
            Context context = this.context;
            boolean changed = composer.changedInstance(context);
            Object rememberedValue2 = composer.rememberedValue();
            // Rebuilt when context differs or the slot holds the empty marker.
            boolean recreate = changed || rememberedValue2 == empty;
            if (recreate) {
                rememberedValue2 = new InputFieldAction(context, 0);
                composer.updateRememberedValue(rememberedValue2);
            }
            kotlin.jvm.functions.Function1 inputFieldAction = (kotlin.jvm.functions.Function1) rememberedValue2;
            composer.endReplaceGroup();
            composer.startReplaceGroup(2033548077);
            // Non-short-circuit | makes every composer.changed/changedInstance check run on each call, even after one
            // reports a change.
            boolean changed2 = composer.changed(this.active) | composer.changedInstance(context);
            View view = this.anchorView;
            boolean changed3 = composer.changedInstance(view) | changed2 | composer.changed(this.expanded) | composer.changed(this.visible);
            Object rememberedValue3 = composer.rememberedValue();
            if (changed3 || rememberedValue3 == empty) {
                // colors, shapes and stateHolder are captured but not compared, so a change to
                // only these keeps the old action.
                rememberedValue3 = new HideKeyboardAction(this.active, context, view, this.expanded, this.visible, stateHolder, this.colors, this.shapes);
                composer.updateRememberedValue(rememberedValue3);
            }
            kotlin.jvm.functions.Function1 hideKeyboardAction = (kotlin.jvm.functions.Function1) rememberedValue3;
            composer.endReplaceGroup();
            composer.startReplaceGroup(2033580382);
            boolean changed4 = composer.changedInstance(context);
            boolean changed5 = composer.changedInstance(view) | changed4;
            boolean changed6 = composer.changed(this.expanded) | changed5 | composer.changed(this.visible);
            Object rememberedValue4 = composer.rememberedValue();
            // Same checks as above without active and stateHolder. colors and shapes are again
            // captured without being compared.
            if (changed6 || rememberedValue4 == empty) {
                rememberedValue4 = new KeyboardDismissAction(context, view, this.expanded, this.visible, this.colors, this.shapes);
                composer.updateRememberedValue(rememberedValue4);
            }
            kotlin.jvm.functions.Function1 keyboardDismissAction = (kotlin.jvm.functions.Function1) rememberedValue4;
            composer.endReplaceGroup();
            ProfileDialogs.showProfileNameField(this.query, this.onQueryChanged, stateSetter, inputFieldAction, hideKeyboardAction, keyboardDismissAction, composer, 384);
        }
        return kotlin.Unit.INSTANCE;
    }
}

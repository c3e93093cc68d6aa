package app.profile;

import android.content.Context;
import android.view.View;

/**
 * Every kind does the same two steps in the same order: hide the soft keyboard for the EditText
 * held in editText, then run the callback.
 */
public final class LaunchAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 callback;
    public final Context context;
    public final View view;
    public final androidx.compose.runtime.MutableState editText;

    public LaunchAction(kotlin.jvm.functions.Function0 callback, Context context, View view, androidx.compose.runtime.MutableState editText, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
        this.view = view;
        this.editText = editText;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function0 action = this.callback;
        View v = this.view;
        Context ctx = this.context;
        // The EditText is read when the action runs, not when it is built, so the field that is
        // current at that moment is the one used.
        androidx.compose.runtime.State state = this.editText;
        switch (kind) {
            case 0: {
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            case 1: {
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            case 2: {
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            case 3: {
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            case 4: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            case 5: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            case 6: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            case 7: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
            default: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.invoke();
                return unit;
            }
        }
    }
}

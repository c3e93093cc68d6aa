/*
 * Action that hides the soft keyboard for the EditText held in editText and then runs the wrapped
 * callback. Every kind, 0 through 7 and any other value, performs those same two steps in the same
 * order, so kind changes nothing about the outcome.
 */
package app.profile;

import android.content.Context;
import android.view.View;

public final class LaunchAction implements lg.Action {
    public final int kind;
    public final lg.Action callback;
    public final Context context;
    public final View view;
    /**
     * State whose value is the EditText. run reads it at call time, so it must hold an EditText
     * when the action fires or the cast throws ClassCastException.
     */
    public final q0.MutableState2 editText;

    public LaunchAction(lg.Action callback, Context context, View view, q0.MutableState2 editText, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
        this.view = view;
        this.editText = editText;
    }

    @Override
    public final Object run() {
        // The result is always Unit, whatever the callback returns.
        vf.Unit unit = vf.Unit.INSTANCE;
        lg.Action action = this.callback;
        View v = this.view;
        Context ctx = this.context;
        q0.StateHolder state = this.editText;
        // Each kind has its own branch even though all bodies match, so a step meant for one kind
        // only goes into that kind's branch.
        switch (kind) {
            case 0: {
                // In each branch hideKeyboard is called first, so the callback only runs after it
                // has returned.
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            case 1: {
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            case 2: {
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            case 3: {
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            case 4: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            case 5: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            case 6: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            case 7: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
            default: {
                float largeWidth = ProfileDialogs.LARGE_WIDTH;
                ProfileDialogs.hideKeyboard(ctx, v, (android.widget.EditText) state.getValue());
                action.run();
                return unit;
            }
        }
    }
}

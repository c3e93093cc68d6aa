/*
 * Deferred callback that hides the soft keyboard using a context, a list and a view, and then runs
 * a follow-up action. All four captured values are fixed at construction. Each invoke performs the
 * two steps in that order and returns Unit.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 that hides the keyboard and then runs the next action. Every caseIndex behaves the same
 * way.
 */
public final class ShowActionRunner implements Function0 {
    public final Context context;
    /**
     * Passed unchanged to hideKeyboard together with the context and view.
     */
    public final List items;
    public final Function0 next;
    public final View view;
    public final int caseIndex;

    public ShowActionRunner(Function0 action, Context context, List items, View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.next = action;
        this.context = context;
        this.items = items;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        View view = this.view;
        List items = this.items;
        Context context = this.context;
        Function0 action = this.next;
        if (caseIndex == 0) {
            // hideKeyboard runs before the action, so if it throws, the action is not invoked.
            SettingsScreensKt.hideKeyboard(context, items, view);
            action.invoke();
            return unit;
        }
        if (caseIndex == 1) {
            SettingsScreensKt.hideKeyboard(context, items, view);
            action.invoke();
            return unit;
        }
        // Any caseIndex other than 0, 1 and 2 also lands here, so no index value changes the
        // outcome.
        if (caseIndex != 2) {
            SettingsScreensKt.hideKeyboard(context, items, view);
            action.invoke();
            return unit;
        }
        SettingsScreensKt.hideKeyboard(context, items, view);
        action.invoke();
        return unit;
    }
}

/*
 * Builds four callbacks for ProfileDialogs.showProfileNameField, keeps them across calls through
 * the composer, and then passes them along with query and onQueryChanged. The four blocks run in a
 * fixed order, each opened by Z with its own key and closed by r(false). In each block the value
 * returned by P is reused unless it equals the q0.k_2.a sentinel or a checked input changed. In
 * either of those cases a new object is built and handed to k0.
 */
package app.profile;

import android.content.Context;
import android.view.View;

import app.playback2.StateSetterCallback;

public final class SearchBarContent2 implements lg.f_2 {
    public final boolean active;
    public final View anchorView;
    public final Context context;
    public final g1.m_2 colors;
    public final boolean expanded;
    public final lg.d_2 onQueryChanged;
    public final String query;
    public final g1.m_2 shapes;
    public final q0.u0_2 stateHolder;
    public final boolean visible;

    public SearchBarContent2(String query, lg.d_2 onQueryChanged, Context context, boolean active, View anchorView, boolean expanded, boolean visible, q0.u0_2 stateHolder, g1.m_2 colors, g1.m_2 shapes) {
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
    public Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        // For example, changedArg 6 gives 6 & 3 = 2; if G also returns true, only T runs, and no
        // callback is built and no field is shown.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            composer.Z(2033529104);
            q0.u0_2 stateHolder = this.stateHolder;
            Object rememberedValue = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            if (rememberedValue == empty) {
                // StateSetterCallback is built only when P returns the sentinel, so it keeps the
                // stateHolder it received on its first build.
                rememberedValue = new StateSetterCallback(3, stateHolder);
                composer.k0(rememberedValue);
            }
            lg.d_2 stateSetter = (lg.d_2) rememberedValue;
            composer.r(false);
            composer.Z(2033530725);
            Context context = this.context;
            boolean changed = composer.h(context);
            Object rememberedValue2 = composer.P();
            // InputFieldAction is rebuilt when h(context) returns true or when nothing was stored
            // yet.
            boolean recreate = changed || rememberedValue2 == empty;
            if (recreate) {
                rememberedValue2 = new InputFieldAction(context, 0);
                composer.k0(rememberedValue2);
            }
            lg.d_2 inputFieldAction = (lg.d_2) rememberedValue2;
            composer.r(false);
            composer.Z(2033548077);
            // The non-short-circuit | makes every g and h call run on each pass, whatever the
            // earlier calls returned.
            boolean changed2 = composer.g(this.active) | composer.h(context);
            View view = this.anchorView;
            boolean changed3 = composer.h(view) | changed2 | composer.g(this.expanded) | composer.g(this.visible);
            Object rememberedValue3 = composer.P();
            if (changed3 || rememberedValue3 == empty) {
                // Only active, context, view, expanded and visible are checked here; stateHolder,
                // colors and shapes are taken from the fields as they were when the object was
                // built.
                rememberedValue3 = new HideKeyboardAction(this.active, context, view, this.expanded, this.visible, stateHolder, this.colors, this.shapes);
                composer.k0(rememberedValue3);
            }
            lg.d_2 hideKeyboardAction = (lg.d_2) rememberedValue3;
            composer.r(false);
            composer.Z(2033580382);
            boolean changed4 = composer.h(context);
            boolean changed5 = composer.h(view) | changed4;
            boolean changed6 = composer.g(this.expanded) | changed5 | composer.g(this.visible);
            Object rememberedValue4 = composer.P();
            if (changed6 || rememberedValue4 == empty) {
                // The checks match the block above except for active, which this action does not
                // receive.
                rememberedValue4 = new KeyboardDismissAction(context, view, this.expanded, this.visible, this.colors, this.shapes);
                composer.k0(rememberedValue4);
            }
            lg.d_2 keyboardDismissAction = (lg.d_2) rememberedValue4;
            composer.r(false);
            ProfileDialogs.showProfileNameField(this.query, this.onQueryChanged, stateSetter, inputFieldAction, hideKeyboardAction, keyboardDismissAction, composer, 384);
        }
        return vf.b0_2.a;
    }
}

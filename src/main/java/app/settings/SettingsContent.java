/*
 * Composable lambda that draws a settings section. n checks the changed flags and composer.G(); if
 * it does not take the T() branch, it builds or reuses an ActivityState action and passes it,
 * together with a FieldsContent body carrying every captured value, to
 * SettingsScreensKt.SectionLayout. Only context, items, anchor view and the dismiss action decide
 * whether the ActivityState is rebuilt.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class SettingsContent implements lg.f_2 {
    public final Context $context;
    public final List $items;
    public final View $anchorView;
    public final lg.a_2 $onDismiss;
    public final boolean $enabled;
    public final float $scale;
    public final g1.m_2 $focusRequester;
    public final q0.y0_2 $selectedIndexState;
    public final List $options;
    public final int $selectedIndex;
    public final y1.w0_2 $style;
    public final q0.u0_2 $visibleState;
    public final lg.a_2 $onCancel;
    public final String $titleRes;
    public final String $subtitle;
    public final v.z1 $title;
    public final long $timeoutMillis;

    /**
     * The argument order differs from the field order. The float, int and long come first; str and
     * str2 go to $titleRes and $subtitle, list and list2 to $items and $options, and action and
     * action2 to $onDismiss and $onCancel. A caller that swaps two arguments of the same type gets
     * no compile error.
     */
    public SettingsContent(float f, int i, long timeoutMillis, Context context, View view, g1.m_2 focusRequester, String str, String str2,
            List list, List list2, lg.a_2 action, lg.a_2 action2, q0.u0_2 visibleState, q0.y0_2 selectedIndexState, v.z1 title,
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
    public final Object n(Object o, Object o1) {
        q0.n_2 composer = (q0.n_2) o;
        // Takes the T() branch only when the low two bits of the flags equal 2 and G() returns
        // true. For example, flags 6 give 2 and flags 3 give 3.
        if ((((Number) o1).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            composer.Z(-122229334);
            Context context = this.$context;
            boolean zChanged = composer.h(context);
            List list = this.$items;
            // The checks are combined with the non-short-circuit |, so every h and f call runs on
            // each pass even after one of them returns true.
            boolean zChanged2 = zChanged | composer.h(list);
            View view = this.$anchorView;
            boolean zChanged3 = zChanged2 | composer.h(view);
            lg.a_2 action = this.$onDismiss;
            boolean zChangedInstance = zChanged3 | composer.f(action);
            Object objRememberedValue = composer.P();
            // A new ActivityState is stored through k0 when any check returned true or P()
            // returned q0.k_2.a; otherwise the object from P() is reused.
            if (zChangedInstance || objRememberedValue == q0.k_2.a) {
                // ActivityState receives the dismiss action, context, items and anchor view plus
                // the constant 1. Changes to other fields, such as $options or $title, do not
                // replace it.
                objRememberedValue = new ActivityState(action, context, list, view, 1);
                composer.k0(objRememberedValue);
            }
            lg.a_2 rememberedAction = (lg.a_2) objRememberedValue;
            composer.r(false);
            // FieldsContent gets all seventeen captured values anew on this pass, while
            // SectionLayout's first argument is the reused action.
            SettingsScreensKt.SectionLayout(rememberedAction,
                    y0.i_2.b(composer, -510843583, new FieldsContent(this.$scale, this.$selectedIndex, this.$timeoutMillis,
                            this.$context, this.$anchorView, this.$focusRequester, this.$titleRes, this.$subtitle, this.$items,
                            this.$options, this.$onDismiss, this.$onCancel, this.$visibleState, this.$selectedIndexState,
                            this.$title, this.$style, this.$enabled)),
                    composer, 48);
        }
        return vf.b0_2.a;
    }
}

/*
 * Composable lambda for one settings row. n checks the low two bits of its flags and composer.G();
 * if it does not take the T() branch, it builds a modifier and passes it, along with a
 * SearchBoxContent body built from all fourteen captured values, to ComposableHelpersKt.Container.
 * The fields are only stored and handed on; nothing here reads or changes the two state holders.
 */
package app.settings;

import android.view.View;

import app.sync3.ComposableHelpersKt;

import java.util.List;
import java.util.Set;

public final class SettingsRow implements lg.f_2 {
    public final String $title;
    public final String $stepLabel;
    public final lg.a_2 $onDismiss;
    public final q0.u0_2 $showMenu$delegate;
    public final boolean $allowAction;
    public final g1.d_2 $tintColor;
    public final View $anchorView;
    public final lg.a_2 $onClick;
    public final lg.a_2 $onValueLongPress;
    public final List $options;
    public final String $selected;
    public final Set $selectionMenuOptions;
    public final lg.d_2 $onValueChange;
    public final q0.u0_2 $selectedValue$delegate;

    /**
     * str, str2 and str3 map to $title, $stepLabel and $selected, and action, action2 and action3
     * map to $onDismiss, $onClick and $onValueLongPress. Swapping same-typed arguments still
     * compiles.
     */
    public SettingsRow(String str, String str2, lg.a_2 action, q0.u0_2 showMenu, boolean z, g1.d_2 tintColor, View view,
            lg.a_2 action2, lg.a_2 action3, List list, String str3, Set set, lg.d_2 onValueChange, q0.u0_2 selectedValue) {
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
    public final Object n(Object o, Object o1) {
        q0.n_2 composer = (q0.n_2) o;
        // For example, flags 2 with G() true take the T() branch, while flags 0 or 3 always build
        // the row.
        if ((((Number) o1).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            c1.l_2 modifier = androidx.compose.foundation.layout.d_2.d(c1.i_2.a, 1.0F);
            lg.d_2 onValueChange = this.$onValueChange;
            q0.u0_2 selectedValue = this.$selectedValue$delegate;
            String str = this.$title;
            String str2 = this.$stepLabel;
            lg.a_2 action = this.$onDismiss;
            q0.u0_2 showMenu = this.$showMenu$delegate;
            boolean z = this.$allowAction;
            g1.d_2 tintColor = this.$tintColor;
            View view = this.$anchorView;
            lg.a_2 action2 = this.$onClick;
            lg.a_2 action3 = this.$onValueLongPress;
            List list = this.$options;
            String str3 = this.$selected;
            Set set = this.$selectionMenuOptions;
            // SearchBoxContent takes its arguments in the same order as this constructor, so each
            // value passes straight through. A new instance is constructed every time this branch
            // runs, and the second argument to Container is null.
            ComposableHelpersKt.Container(modifier, null,
                    y0.i_2.b(composer, 1538885458, new SearchBoxContent(str, str2, action, showMenu, z, tintColor, view, action2,
                            action3, list, str3, set, onValueChange, selectedValue)),
                    composer, 3078, 6);
        }
        return vf.b0_2.a;
    }
}

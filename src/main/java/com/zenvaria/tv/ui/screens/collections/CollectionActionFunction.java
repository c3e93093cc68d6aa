/*
 * Deferred call to one of four focusable button-like composables, picked by $change$. Each
 * constructor fixes $change$ and stores the same label, focus flag, click action, enabled flag and
 * two ints; the constructors differ only in parameter order and in what data holds. invoke takes a
 * Composer and a Number and forwards the stored values to FilterTab (0), WidgetsKt.focusableButton
 * (1), SettingsScreensKt.ChoiceCard (2) or PlaybackUtils.FocusableCard (3, through default).
 */
package com.zenvaria.tv.ui.screens.collections;

import app.playback2.PlaybackUtils;
import app.settings.SettingsScreensKt;
import app.ui.auth.WidgetsKt;
import c1.Modifier;
import lg.Function0;
import lg.Function2;
import m1.e_2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class CollectionActionFunction implements Function2 {
    public final int $change$;
    public final Function0 callback;
    public final int $dirty;
    public final int $force;
    /**
     * Holds a Modifier for $change$ 0, 1 and 2, and an e_2 for $change$ 3. invoke casts it to
     * match the branch, so a value of the wrong type throws ClassCastException.
     */
    public final Object data;
    public final boolean enabled;
    public final boolean isFocused;
    public final String title;

    public CollectionActionFunction(String str, boolean z, Function0 action, Modifier modifier, boolean z2, int i, int i2) {
        this.$change$ = 0;
        this.title = str;
        this.isFocused = z;
        this.callback = action;
        this.data = modifier;
        this.enabled = z2;
        this.$dirty = i;
        this.$force = i2;
    }

    public CollectionActionFunction(String str, Function0 action, boolean z, boolean z2, Modifier modifier, int i, int i2) {
        this.$change$ = 2;
        this.title = str;
        this.callback = action;
        this.isFocused = z;
        this.enabled = z2;
        this.data = modifier;
        this.$dirty = i;
        this.$force = i2;
    }

    /**
     * The only constructor that takes an e_2 instead of a Modifier, which is why it sets $change$
     * to 3 and routes to the default branch.
     */
    public CollectionActionFunction(int i, int i2, String str, Function0 action, e_2 obj, boolean z, boolean z2) {
        this.$change$ = 3;
        this.title = str;
        this.data = obj;
        this.isFocused = z;
        this.enabled = z2;
        this.callback = action;
        this.$dirty = i;
        this.$force = i2;
    }

    public CollectionActionFunction(Modifier m, String str, boolean z, boolean z2, Function0 action, int i, int i2) {
        this.$change$ = 1;
        this.data = m;
        this.title = str;
        this.isFocused = z;
        this.enabled = z2;
        this.callback = action;
        this.$dirty = i;
        this.$force = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$change$) {
            case 1:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // $dirty goes in with its low bit set (| 1) through o_2.f0, while $force is passed
                // untouched. Every branch follows this pattern.
                int changedFlags = o_2.f0(this.$dirty | 1);
                boolean z = this.enabled;
                int i = this.$force;
                String str = this.title;
                boolean z2 = this.isFocused;
                Function0 action = this.callback;
                WidgetsKt.focusableButton(changedFlags, i, (Modifier) this.data, str, action, composer, z2, z);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                SettingsScreensKt.ChoiceCard(o_2.f0(this.$dirty | 1), this.$force, (Modifier) this.data, this.title, this.callback, composer2, this.isFocused, this.enabled);
                return Unit.INSTANCE;
            // Case 0 casts obj to Composer inline rather than through a local, with the same
            // effect as the other branches.
            case 0:
                ((Number) obj2).intValue();
                int changedFlags2 = o_2.f0(this.$dirty | 1);
                boolean z3 = this.enabled;
                int i2 = this.$force;
                CollectionsScreenKt2.FilterTab(changedFlags2, i2, (Modifier) this.data, this.title, this.callback, (Composer) obj, this.isFocused, z3);
                return Unit.INSTANCE;
            // Reached for $change$ 3. Any other unexpected value would also land here and cast
            // data to e_2.
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags3 = o_2.f0(this.$dirty | 1);
                Function0 action2 = this.callback;
                PlaybackUtils.FocusableCard(changedFlags3, this.$force, this.title, action2, (e_2) this.data, composer3, this.isFocused, this.enabled);
                return Unit.INSTANCE;
        }
    }
}

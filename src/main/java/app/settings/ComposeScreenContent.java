/*
 * Composable content block that forwards eleven captured values into a section layout. invoke
 * receives the Composer and a change-flag int; unless the composer may skip, it wraps every
 * captured value in an AuthDialogScrim, registers that as a composable lambda under a fixed key
 * and passes it, with onAction, to NavigationActions.SectionLayout. The same onAction therefore
 * reaches both SectionLayout and the inner AuthDialogScrim.
 */
package app.settings;

import g1.FocusRequester;
import lg.Action;
import lg.Function2;
import q0.Composer;
import vf.Unit;
import y0.ComposableLambda2;
import y1.FieldHolder;

public final class ComposeScreenContent implements Function2 {
    public final Action onAction;
    public final boolean enabled;
    public final FocusRequester modifier;
    public final String primaryText;
    public final String secondaryText;
    public final long style;
    public final FieldHolder title;
    public final String subtitle;
    public final String timestamp;
    public final float content;
    public final int label;

    public ComposeScreenContent(float f, int i, long j, FocusRequester focusRequester, String str, String str2, String str3, String str4, Action action, FieldHolder fieldHolder, boolean z) {
        this.onAction = action;
        this.enabled = z;
        this.modifier = focusRequester;
        this.primaryText = str;
        this.secondaryText = str2;
        this.style = j;
        this.title = fieldHolder;
        this.subtitle = str3;
        this.timestamp = str4;
        this.content = f;
        this.label = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // Skips only when the low two bits of the flags equal 2 and the composer reports skipping;
        // flags 6 gives 6 & 3 = 2 and may skip, while flags 7 gives 3 and always recomposes.
        if (!((((Number) obj2).intValue() & 3) == 2 && $composer.getSkipping())) {
            float f = this.content;
            int i = this.label;
            boolean z = this.enabled;
            FocusRequester focusRequester = this.modifier;
            Action action = this.onAction;
            String str = this.primaryText;
            String str2 = this.secondaryText;
            long j = this.style;
            FieldHolder fieldHolder = this.title;
            String str3 = this.subtitle;
            String str4 = this.timestamp;
            NavigationActions.SectionLayout(action, ComposableLambda2.composableLambda($composer, 1869888077, new AuthDialogScrim(f, i, j, focusRequester, str, str2, str3, str4, action, fieldHolder, z)), $composer, 48);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

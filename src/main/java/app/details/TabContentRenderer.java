/*
 * Replays one DetailsScreenKt.seasonList call on redraw, passing the ten captured values in
 * constructor order, mode through callback, followed by the Composer. The changed value always
 * comes from the fixed 113246209, never from a field.
 */
package app.details;

import app.core.Unit;
import app.jvm.functions.Function1;
import app.jvm.functions.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.ui.details.DetailsScreenKt;
import java.util.List;
import java.util.Map;

public final class TabContentRenderer implements Function2 {
    public final int mode;
    public final Map options;
    public final int count;
    public final List items;
    public final Map extras;
    public final DialogStyle style;
    public final int size;
    public final float weight;
    public final float scale;
    public final Function1 callback;

    public TabContentRenderer(int mode, Map options, int count, List items, Map extras, DialogStyle style, int size, float weight, float scale, Function1 callback, int unused) {
        this.mode = mode;
        this.options = options;
        this.count = count;
        this.items = items;
        this.extras = extras;
        this.style = style;
        this.size = size;
        this.weight = weight;
        this.scale = scale;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerIn, Object changedIn) {
        Composer composer = (Composer) composerIn;
        ((Integer) changedIn).getClass();
        int changed = ComposerUtils.updateChangedFlags(113246209);
        float scale = this.scale;
        Function1 callback = this.callback;
        // Arguments are positional: count and size are both ints, weight and scale both floats,
        // and options and extras both Maps, so swapping either pair would still compile.
        DetailsScreenKt.seasonList(mode, options, count, items, extras, style, size, weight, scale, callback, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * A two-argument callback that stores the twenty inputs of SourcePickerKt.SourceList and replays
 * them into that call. It adds the composer from its first argument and two ints derived from a
 * fixed 1 and from flags. Every field is final and set once, so each invocation passes the same
 * values. mode picks a switch branch, but both branches build the identical call.
 */
package app.playback3;

import java.util.List;
import app.functions.ListScrollState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemListLambda implements Function2 {
    public final int mode;
    /**
     * Stored as the reference given, not copied, so each SourceList call sees the list's current
     * contents.
     */
    public final List items;
    public final boolean enabled;
    public final ListScrollState state;
    public final boolean selected;
    public final boolean focused;
    public final boolean pressed;
    public final int width;
    public final int height;
    public final boolean compact;
    public final boolean dense;
    public final boolean large;
    public final boolean wide;
    public final boolean tall;
    public final lg.d_2 onClick;
    public final Function2 content;
    public final lg.a_2 shape;
    public final c1.l_2 modifier;
    public final SearchRepository2 padding;
    public final boolean first;
    public final boolean last;
    /**
     * Set from the second-to-last constructor parameter. The int just before it is not stored.
     */
    public final int flags;

    /**
     * Takes twenty-three parameters: the twenty SourceList values, a discarded int, flags and
     * mode. Runs of booleans (selected, focused, pressed and compact through tall) and of ints
     * (width, height) sit side by side, so a swapped pair compiles without error.
     */
    public ItemListLambda(List items, boolean enabled, ListScrollState state, boolean selected, boolean focused, boolean pressed, int width, int height, boolean compact, boolean dense, boolean large, boolean wide, boolean tall, lg.d_2 onClick, Function2 content, lg.a_2 shape, c1.l_2 modifier, SearchRepository2 padding, boolean first, boolean last, int unused, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.enabled = enabled;
        this.state = state;
        this.selected = selected;
        this.focused = focused;
        this.pressed = pressed;
        this.width = width;
        this.height = height;
        this.compact = compact;
        this.dense = dense;
        this.large = large;
        this.wide = wide;
        this.tall = tall;
        this.onClick = onClick;
        this.content = content;
        this.shape = shape;
        this.modifier = modifier;
        this.padding = padding;
        this.first = first;
        this.last = last;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int mode = this.mode;
        q0.n_2 composer2 = (q0.n_2) composer;
        switch (mode) {
            case 0: {
                ((Number) i).intValue();
                // changedFlags comes from the constant 1 and extraFlags from the stored flags.
                // Both go last to SourceList, in that order.
                int changedFlags = q0.o_2.f0(1);
                int extraFlags = q0.o_2.f0(this.flags);
                List items = this.items;
                boolean enabled = this.enabled;
                ListScrollState state = this.state;
                boolean selected = this.selected;
                boolean focused = this.focused;
                boolean pressed = this.pressed;
                int width = this.width;
                int height = this.height;
                boolean compact = this.compact;
                boolean dense = this.dense;
                boolean large = this.large;
                boolean wide = this.wide;
                boolean tall = this.tall;
                lg.d_2 onClick = this.onClick;
                Function2 content = this.content;
                lg.a_2 shape = this.shape;
                c1.l_2 modifier = this.modifier;
                SearchRepository2 padding = this.padding;
                boolean first = this.first;
                boolean last = this.last;
                // The argument order mirrors the constructor's first twenty parameters, followed
                // by the composer and the two computed ints.
                SourcePickerKt.SourceList(items, enabled, state, selected, focused, pressed, width, height, compact, dense, large, wide, tall, onClick, content, shape, modifier, padding, first, last, composer2, changedFlags, extraFlags);
                return Unit.INSTANCE;
            }
            // This branch is the same as case 0, so any mode value gives the same SourceList call.
            // Editing only one branch would make mode start to matter.
            default: {
                ((Number) i).intValue();
                int changedFlags = q0.o_2.f0(1);
                int extraFlags = q0.o_2.f0(this.flags);
                List items = this.items;
                boolean enabled = this.enabled;
                ListScrollState state = this.state;
                boolean selected = this.selected;
                boolean focused = this.focused;
                boolean pressed = this.pressed;
                int width = this.width;
                int height = this.height;
                boolean compact = this.compact;
                boolean dense = this.dense;
                boolean large = this.large;
                boolean wide = this.wide;
                boolean tall = this.tall;
                lg.d_2 onClick = this.onClick;
                Function2 content = this.content;
                lg.a_2 shape = this.shape;
                c1.l_2 modifier = this.modifier;
                SearchRepository2 padding = this.padding;
                boolean first = this.first;
                boolean last = this.last;
                SourcePickerKt.SourceList(items, enabled, state, selected, focused, pressed, width, height, compact, dense, large, wide, tall, onClick, content, shape, modifier, padding, first, last, composer2, changedFlags, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}

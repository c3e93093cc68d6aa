/*
 * Captures a media item card's arguments and, when invoked, passes them with the composer straight
 * to BackdropKt.episodeCard. The integer argument b is unboxed but not used.
 */
package app.home;

/**
 * Recomposition lambda that re-invokes {@link BackdropKt#episodeCard} with the captured arguments.
 */
public final class CardContent implements lg.f_2 {

    public final com.zenvaria.tv.data.model.MediaItem item;
    public final float width;
    public final boolean isFocused;
    public final lg.a_2 onClick;
    public final lg.a_2 onLongClick;
    public final lg.a_2 onFocus;
    public final int index;
    public final int count;

    public CardContent(com.zenvaria.tv.data.model.MediaItem item, float width, boolean isFocused, lg.a_2 onClick, lg.a_2 onLongClick, lg.a_2 onFocus, int index, int count) {
        this.item = item;
        this.width = width;
        this.isFocused = isFocused;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object n(Object a, Object b) {
        q0.n_2 composer = (q0.n_2) a;
        ((Integer) b).intValue();
        // index is OR-ed with 1 before q0.o_2.f0, so an index of 4 becomes 5 and an index of 5
        // stays 5; the result goes to episodeCard as its flags and count as its last argument.
        int changedFlags = q0.o_2.f0(index | 1);

        BackdropKt.episodeCard(item, width, isFocused, onClick, onLongClick, onFocus, composer, changedFlags, count);
        return vf.b0_2.a;
    }
}

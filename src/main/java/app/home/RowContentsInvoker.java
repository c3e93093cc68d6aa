/*
 * Captures every argument of a BackdropKt.Backdrop call, so the call can be replayed later through
 * n with a q0.n_2 value and a second argument supplied.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class RowContentsInvoker implements lg.f_2 {

    public final MediaItem item;

    public final String title;

    public final String subtitle;

    public final float progress;

    public final boolean isFocused;

    public final boolean isLoading;

    public final lg.a_2 onClick;

    public final lg.h content;

    public final lg.f_2 onItemAction;

    public final lg.d_2 onPlay;

    public final lg.d_2 onDetails;

    public final lg.d_2 onTrailer;

    /**
     * ORed with 1 on every replay; the stored value itself never changes.
     */
    public final int changed;

    public RowContentsInvoker(MediaItem mediaItem, String str, String str2, float f, boolean z, boolean z2, lg.a_2 onClick, lg.h content, lg.f_2 onItemAction, lg.d_2 onPlay, lg.d_2 onDetails, lg.d_2 onTrailer, int i) {
        this.item = mediaItem;
        this.title = str;
        this.subtitle = str2;
        this.progress = f;
        this.isFocused = z;
        this.isLoading = z2;
        this.onClick = onClick;
        this.content = content;
        this.onItemAction = onItemAction;
        this.onPlay = onPlay;
        this.onDetails = onDetails;
        this.onTrailer = onTrailer;
        this.changed = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // getClass is called only to fail fast with NullPointerException when obj2 is null; obj2
        // is otherwise unused.
        obj2.getClass();
        lg.d_2 function1 = this.onDetails;
        lg.d_2 function12 = this.onTrailer;
        // Captured fields are passed in their original order, and changed gets its lowest bit set
        // before going through q0.o_2.f0.
        BackdropKt.Backdrop(this.item, this.title, this.subtitle, this.progress, this.isFocused, this.isLoading, this.onClick, this.content, this.onItemAction, this.onPlay, function1, function12, (q0.n_2) obj, q0.o_2.f0(this.changed | 1));
        return vf.b0_2.a;
    }
}

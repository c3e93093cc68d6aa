package app.home;

import com.zenvaria.tv.data.model.MediaItem;

/**
 * Captures every argument of one Backdrop call, so each invocation draws Backdrop again with
 * exactly the inputs it was built with.
 */
public final class RowContentsInvoker implements kotlin.jvm.functions.Function2 {

    public final MediaItem item;

    public final String title;

    public final String subtitle;

    public final float progress;

    public final boolean isFocused;

    public final boolean isLoading;

    public final kotlin.jvm.functions.Function0 onClick;

    public final kotlin.jvm.functions.Function4 content;

    public final kotlin.jvm.functions.Function2 onItemAction;

    public final kotlin.jvm.functions.Function1 onPlay;

    public final kotlin.jvm.functions.Function1 onDetails;

    public final kotlin.jvm.functions.Function1 onTrailer;

    public final int changed;

    public RowContentsInvoker(MediaItem mediaItem, String str, String str2, float f, boolean z, boolean z2, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function4 content, kotlin.jvm.functions.Function2 onItemAction, kotlin.jvm.functions.Function1 onPlay, kotlin.jvm.functions.Function1 onDetails, kotlin.jvm.functions.Function1 onTrailer, int i) {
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
    public final Object invoke(Object obj, Object obj2) {
        // Throws NullPointerException on a null second argument before anything is drawn.
        obj2.getClass();
        kotlin.jvm.functions.Function1 function1 = this.onDetails;
        kotlin.jvm.functions.Function1 function12 = this.onTrailer;
        // The low bit of changed is always set before it is passed on, whatever value was
        // captured.
        BackdropKt.Backdrop(this.item, this.title, this.subtitle, this.progress, this.isFocused, this.isLoading, this.onClick, this.content, this.onItemAction, this.onPlay, function1, function12, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}

package app.livetv;

public final class PlaybackStarter implements kotlin.jvm.functions.Function2 {
    public final String url;
    public final String title;
    public final long position;
    public final androidx.compose.ui.Modifier context;
    public final int changed;
    public PlaybackStarter(String url, String title, long position, androidx.compose.ui.Modifier context, int changed) { this.url = url; this.title = title; this.position = position; this.context = context; this.changed = changed; }
    /**
     * Repeats startPlayback with the stored url, title, position and context on the given
     * composer, with bit 0 forced on in the stored changed flags.
     */
    @Override public final Object invoke(Object obj, Object obj2) { androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj; ((Integer) obj2).intValue(); int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1); String streamUrl = this.url; long position = this.position; androidx.compose.ui.Modifier context = this.context; PlayerRunner.startPlayback(streamUrl, this.title, position, context, composer, updateChangedFlags); return kotlin.Unit.INSTANCE; }
}

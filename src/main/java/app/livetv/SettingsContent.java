package app.livetv;

public final class SettingsContent implements kotlin.jvm.functions.Function2 {
    public final EnrichedChannel $mediaTitle;
    public final boolean $isPlaying;
    public final boolean $isMuted;
    public final boolean $isFullscreen;
    public final androidx.compose.ui.Modifier.Companion style;
    public final int $changed;

    public SettingsContent(EnrichedChannel mediaTitle, boolean isPlaying, boolean isMuted, boolean isFullscreen, androidx.compose.ui.Modifier.Companion style, int changed) {
        this.$mediaTitle = mediaTitle;
        this.$isPlaying = isPlaying;
        this.$isMuted = isMuted;
        this.$isFullscreen = isFullscreen;
        this.style = style;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((Number) p1).intValue();
        // The lowest bit of $changed is set before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags. The remaining fields are forwarded
        // to renderSettings in constructor order, followed by composer and that value.
        int scale = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        boolean isFullscreen = this.$isFullscreen;
        androidx.compose.ui.Modifier.Companion style = this.style;
        CollectionUtils.renderSettings(this.$mediaTitle, this.$isPlaying, this.$isMuted, isFullscreen, style, composer, scale);
        return kotlin.Unit.INSTANCE;
    }
}

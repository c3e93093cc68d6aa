package app.details;

import app.ui.details.DetailsScreenKt;

/**
 * Recomposition callback that redraws ActionButton with the arguments captured at creation.
 */
public final class SettingsApplier implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector $player;
    public final String $url;
    public final boolean $autoPlay;
    public final boolean $muted;
    public final boolean $looping;
    public final boolean $subtitlesOn;
    public final String $language;
    public final boolean $cacheEnabled;
    public final int $$changed;
    public final int $$default;

    public SettingsApplier(androidx.compose.ui.graphics.vector.ImageVector player, String url, boolean z, boolean z2, boolean z3, boolean z4, String str, boolean z5, int i, int i2) {
        this.$player = player;
        this.$url = url;
        this.$autoPlay = z;
        this.$muted = z2;
        this.$looping = z3;
        this.$subtitlesOn = z4;
        this.$language = str;
        this.$cacheEnabled = z5;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // $$changed always has its lowest bit set before passing through updateChangedFlags. $$default is
        // forwarded untouched.
        DetailsScreenKt.ActionButton(this.$player, this.$url, this.$autoPlay, this.$muted, this.$looping, this.$subtitlesOn, this.$language, this.$cacheEnabled, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Stores the arguments of one DetailsScreenKt.ActionButton call and replays that call when n is
 * invoked with a composer.
 */
package app.details;

import app.ui.details.DetailsScreenKt;

public final class SettingsApplier implements lg.f_2 {
    public final m1.e_2 $player;
    public final String $url;
    public final boolean $autoPlay;
    /**
     * Four adjacent booleans, then $cacheEnabled after $language. Their constructor order must
     * match ActionButton's parameters, because the compiler cannot catch a swap.
     */
    public final boolean $muted;
    public final boolean $looping;
    public final boolean $subtitlesOn;
    public final String $language;
    public final boolean $cacheEnabled;
    public final int $$changed;
    public final int $$default;

    public SettingsApplier(m1.e_2 player, String url, boolean z, boolean z2, boolean z3, boolean z4, String str, boolean z5, int i, int i2) {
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
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        // Only $$changed gets its low bit set before q0.o_2.f0; $$default is passed through as
        // given.
        DetailsScreenKt.ActionButton(this.$player, this.$url, this.$autoPlay, this.$muted, this.$looping, this.$subtitlesOn, this.$language, this.$cacheEnabled, composer, q0.o_2.f0(this.$$changed | 1), this.$$default);
        return vf.b0_2.a;
    }
}

/*
 * Callback that captures the arguments for PlaybackUtils.PlayerLoadingOverlay at construction and
 * replays them on each call to n. Each call also passes its first argument cast to q0.n_2, plus
 * q0.o_2.f0(1). The captured values never change, so every call passes the same settings.
 */
package app.playback2;

import java.util.List;

public final class SettingsApplyAction implements lg.f_2 {
    public final boolean $enabled;
    public final int $bufferSeconds;
    public final String $quality;
    public final Object $subtitleTracks;
    public final boolean $isRefreshing;
    public final String $sourceId;
    public final String $theme;
    public final String $providerName;
    public final boolean $useDarkMode;
    public final String $languageCode;
    public final String $audioLanguage;
    public final String $subtitleLanguage;
    public final boolean $isAutoPlay;
    public final boolean $isHideControls;
    public final boolean $isShowSubtitles;
    public final boolean $isSkipIntro;
    public final boolean $isSkipCredits;
    public final Float $playbackSpeed;
    public final lg.a_2 $qualityMode;

    /**
     * The parameters come in the order PlayerLoadingOverlay takes them, but the fields are
     * declared in another order. The mapping is by name, so check each assignment when adding a
     * parameter.
     */
    public SettingsApplyAction(boolean enabled, boolean autoPlay, boolean hideControls, boolean showSubtitles, boolean skipIntro,
                                boolean skipCredits, String languageCode, String audioLanguage, String subtitleLanguage,
                                lg.a_2 qualityMode, Float playbackSpeed, String theme, String providerName, boolean useDarkMode,
                                int bufferSeconds, String quality, List subtitleTracks, boolean isRefreshing, String sourceId, int changed) {
        this.$enabled = enabled;
        this.$isAutoPlay = autoPlay;
        this.$isHideControls = hideControls;
        this.$isShowSubtitles = showSubtitles;
        this.$isSkipIntro = skipIntro;
        this.$isSkipCredits = skipCredits;
        this.$languageCode = languageCode;
        this.$audioLanguage = audioLanguage;
        this.$subtitleLanguage = subtitleLanguage;
        this.$qualityMode = qualityMode;
        this.$playbackSpeed = playbackSpeed;
        this.$theme = theme;
        this.$providerName = providerName;
        this.$useDarkMode = useDarkMode;
        this.$bufferSeconds = bufferSeconds;
        this.$quality = quality;
        // subtitleTracks is accepted as a List but stored as Object, so n casts it back to List
        // before the overlay call.
        this.$subtitleTracks = subtitleTracks;
        this.$isRefreshing = isRefreshing;
        this.$sourceId = sourceId;
    }

    @Override
    public final Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        // The second call argument is unboxed but not passed on. The overlay's last argument is
        // always q0.o_2.f0(1).
        PlaybackUtils.PlayerLoadingOverlay(this.$enabled, this.$isAutoPlay, this.$isHideControls, this.$isShowSubtitles, this.$isSkipIntro, this.$isSkipCredits, this.$languageCode, this.$audioLanguage, this.$subtitleLanguage, this.$qualityMode, this.$playbackSpeed, this.$theme, this.$providerName, this.$useDarkMode, this.$bufferSeconds, this.$quality, (List) this.$subtitleTracks, this.$isRefreshing, this.$sourceId, composer, q0.o_2.f0(1));
        return vf.b0_2.a;
    }
}

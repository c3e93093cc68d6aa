/*
 * Recomposition callback that redraws LiveTvScreenKt.DetailsContent with the captured view model,
 * details, texts, favorite flag, image URL and callbacks. n ignores the changed-flags number it
 * receives and always passes q0.o_2.f0(1) instead.
 */
package app.livetv;

import app.sync.TvViewModel;

public final class DetailsLoadAction implements lg.f_2 {
    public final TvViewModel $viewModel;
    public final com.zenvaria.tv.data.model.MediaDetails $details;
    public final String $title;
    public final String $subtitle;
    public final boolean $isFavorite;
    public final String $description;
    public final String $imageUrl;
    /**
     * $onSelect has a different callback type (lg.d_2) from the lg.a_2 actions below, and it is
     * passed through as-is.
     */
    public final lg.d_2 $onSelect;
    public final lg.a_2 $onPlay;
    public final lg.a_2 $onResume;
    public final lg.a_2 $onTrailer;
    public final lg.a_2 $onFavorite;
    public final lg.a_2 $onEpisodes;
    public final lg.a_2 $onCast;
    public final lg.a_2 $onRelated;
    public final lg.a_2 $onBack;

    /**
     * The trailing int is accepted but never stored, so every redraw uses the same constant flags
     * whatever the caller supplied.
     */
    public DetailsLoadAction(TvViewModel viewModel, com.zenvaria.tv.data.model.MediaDetails details, String title, String subtitle, boolean isFavorite, String description, String imageUrl, lg.d_2 onSelect, lg.a_2 onPlay, lg.a_2 onResume, lg.a_2 onTrailer, lg.a_2 onFavorite, lg.a_2 onEpisodes, lg.a_2 onCast, lg.a_2 onRelated, lg.a_2 onBack, int i) {
        this.$viewModel = viewModel;
        this.$details = details;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$isFavorite = isFavorite;
        this.$description = description;
        this.$imageUrl = imageUrl;
        this.$onSelect = onSelect;
        this.$onPlay = onPlay;
        this.$onResume = onResume;
        this.$onTrailer = onTrailer;
        this.$onFavorite = onFavorite;
        this.$onEpisodes = onEpisodes;
        this.$onCast = onCast;
        this.$onRelated = onRelated;
        this.$onBack = onBack;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = q0.o_2.f0(1);
        // Argument order must match DetailsContent's parameters exactly. Many neighbours share a
        // type, such as the Strings and the seven lg.a_2 callbacks, so a swap would still compile.
        LiveTvScreenKt.DetailsContent(this.$viewModel, this.$details, this.$title, this.$subtitle, this.$isFavorite, this.$description, this.$imageUrl, this.$onSelect, this.$onPlay, this.$onResume, this.$onTrailer, this.$onFavorite, this.$onEpisodes, this.$onCast, this.$onRelated, this.$onBack, composer, updateChangedFlags);
        return vf.b0_2.a;
    }
}

package app.livetv;

import app.sync.TvViewModel;

/**
 * Recomposition lambda that calls DetailsContent again with the view model, details, text fields
 * and callbacks.
 */
public final class DetailsLoadAction implements kotlin.jvm.functions.Function2 {
    public final TvViewModel $viewModel;
    public final com.zenvaria.tv.data.model.MediaDetails $details;
    public final String $title;
    public final String $subtitle;
    public final boolean $isFavorite;
    public final String $description;
    public final String $imageUrl;
    public final kotlin.jvm.functions.Function1 $onSelect;
    public final kotlin.jvm.functions.Function0 $onPlay;
    public final kotlin.jvm.functions.Function0 $onResume;
    public final kotlin.jvm.functions.Function0 $onTrailer;
    public final kotlin.jvm.functions.Function0 $onFavorite;
    public final kotlin.jvm.functions.Function0 $onEpisodes;
    public final kotlin.jvm.functions.Function0 $onCast;
    public final kotlin.jvm.functions.Function0 $onRelated;
    public final kotlin.jvm.functions.Function0 $onBack;

    /**
     * Order must match DetailsContent's parameters. Eight kotlin.jvm.functions.Function0 callbacks are adjacent, so
     * swapping two still compiles but triggers the wrong action. The trailing int is not stored.
     */
    public DetailsLoadAction(TvViewModel viewModel, com.zenvaria.tv.data.model.MediaDetails details, String title, String subtitle, boolean isFavorite, String description, String imageUrl, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onResume, kotlin.jvm.functions.Function0 onTrailer, kotlin.jvm.functions.Function0 onFavorite, kotlin.jvm.functions.Function0 onEpisodes, kotlin.jvm.functions.Function0 onCast, kotlin.jvm.functions.Function0 onRelated, kotlin.jvm.functions.Function0 onBack, int i) {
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The changed flags are fixed at updateChangedFlags(1) whatever int the composer supplies.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        LiveTvScreenKt.DetailsContent(this.$viewModel, this.$details, this.$title, this.$subtitle, this.$isFavorite, this.$description, this.$imageUrl, this.$onSelect, this.$onPlay, this.$onResume, this.$onTrailer, this.$onFavorite, this.$onEpisodes, this.$onCast, this.$onRelated, this.$onBack, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}

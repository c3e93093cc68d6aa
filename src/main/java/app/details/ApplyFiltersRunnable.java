/*
 * Stores the arguments of one details load and replays them when invoked as a no-argument Kotlin
 * function. Invoking it calls the view model's startDetailsLoad with the stored media item, id,
 * season, episode and TV flag, then returns Unit.
 */
package app.details;

import com.zenvaria.tv.data.model.MediaType;
import kotlin.Unit;

public final class ApplyFiltersRunnable implements kotlin.jvm.functions.Function0 {
        public final DetailsViewModel $viewModel;
        public final MediaType $mediaItem;
        public final int $tmdbId;
        public final Integer $season;
        public final Integer $episode;
        public final boolean $isTvShow;
        public final boolean $loadFirst;

        public ApplyFiltersRunnable(DetailsViewModel detailsViewModel, MediaType mediaType, int i, Integer num, Integer num2, boolean z, boolean z2) {
            this.$viewModel = detailsViewModel;
            this.$mediaItem = mediaType;
            this.$tmdbId = i;
            this.$season = num;
            this.$episode = num2;
            this.$isTvShow = z;
            this.$loadFirst = z2;
        }

        @Override
        public final Object invoke() {
            // The last argument is the negation of the stored flag: a loadFirst of true passes
            // false, and false passes true.
            this.$viewModel.startDetailsLoad(this.$mediaItem, this.$tmdbId, this.$season, this.$episode, this.$isTvShow, !this.$loadFirst);
            return Unit.INSTANCE;
        }
    }

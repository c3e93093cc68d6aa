package app.details;

import kotlin.jvm.functions.Function0;
import com.zenvaria.tv.data.model.MediaType;

/**
 * Freshness check. It is true only while the view model still has the loadGeneration, mediaType
 * and currentId captured here. mediaType is compared by identity.
 */
public final class ResumePointMatcher implements Function0 {
    public final long loadGeneration;
    public final DetailsViewModel viewModel;
    public final MediaType mediaType;
    public final int currentId;

    public ResumePointMatcher(long loadGeneration, DetailsViewModel viewModel, MediaType mediaType, int currentId) {
        this.loadGeneration = loadGeneration;
        this.viewModel = viewModel;
        this.mediaType = mediaType;
        this.currentId = currentId;
    }

    @Override
    public final Object invoke() {
        DetailsViewModel viewModel = this.viewModel;
        long generation = viewModel.loadGeneration;
        return loadGeneration == generation && viewModel.mediaType == mediaType && viewModel.currentId == currentId;
    }
}

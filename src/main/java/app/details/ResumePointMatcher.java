package app.details;

import kotlin.jvm.functions.Function0;
import com.zenvaria.tv.data.model.MediaType;

/**
 * Freshness check. It is true only while the view model still has the loadGeneration, mediaType
 * and currentId captured here. positionMs is the value compared with loadGeneration, and mediaType
 * is compared by identity.
 */
public final class ResumePointMatcher implements Function0 {
    public final long positionMs;
    public final DetailsViewModel session;
    public final MediaType source;
    public final int seasonIndex;

    public ResumePointMatcher(long positionMs, DetailsViewModel session, MediaType source, int seasonIndex) {
        this.positionMs = positionMs;
        this.session = session;
        this.source = source;
        this.seasonIndex = seasonIndex;
    }

    @Override
    public final Object invoke() {
        DetailsViewModel session = this.session;
        long generation = session.loadGeneration;
        return positionMs == generation && session.mediaType == source && session.currentId == seasonIndex;
    }
}

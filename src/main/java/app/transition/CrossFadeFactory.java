/*
 * Chooses the transition for a finished image request. An ImageState whose scaleType is not
 * MEMORY_CACHE gets a cross-fade of the configured length; every other request gets NoTransition.
 * Factories compare and hash by duration alone.
 */
package app.transition;

import app.cache.CacheStrategy;
import app.ui.image.ImageState;
import app.ui.image.Request;

import compose.layout.ImageTarget;

public final class CrossFadeFactory implements TransitionFactory {

    public final int durationMillis;

    public CrossFadeFactory(int durationMillis) {
        this.durationMillis = durationMillis;
        // The field is set before this check, but a duration of zero or less still throws, so no
        // factory holding such a value is returned.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.");
        }
    }

    @Override
    public final Transition create(ImageTarget target, Request request) {
        if (!(request instanceof ImageState)) {
            return new NoTransition(target, request);
        }
        ImageState coreRequest = (ImageState) request;
        if (coreRequest.scaleType == CacheStrategy.MEMORY_CACHE) {
            return new NoTransition(target, request);
        }

        return new CrossFadeTransition(target, request, durationMillis);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrossFadeFactory)) {
            return false;
        }
        CrossFadeFactory crossFadeFactory = (CrossFadeFactory) other;
        return durationMillis == crossFadeFactory.durationMillis;
    }

    @Override
    public final int hashCode() {
        // For example, 200 ms gives 200 * 31 + 1237 = 7437, and equal durations always give equal
        // hashes.
        return Integer.hashCode(durationMillis) * 31 + 1237;
    }
}

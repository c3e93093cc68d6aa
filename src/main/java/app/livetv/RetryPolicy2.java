/*
 * Holds process-wide retry data and decides, from a LiveTvSourceFailure, whether a source failure
 * should be retried.
 */
package app.livetv;

import app.cooldown.ProviderCooldownStore;

import java.util.Set;

public abstract class RetryPolicy2 {
    /** The process's provider cooldowns (PlaybackRecovery's default store). */
    public static final ProviderCooldownStore defaultCooldowns = new ProviderCooldownStore();
    public static final Set retryStatusCodes = kotlin.collections.SetsKt.setOf(new Integer[]{406, 456, 509});

    /**
     * Returns true in five cases. Ordinal 0 retries with an HTTP status from 500 to 599. Ordinal 1
     * retries with status 404 or 410. Ordinal 5 always retries. Ordinal 11 retries when the error
     * family is RESOLVER. Any other ordinal retries only for HTTP_SEGMENT_MISSING with a confirmed
     * manifest and at least 2 distinct failed segments. Examples: ordinal 0 with 503 retries, and
     * ordinal 0 with a null status does not. The branches depend on the declaration order of the
     * cause enum.
     */
    public static final boolean shouldRetry(LiveTvSourceFailure liveTvSourceFailure) {
        int ordinal = liveTvSourceFailure.cause.ordinal();
        Integer httpStatus = liveTvSourceFailure.httpStatus;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 5) {
                    AvailabilityResult availabilityResult = liveTvSourceFailure.errorFamily;
                    if (ordinal != 11) {
                        if (availabilityResult != AvailabilityResult.HTTP_SEGMENT_MISSING || !liveTvSourceFailure.manifestConfirmed || liveTvSourceFailure.distinctFailedSegments < 2) {
                            return false;
                        }
                    } else if (availabilityResult != AvailabilityResult.RESOLVER) {
                        return false;
                    }
                }
            } else if ((httpStatus == null || httpStatus.intValue() != 404) && (httpStatus == null || httpStatus.intValue() != 410)) {
                return false;
            }
        } else if (httpStatus == null || 500 > httpStatus.intValue() || httpStatus.intValue() >= 600) {
            return false;
        }
        return true;
    }
}

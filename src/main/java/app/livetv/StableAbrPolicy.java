/*
 * Value holder for an adaptive-bitrate policy whose only varying fields are maximum width, height
 * and bitrate. The other tuning values appear as fixed constants in equals, hashCode and toString.
 */
package app.livetv;

import app.database.DatabaseUtils;

public final class StableAbrPolicy {
    public final int maxBitrate;
    public final int maxHeight;
    public final int maxWidth;

    public StableAbrPolicy(int maxWidth, int maxHeight, int maxBitrate) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxBitrate = maxBitrate;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StableAbrPolicy) {
                StableAbrPolicy stableAbrPolicy = (StableAbrPolicy) obj;
                // Every constant comparison here is always true, so two policies are equal exactly
                // when width, height and bitrate all match.
                if (Float.compare(0.62f, 0.62f) == 0 && 35000 == 35000 && 10000 == 10000 && 35000 == 35000 && Float.compare(0.75f, 0.75f) == 0 && 35000 == 35000 && 30000 == 30000 && this.maxWidth == stableAbrPolicy.maxWidth && this.maxHeight == stableAbrPolicy.maxHeight && this.maxBitrate == stableAbrPolicy.maxBitrate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The constant terms are folded in first and the three limits last, so the hash varies
        // only with the fields equals compares.
        return ((((DatabaseUtils.hashFloat(0.75f, ((((Float.floatToIntBits(0.62f) * 31) + 35000) * 31 + 10000) * 31 + 35000) * 31, 31) + 35000) * 31 + 30000) * 31 + this.maxWidth) * 31 + this.maxHeight) * 31 + this.maxBitrate;
    }

    public final String toString() {
        // The printed name and tuning values are fixed text, and only the three limits are
        // appended from fields.
        StringBuilder builder = new StringBuilder("StableV2AbrPolicy(bandwidthFraction=0.62, minDurationForQualityIncreaseMs=35000, maxDurationForQualityDecreaseMs=10000, minDurationToRetainAfterDiscardMs=35000, bufferedFractionToLiveEdgeForQualityIncrease=0.75, upgradeHealthyWindowMs=35000, upgradeCooldownMs=30000, maxWidth=")
                .append(this.maxWidth).append(", maxHeight=").append(this.maxHeight).append(", maxBitrate=");
        return DatabaseUtils.appendPair(this.maxBitrate, ")", builder);
    }

}

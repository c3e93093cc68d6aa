/*
 * Describes a fixed adaptive-bitrate setup for the live TV player; it has no fields, and equals,
 * hashCode and toString each work only from built-in constants.
 */
package app.livetv;

public final class LiveTvPlayerAbrConfiguration {

    // All values are constant, so every instance is equal to every other.
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LiveTvPlayerAbrConfiguration) {
                if (Float.compare(0.62F, 0.62F) == 0 && Float.compare(0.75F, 0.75F) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = app.database.DatabaseUtils.hashFloat(0.62F, 1053380000, 31);
        // Adds the bit pattern of 0.75 to the hashFloat result, which gives every instance the
        // same hash, in line with equals.
        return Float.floatToIntBits(0.75F) + result;
    }

    @Override
    public final String toString() {
        // The three durations appear only in this text; equality and hashing use just the two
        // fractions.
        return "LiveTvPlayerAbrConfiguration(minDurationForQualityIncreaseMs=35000, maxDurationForQualityDecreaseMs=10000, minDurationToRetainAfterDiscardMs=35000, bandwidthFraction=0.62, bufferedFractionToLiveEdgeForQualityIncrease=0.75)";
    }
}

/*
 * Immutable holder of three capability flags, compared field by field, with a matching hashCode
 * and a labelled toString.
 */
package app.playback2;

public final class DecoderPolicy {
    public final boolean allowExceedVideoCapabilities;
    public final boolean allowExceedAudioCapabilities;
    public final boolean allowExceedRendererCapabilities;

    public DecoderPolicy(boolean allowExceedVideoCapabilities, boolean allowExceedAudioCapabilities, boolean allowExceedRendererCapabilities) {
        this.allowExceedVideoCapabilities = allowExceedVideoCapabilities;
        this.allowExceedAudioCapabilities = allowExceedAudioCapabilities;
        this.allowExceedRendererCapabilities = allowExceedRendererCapabilities;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DecoderPolicy)) {
            return false;
        }
        DecoderPolicy decoderCapabilityPolicy = (DecoderPolicy) obj;
        // Equal only when all three flags match; any other type, including null, is unequal.
        if (this.allowExceedVideoCapabilities == decoderCapabilityPolicy.allowExceedVideoCapabilities && this.allowExceedAudioCapabilities == decoderCapabilityPolicy.allowExceedAudioCapabilities && this.allowExceedRendererCapabilities == decoderCapabilityPolicy.allowExceedRendererCapabilities) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Each flag contributes 1231 for true or 1237 for false, combined with the multiplier 31.
        // For example, all true gives (1231·31+1231)·31+1231 = 1,222,383, and equal policies
        // always hash equally.
        return ((((this.allowExceedVideoCapabilities ? 1231 : 1237) * 31) + (this.allowExceedAudioCapabilities ? 1231 : 1237)) * 31) + (this.allowExceedRendererCapabilities ? 1231 : 1237);
    }

    public final String toString() {
        // The printed name is PlaybackDecoderCapabilityPolicy, not DecoderPolicy, so logs show
        // that prefix.
        StringBuilder builder = new StringBuilder("PlaybackDecoderCapabilityPolicy(allowExceedVideoCapabilities=");
        builder.append(this.allowExceedVideoCapabilities);
        builder.append(", allowExceedAudioCapabilities=");
        builder.append(this.allowExceedAudioCapabilities);
        builder.append(", allowExceedRendererCapabilities=");
        return builder.append(this.allowExceedRendererCapabilities).append(")").toString();
    }
}

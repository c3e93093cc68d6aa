/*
 * Holds an immutable capability record of eleven final fields: an API level plus ten boolean flags
 * for device limits and per-codec video support. isConstrainedDevice folds the two limit flags
 * into one answer. equals, hashCode and toString cover all eleven fields, so two profiles with
 * equal fields behave the same as map keys or set entries.
 */
package app.playback2;

public final class PlaybackVideoCapabilityProfile {
    public final int apiLevel;
    public final boolean lowRamDevice;
    public final boolean legacyDevice;
    public final boolean hardwareAvc1080;
    public final boolean hardwareAvc4k;
    public final boolean hardwareHevc1080;
    public final boolean hardwareHevc4k;
    public final boolean hardwareHevcMain10_4k;
    public final boolean hardwareVp94k;
    public final boolean hardwareAv14k;
    public final boolean dolbyVisionPlayback;
    public PlaybackVideoCapabilityProfile(int apiLevel, boolean lowRamDevice, boolean legacyDevice, boolean hardwareAvc1080, boolean hardwareAvc4k, boolean hardwareHevc1080, boolean hardwareHevc4k, boolean hardwareHevcMain10_4k, boolean hardwareVp94k, boolean hardwareAv14k, boolean dolbyVisionPlayback) {
        this.apiLevel = apiLevel;
        this.lowRamDevice = lowRamDevice;
        this.legacyDevice = legacyDevice;
        this.hardwareAvc1080 = hardwareAvc1080;
        this.hardwareAvc4k = hardwareAvc4k;
        this.hardwareHevc1080 = hardwareHevc1080;
        this.hardwareHevc4k = hardwareHevc4k;
        this.hardwareHevcMain10_4k = hardwareHevcMain10_4k;
        this.hardwareVp94k = hardwareVp94k;
        this.hardwareAv14k = hardwareAv14k;
        this.dolbyVisionPlayback = dolbyVisionPlayback;
    }

    /**
     * True when either limit flag is set; for example, lowRamDevice false and legacyDevice true
     * gives true.
     */
    public final boolean isConstrainedDevice() {
        return this.lowRamDevice || this.legacyDevice;
    }

    public final boolean isDolbyVisionPlayback() {
        return this.dolbyVisionPlayback;
    }

    /**
     * Compares every field, apiLevel included; null or an object of another class fails the
     * instanceof test and gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PlaybackVideoCapabilityProfile) {
            PlaybackVideoCapabilityProfile playbackVideoCapabilityProfile = (PlaybackVideoCapabilityProfile) obj;
            if (this.apiLevel == playbackVideoCapabilityProfile.apiLevel && this.lowRamDevice == playbackVideoCapabilityProfile.lowRamDevice && this.legacyDevice == playbackVideoCapabilityProfile.legacyDevice && this.hardwareAvc1080 == playbackVideoCapabilityProfile.hardwareAvc1080 && this.hardwareAvc4k == playbackVideoCapabilityProfile.hardwareAvc4k && this.hardwareHevc1080 == playbackVideoCapabilityProfile.hardwareHevc1080 && this.hardwareHevc4k == playbackVideoCapabilityProfile.hardwareHevc4k && this.hardwareHevcMain10_4k == playbackVideoCapabilityProfile.hardwareHevcMain10_4k && this.hardwareVp94k == playbackVideoCapabilityProfile.hardwareVp94k && this.hardwareAv14k == playbackVideoCapabilityProfile.hardwareAv14k && this.dolbyVisionPlayback == playbackVideoCapabilityProfile.dolbyVisionPlayback) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, mapping booleans to 1231 for true
     * and 1237 for false as Boolean.hashCode does. Overflow simply wraps. For apiLevel 30 with
     * lowRamDevice false, the first step is 30*31+1237 = 2167.
     */
    @Override
    public final int hashCode() {
        return (((((((((((((((((((this.apiLevel * 31) + (this.lowRamDevice ? 1231 : 1237)) * 31) + (this.legacyDevice ? 1231 : 1237)) * 31) + (this.hardwareAvc1080 ? 1231 : 1237)) * 31) + (this.hardwareAvc4k ? 1231 : 1237)) * 31) + (this.hardwareHevc1080 ? 1231 : 1237)) * 31) + (this.hardwareHevc4k ? 1231 : 1237)) * 31) + (this.hardwareHevcMain10_4k ? 1231 : 1237)) * 31) + (this.hardwareVp94k ? 1231 : 1237)) * 31) + (this.hardwareAv14k ? 1231 : 1237)) * 31) + (this.dolbyVisionPlayback ? 1231 : 1237);
    }

    /**
     * Builds PlaybackVideoCapabilityProfile(apiLevel=..., ...) with the fields in declaration
     * order.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaybackVideoCapabilityProfile(apiLevel=");
        sb.append(this.apiLevel);
        sb.append(", lowRamDevice=");
        sb.append(this.lowRamDevice);
        sb.append(", legacyDevice=");
        sb.append(this.legacyDevice);
        sb.append(", hardwareAvc1080=");
        sb.append(this.hardwareAvc1080);
        sb.append(", hardwareAvc4k=");
        sb.append(this.hardwareAvc4k);
        sb.append(", hardwareHevc1080=");
        sb.append(this.hardwareHevc1080);
        sb.append(", hardwareHevc4k=");
        sb.append(this.hardwareHevc4k);
        sb.append(", hardwareHevcMain10_4k=");
        sb.append(this.hardwareHevcMain10_4k);
        sb.append(", hardwareVp94k=");
        sb.append(this.hardwareVp94k);
        sb.append(", hardwareAv14k=");
        sb.append(this.hardwareAv14k);
        sb.append(", dolbyVisionPlayback=");
        return sb.append(this.dolbyVisionPlayback).append(")").toString();
    }
}

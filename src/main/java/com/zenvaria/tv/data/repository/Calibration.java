/*
 * Immutable value holding a millisecond offset, a channel count and a sample count, with equals,
 * hashCode and toString all built on the same three fields, so two instances with equal fields are
 * equal and hash alike.
 */
package com.zenvaria.tv.data.repository;

public final class Calibration {
    public static final int $stable = 0;
  private final long offsetMs;
  private final int channels;
  private final int samples;

  /**
   * Arguments come as channels, samples, offsetMs, which is not the field or toString order, so
   * callers must pass the offset last.
   */
  public Calibration(int channels, int samples, long offsetMs) {
    this.offsetMs = offsetMs;
    this.channels = channels;
    this.samples = samples;
  }

  public final int getChannels() {
    return channels;
  }

  public final long getOffsetMs() {
    return offsetMs;
  }

  public final int getSamples() {
    return samples;
  }

  @Override
  public final int hashCode() {
    // Folds the long offset as Long.hashCode does, then mixes in channels and samples with factor
    // 31; offset 0, channels 2, samples 48000 gives (0*31+2)*31+48000 = 48062.
    long offsetMs = this.offsetMs;
    return ((int) (offsetMs ^ offsetMs >>> 32) * 31 + channels) * 31 + samples;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Calibration)) {
      return false;
    }
    Calibration other = (Calibration) o;
    if (offsetMs != other.offsetMs) {
      return false;
    }
    if (channels != other.channels) {
      return false;
    }
    return samples == other.samples;
  }

  @Override
  public final String toString() {
    return "Calibration(offsetMs=" + offsetMs + ", channels=" + channels + ", samples=" + samples + ")";
  }
}

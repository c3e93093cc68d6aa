/*
 * Pairs a Gson JsonElement with the time, in milliseconds, at which it was saved.
 */
package com.zenvaria.tv.data.repository;

import com.google.gson.JsonElement;

public final class TimestampedValue {
  private final JsonElement value;
  private final long savedAtMs;

  public TimestampedValue() {
    // The no-argument form yields time 0 and a null value.
    this(0L, null);
  }

  public TimestampedValue(long savedAtMs, JsonElement value) {
    this.savedAtMs = savedAtMs;
    this.value = value;
  }

  public final long getSavedAtMs() {
    return this.savedAtMs;
  }

  public final JsonElement getValue() {
    return this.value;
  }
}

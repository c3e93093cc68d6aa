/*
 * Stream whose available count comes from an okio BufferedSource. It reports 0 only when the
 * source cannot supply even one more byte, and otherwise at least 1.
 */
package app.dns;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;

public final class SeekSafeInputStream extends FilterInputStream {
  public final BufferedSource source;

  public SeekSafeInputStream(BufferedSource source, InputStream stream) {
    super(stream);
    this.source = source;
  }

  @Override
  public final int available() throws IOException {
    // request(1) tries to buffer one byte. If the wrapped stream reports 0 while the source
    // already holds data, 1 is returned instead.
    return this.source.request(1L) ? Math.max(1, super.available()) : 0;
  }
}

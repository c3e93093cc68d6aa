/*
 * IOException carrying either a fixed playback redirect-limit message or a message chosen by the
 * caller.
 */
package app.dns;

import java.io.IOException;

public final class RedirectLimitExceededException extends IOException {
  public RedirectLimitExceededException() {
    super("Playback redirect limit exceeded");
  }

  public RedirectLimitExceededException(String message) {
    super(message);
  }
}

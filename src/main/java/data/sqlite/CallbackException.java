/*
 * Unchecked exception pairing a cause with an int kind; f4.z is called on the kind, labelled
 * "callbackName", before it is stored, and getCause returns the stored cause.
 */
package data.sqlite;

import io.sentry.f4;

public final class CallbackException extends RuntimeException {

  public final int callbackKind;
  public final Throwable cause;

  public CallbackException(int callbackName, Throwable outputClosedException) {
    super(outputClosedException);
    f4.z(callbackName, "callbackName");
    this.callbackKind = callbackName;
    this.cause = outputClosedException;
  }

  @Override
  public final Throwable getCause() {
    return cause;
  }
}

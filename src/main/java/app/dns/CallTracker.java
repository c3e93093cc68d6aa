/*
 * Tracks cancellation for one OkHttp RealCall. The canceled flag and currentCall are read and
 * written only under lock.
 */
package app.dns;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.internal.connection.RealCall;

public final class CallTracker {
  public final RealCall exchange;

  public CallTracker(RealCall exchange) {
    this.exchange = exchange;
    this.lock = new Object();
  }

  public final Object lock;

  public boolean canceled;

  public Call currentCall;

  public final void releaseCall(Call call) {
    synchronized (this.lock) {
      // Clears currentCall only if it still holds the given call, so a newer call that was stored
      // meanwhile is kept.
      if (this.currentCall == call) {
        this.currentCall = null;
      }
    }
  }

  public final void throwIfCanceled() {
    try {
      synchronized (this.lock) {
        if (this.canceled || this.exchange.isCanceled()) {
          throw new IOException("Canceled");
        }
      }
    } catch (Throwable thrown) {
      // The IOException, and anything else caught, is rethrown unchanged without being declared.
      throw sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * OkHttp event listener that keeps the shared connections map in step with one call and its
 * tracker. callStart maps the call to the tracker. callEnd and callFailed remove the entry only
 * while it still maps to this tracker. canceled marks the tracker cancelled and cancels its
 * current call.
 */
package app.dns;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.connection.RealCall;

public final class ConnectionListener extends EventListener {
  public final ProxyCancellationBridge pool;
  public final CallTracker tracker;

  public ConnectionListener(ProxyCancellationBridge pool, CallTracker tracker) {
    this.pool = pool;
    this.tracker = tracker;
  }

  @Override
  public final void callEnd(Call call) {
    ((ConcurrentHashMap) this.pool.connections).remove(call, this.tracker);
  }

  @Override
  public final void callFailed(Call call, IOException e) {
    ((ConcurrentHashMap) this.pool.connections).remove(call, this.tracker);
  }

  @Override
  public final void callStart(Call call) {
    ((ConcurrentHashMap) this.pool.connections).put(call, this.tracker);
  }

  @Override
  public final void canceled(Call call) {
    CallTracker tracker = this.tracker;
    Call current;
    // The flag is set and waiters are woken while the lock is held. cancel runs after the lock is
    // released, so the lock is not held during the inner call's cancellation.
    synchronized (tracker.lock) {
      tracker.canceled = true;
      tracker.lock.notifyAll();
      current = tracker.currentCall;
    }
    if (current != null) {
      current.cancel();
    }
  }
}

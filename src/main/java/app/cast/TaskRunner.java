/*
 * Runs one of five background jobs picked by kind: sending a DLNA SOAP Stop to a device,
 * refreshing a cached local host name, handing out the next alarm id from a WorkDatabase
 * preference, flushing changed keys to a metadata store, or running a supplied function. payload
 * holds the input of the chosen job and is cast to the type that job needs, so a payload of the
 * wrong type fails with ClassCastException.
 */
package app.cast;

import androidx.lifecycle.d1_2;
import androidx.work.impl.WorkDatabase;

import app.tv.lists.ListUtils2;
import connection.RealCall;
import core.Pair3;
import functions.Function0;
import http.HttpClient;
import http.HttpClientBuilder;
import http.MediaType;
import http.MediaTypeParser;
import http.Request;
import http.RequestBodyFactory;
import http.Response;

import io.sentry.y6_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import metadata.MemoryTier;
import model.Preference;
import scheduling.IdGenerator;
import userdata.KeysMap;
import userdata.MetadataStore;
import util.Closeables;

/**
 * Callable running one of several background tasks, selected by {@code kind}.
 */
public final class TaskRunner implements Callable {
    /**
     * 0 sends Stop, 1 refreshes the host name, 2 allocates an alarm id and 3 flushes keys; any
     * other value runs payload as a Function0.
     */
    public final int kind;
    public final Object payload;

    public TaskRunner(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object call() throws UnknownHostException {
        int i;
        switch (this.kind) {
            case 0:
                {
                    d1_2 requestBuilder = new d1_2(12);
                    DlnaDevice dlnaDevice = (DlnaDevice) this.payload;
                    requestBuilder.R(dlnaDevice.avTransportControlUrl);
                    String serviceType = dlnaDevice.avTransportServiceType;
                    // The SOAPAction value is the service type joined to the action with a hash
                    // sign, all inside double quotes.
                    requestBuilder.G("SOAPAction", "\"" + serviceType + "#Stop\"");
                    requestBuilder.G("Connection", "close");
                    DlnaRendererController dlnaRendererController = DlnaRendererController.instance;
                    // InstanceID 0 is the only argument of the Stop action.
                    String buildSoapEnvelope = DlnaRendererController.buildSoapEnvelope(serviceType, "Stop", ListUtils2.listOf(new Pair3("InstanceID", "0")));
                    Pattern pattern = MediaType.typePattern;
                    requestBuilder.I("POST", RequestBodyFactory.create(buildSoapEnvelope, MediaTypeParser.parse("text/xml; charset=utf-8")));
                    Request request = requestBuilder.s();
                    HttpClientBuilder builder = ((HttpClient) DlnaRendererController.lazyValue.getValue()).newBuilder();
                    // Stop gets its own client derived from the shared one, with a 1500 ms
                    // timeout.
                    builder.timeout(1500L, TimeUnit.MILLISECONDS);
                    Response response = ((RealCall) new HttpClient(builder).newCall(request)).execute();
                    Boolean isSuccessful;
                    try {
                        isSuccessful = response.isSuccessful();
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // If reading the status throws, the response is closed with that
                            // throwable attached before it propagates.
                            Closeables.closeFinally(response, th);
                        }
                    }
                    response.close();
                    return isSuccessful;
                }
            case 1:
                {
                    io.sentry.k0 hostnameCache = (io.sentry.k0) this.payload;
                    hostnameCache.getClass();
                    try {
                        hostnameCache.e.getClass();
                        // b receives the canonical host name, and c receives an expiry time of now
                        // plus a milliseconds.
                        hostnameCache.b = InetAddress.getLocalHost().getCanonicalHostName();
                        hostnameCache.c = System.currentTimeMillis() + hostnameCache.a;
                    } finally {
                        // Runs even when the lookup throws UnknownHostException, so the d flag is
                        // reset on every path.
                        hostnameCache.d.set(false);
                    }
                    return null;
                }
            case 2:
                {
                    IdGenerator idGenerator = (IdGenerator) this.payload;
                    WorkDatabase workDatabase = (WorkDatabase) idGenerator.workDatabase;
                    Long lastId = workDatabase.l().L("next_alarm_manager_id");
                    if (lastId != null) {
                        i = (int) lastId.longValue();
                    } else {
                        i = 0;
                    }
                    // Wraps at the int limit: a stored 5 returns 5 and stores 6, while
                    // Integer.MAX_VALUE returns itself and stores 0. A missing key counts as 0.
                    int nextId = i != Integer.MAX_VALUE ? i + 1 : 0;
                    workDatabase.l().M(new Preference("next_alarm_manager_id", (long) nextId));
                    return Integer.valueOf(i);
                }
            case 3:
                {
                    y6_2 keysHolder = (y6_2) this.payload;
                    ((AtomicReference) keysHolder.r).set(null);
                    Map keys = null;
                    // The mark on q is read and cleared together under the holder's lock. The
                    // store write runs only after the lock is released.
                    synchronized (keysHolder) {
                        if (((AtomicMarkableReference) keysHolder.q).isMarked()) {
                            Map current = ((KeysMap) ((AtomicMarkableReference) keysHolder.q).getReference()).getKeys();
                            AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) keysHolder.q;
                            atomicMarkableReference.set((KeysMap) atomicMarkableReference.getReference(), false);
                            keys = current;
                        }
                    }
                    // Nothing is written when q was not marked.
                    if (keys != null) {
                        MemoryTier memoryTier = (MemoryTier) keysHolder.s;
                        ((MetadataStore) memoryTier.store).writeKeyData((String) memoryTier.sessionId, keys, keysHolder.p);
                    }
                    return null;
                }
            default:
                // Any kind other than 0 to 3 invokes payload and returns its value as a List.
                return (List) ((Function0) this.payload).invoke();
        }
    }
}

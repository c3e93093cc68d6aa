/*
 * Serves many small callback roles in one class, chosen by which interface method is called and,
 * inside the methods that switch, by kind. first and second hold the two captured values, and
 * methods cast them to the types their role needs, so a mismatched pairing throws
 * ClassCastException. Roles include building cue or passthrough extractors, folding cue batches
 * into an extractor, loading stored events with their metadata from SQLite, replaying
 * SessionListener calls, creating components, deleting events or recording drops, sending one
 * event to two listeners, scoring codec candidates, and several Sentry scope steps.
 */
package media.decoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;

import androidx.lifecycle.d1_2;

import com.google.firebase.FirebaseCommonRegistrar;

import app.compat.ApplicationInfoCompat;

import app.components.ComponentCreator;
import app.components.ComponentSpec;

import app.drops.DropReason;

import app.events.Event;
import events.EventListener;

import app.eventstore.DatabaseFunction;
import app.eventstore.EventStore;
import app.eventstore.MetadataEntry;
import app.eventstore.PersistedEvent;
import app.eventstore.StoreConfig;

import app.extract.ExtractorProvider;
import app.extract.StreamExtractor;

import app.holder.ExpiryCache;

import app.media.DecoderInfo;
import app.media.ExoPlayerImpl;

import app.media2.CodecCandidate;
import app.media2.CueUtils;
import app.media2.MatchScorer;
import app.media2.MediaHelper;
import app.media2.MimeUtils;

import app.parse.ParseResult;

import app.playback2.PassthroughExtractor;

import app.player.EditorialEntry;
import app.player.EventFlags;
import app.player.Format;

import app.event.Priority;

import app.replay.FlagsCallback;
import app.replay.ListenerEvent;
import app.replay.ValueConsumer;

import app.requests.PendingRequests;

import app.source.MediaPeriodId;
import app.source.ProgressiveSourceFactory;
import app.source.SourceEventListener;
import app.source.TrackInfo;

import app.subtitles.CueBatch;
import app.subtitles.CueExtractor;
import app.subtitles.CueSample;

import app.sync.GuardedTask;

import app.tasks.MultiTask;

import app.transport.EventContext;
import app.transport.EventRecord;

import app.upload.UploadWorker;

import app.util.pair.IndexedPair;

import app.versions.LibraryVersion;

import io.sentry.c2_2;
import io.sentry.i6_2;
import io.sentry.k1_2;
import io.sentry.p6_2;
import io.sentry.protocol.v_2;
import io.sentry.t3_2;
import io.sentry.v1_2;
import io.sentry.v3_2;
import io.sentry.y0_2;
import io.sentry.y3_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class EventDispatcher implements FlagsCallback, ListenerEvent, GuardedTask, DatabaseFunction, v1_2, v3_2, y3_2,
        io.sentry.util.d_2, t3_2, EventListener, MatchScorer, ExtractorProvider, ValueConsumer, ComponentCreator {
    /**
     * Chooses the branch in accept, invoke, create(d1_2), execute and h; the other methods ignore
     * it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public EventDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 5, which invoke sends to onPayload through its default branch.
     */
    public EventDispatcher(MediaItemSnapshot first, Object second, long time) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 3, so invoke reports second through onFormatChanged.
     */
    public EventDispatcher(MediaItemSnapshot first, Format second, DecoderInfo decoderInfo) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    @Override // app.extract.ExtractorProvider
    public StreamExtractor[] create(Uri uri, Map map) {
        ProgressiveSourceFactory factory = (ProgressiveSourceFactory) this.first;
        MediaHelper parserFactory = factory.parserFactory;
        Format format = (Format) this.second;
        // A fresh parser is wrapped in a CueExtractor when parserFactory supports the format;
        // otherwise a PassthroughExtractor keeps the format as it is. Exactly one extractor is
        // returned, and the uri and map are not read.
        return new StreamExtractor[]{parserFactory.supportsFormat(format) ? new CueExtractor(factory.parserFactory.create(format), null) : new PassthroughExtractor(format)};
    }

    /**
     * This method, withFlags and withParsing all return the same provider and keep no setting.
     */
    @Override // app.extract.ExtractorProvider
    public ExtractorProvider withParserFactory(MediaHelper mediaHelper) {
        return this;
    }

    @Override // app.replay.ValueConsumer
    public void accept(Object obj) {
        switch (this.kind) {
            case 20:
                // Kind 20 forwards track info, taking the index and MediaPeriodId from the
                // IndexedPair in first.
                SourceEventListener listener = (SourceEventListener) obj;
                listener.onTrackInfo(((IndexedPair) this.first).index, (MediaPeriodId) ((IndexedPair) this.first).value, (TrackInfo) this.second);
                return;
            default:
                // Other kinds fold a cue batch into the CueExtractor in first, with second an
                // AtomicLong holding the greatest end time seen.
                CueBatch batch = (CueBatch) obj;
                CueExtractor extractor = (CueExtractor) this.first;
                CueSample sample = new CueSample(batch.startTime, CueUtils.copyCues(batch.cues, batch.duration));
                extractor.samples.add(sample);
                long endTime = batch.endTime;
                // An end time equal to the sentinel -9223372036854775807 leaves the AtomicLong
                // untouched; the first real end replaces a sentinel stored there, and later ends
                // keep the maximum. Example: starting from the sentinel, ends 500 then 300 leave
                // 500.
                if (endTime != -9223372036854775807L) {
                    AtomicLong latest = (AtomicLong) this.second;
                    latest.set(latest.get() == -9223372036854775807L ? endTime : Math.max(latest.get(), endTime));
                }
                long startTime = extractor.startTime;
                // The sample is always stored, but it is emitted only when the extractor's start
                // time is the sentinel or the batch ends at or after that start; with a start of
                // 1000, a batch ending at 900 is kept but not emitted.
                if (startTime == -9223372036854775807L || endTime >= startTime) {
                    extractor.emit(sample);
                }
                return;
        }
    }

    @Override // app.eventstore.DatabaseFunction
    public Object apply(Object obj) {
        // Loads up to loadBatchSize events for the context's own priority first, then tops up from
        // the other priorities in enum order, then merges each event's stored metadata into it.
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore store = (EventStore) this.first;
        StoreConfig config = store.config;
        int batchSize = config.loadBatchSize;
        EventContext context = (EventContext) this.second;
        ArrayList events = store.loadEvents(database, context, batchSize);
        for (Priority priority : Priority.values()) {
            if (priority != context.priority) {
                int size = events.size();
                // Other priorities may fill only the room left. Example: with a batch size of 50
                // and 30 events loaded, it asks for 20 more, and once 50 are held the loop stops.
                int remaining = config.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.loadEvents(database, context.withPriority(priority), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds one IN clause from the ids, such as event_id IN (3,7,9); with no events it
        // becomes event_id IN ().
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // The getLong(0), getString(1) and getString(2) calls below depend on the column order
        // given here.
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            query.close();
        }
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            // Events without metadata stay as loaded; the others are rebuilt with every entry
            // added and swapped in through the iterator, which keeps the list order.
            if (hashMap.containsKey(persistedEvent.id)) {
                PendingRequests builder = persistedEvent.event.toBuilder();
                long eventId = persistedEvent.id;
                for (MetadataEntry entry : (Set<MetadataEntry>) hashMap.get(eventId)) {
                    builder.addMetadata(entry.key, entry.value);
                }
                EventRecord record = builder.build();
                listIterator.set(new PersistedEvent(eventId, persistedEvent.transportContext, record));
            }
        }
        return events;
    }

    @Override // app.replay.ListenerEvent
    public void invoke(Object obj) {
        int kind = this.kind;
        SessionListener listener = (SessionListener) obj;
        // Kinds 1 to 4 replay track info, an error, a format change or an editorial entry; any
        // other kind, such as 5, goes to onPayload.
        switch (kind) {
            case 1:
                listener.onTrackInfo((MediaItemSnapshot) this.first, (TrackInfo) this.second);
                return;
            case 2:
                listener.onError((MediaItemSnapshot) this.first, (Exception) this.second);
                return;
            case 3:
                listener.onFormatChanged((MediaItemSnapshot) this.first, (Format) this.second);
                return;
            case 4:
                {
                    MediaItemSnapshot snapshot = (MediaItemSnapshot) this.first;
                    EditorialEntry entry = (EditorialEntry) this.second;
                    listener.onEditorialEntry(snapshot, entry);
                    int value = entry.value;
                    return;
                }
            default:
                listener.onPayload((MediaItemSnapshot) this.first, this.second);
                return;
        }
    }

    @Override // app.replay.FlagsCallback
    public void run(Object obj, EventFlags eventFlags) {
        SessionListener listener = (SessionListener) obj;
        // The event flags are paired with the event map of the PlaybackCoordinator in first, then
        // handed to onPlayerEvents together with the player in second.
        ExpiryCache cache = new ExpiryCache(eventFlags, ((PlaybackCoordinator) this.first).eventMap);
        listener.onPlayerEvents((ExoPlayerImpl) this.second, cache);
    }

    @Override
    public void d(y0_2 scope) {
        io.sentry.android.core.internal.gestures.g_2 gestureListener = (io.sentry.android.core.internal.gestures.g_2) this.first;
        // Builds a MultiTask from first, this scope, the k1_2 in second and the constant 7, and
        // passes it to scope.w.
        scope.w(new MultiTask(gestureListener, scope, (k1_2) this.second, 7));
    }

    @Override // app.components.ComponentCreator
    public Object create(d1_2 container) {
        switch (this.kind) {
            case 21:
                // Kind 21 returns a LibraryVersion named by first, with its value picked by the
                // variant of the ExchangeException in second.
                Context context = (Context) container.d(Context.class);
                ExchangeException selector = (ExchangeException) this.second;
                switch (selector.variant) {
                    case 25:
                        String targetSdk;
                        // Variant 25 gives the target SDK as text, or an empty string when there
                        // is no ApplicationInfo.
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            targetSdk = String.valueOf(applicationInfo.targetSdkVersion);
                        } else {
                            targetSdk = "";
                        }
                        return new LibraryVersion((String) this.first, targetSdk);
                    case 26:
                        String minSdk = "";
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // minSdkVersion is read only on API 24 and above; below that, or when
                        // ApplicationInfo is missing, the value is empty.
                        if (!(applicationInfo2 == null || Build.VERSION.SDK_INT < 24)) {
                            minSdk = String.valueOf(ApplicationInfoCompat.minSdkVersion(applicationInfo2));
                        }
                        return new LibraryVersion((String) this.first, minSdk);
                    case 27:
                        String deviceType = "";
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Features are tested in the order tv, watch, auto, embedded, so the first
                        // match wins. Embedded is checked only from API 26, and no match leaves an
                        // empty string.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            deviceType = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            deviceType = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            deviceType = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            deviceType = "embedded";
                        }
                        return new LibraryVersion((String) this.first, deviceType);
                    default:
                        // Other variants use the installer package name run through
                        // FirebaseCommonRegistrar.a, or an empty string when none is recorded.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        return new LibraryVersion((String) this.first, installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "");
                }
            default:
                String sectionName = (String) this.first;
                ComponentSpec spec = (ComponentSpec) this.second;
                try {
                    // Other kinds run the spec's factory inside a trace section named by first;
                    // endSection in finally keeps begin and end paired even if the factory throws.
                    Trace.beginSection(sectionName);
                    return spec.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override // app.extract.ExtractorProvider
    public ExtractorProvider withFlags(int flags) {
        return this;
    }

    @Override // app.sync.GuardedTask
    public Object execute() {
        switch (this.kind) {
            case 6:
                EventStore store = (EventStore) ((UploadWorker) this.first).store;
                Iterable iterable = (Iterable) this.second;
                // Kind 6 deletes the events whose ids are in second; an empty iterable skips the
                // statement rather than issuing it with an empty id list.
                if (iterable.iterator().hasNext()) {
                    store.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)).execute();
                }
                return null;
            default:
                UploadWorker worker = (UploadWorker) this.first;
                // Other kinds record one drop per map entry, passing the key as the string
                // argument and the Integer count widened to long.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    ((EventStore) worker.metrics).recordDrop((long) ((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void h(k1_2 span) {
        // The scope in second gets q only when span is the very object held for this kind: first
        // for kinds 10 and 11, otherwise the t field of first.
        switch (this.kind) {
            case 10:
                p6_2 expected = (p6_2) this.first;
                if (span == expected) {
                    ((y0_2) this.second).q();
                    return;
                }
                return;
            case 11:
                if (span == ((k1_2) this.first)) {
                    ((y0_2) this.second).q();
                    return;
                }
                return;
            default:
                if (span == ((io.sentry.android.core.internal.gestures.g_2) this.first).t) {
                    ((y0_2) this.second).q();
                    return;
                }
                return;
        }
    }

    /**
     * Delivers the event to first and then to second; if first throws, second never sees the
     * event.
     */
    @Override // events.EventListener
    public void onEvent(Event event) {
        ((EventListener) this.first).onEvent(event);
        ((EventListener) this.second).onEvent(event);
    }

    @Override // app.media2.MatchScorer
    public int score(Object obj) {
        boolean mimeMatches;
        CodecCandidate candidate = (CodecCandidate) obj;
        Format format = (Format) this.second;
        String formatMime = format.mimeType;
        String candidateMime = candidate.mimeType;
        // The MIME check accepts the format's own type or the fallback type MimeUtils gives for
        // that format.
        if (!candidateMime.equals(formatMime) && !candidateMime.equals(MimeUtils.fallbackMimeType(format))) {
            mimeMatches = false;
        } else {
            mimeMatches = true;
        }
        // Scoring is all or nothing: a score of 1 needs a MIME match plus canDecode with the
        // Context in first and canHandle; anything else scores 0.
        if (!mimeMatches || !candidate.canDecode((Context) this.first, format, false) || !candidate.canHandle(format)) {
            return 0;
        }
        return 1;
    }

    @Override
    public Object k() {
        // Example: a second of ab12-cd34 yields ab12cd34.
        String id = (String) this.second;
        Charset charset = io.sentry.util.l_2.a;
        // The short placeholder id stands for the all-zero id; dashes are removed from the result.
        return (id.equals("0000-0000") ? "00000000-0000-0000-0000-000000000000" : id).replace("-", "");
    }

    @Override
    public Object l() {
        Object obj;
        c2_2 reader = (c2_2) this.second;
        try {
            // Tries D0, then O if that throws, then V if O throws too; an exception from V reaches
            // the caller.
            obj = reader.D0();
        } catch (Exception e) {
            try {
                obj = reader.O();
            } catch (Exception e2) {
                obj = reader.V();
            }
            return obj;
        }
        return obj;
    }

    @Override
    public void m(ParseResult result) {
        io.sentry.d_2 target = (io.sentry.d_2) result.data;
        // Runs only while target.e is true and sets it to false at the end, so later calls change
        // nothing.
        if (target.e) {
            y0_2 scopes = (y0_2) this.first;
            ParseResult propagation = scopes.G();
            v_2 replayId = scopes.i();
            // Each value goes to target.b under a sentry- key, taken from the first element of
            // scopes.G(), the parsed DSN and the options in second.
            target.b("sentry-trace_id", ((v_2) propagation.first).toString());
            i6_2 options = (i6_2) this.second;
            target.b("sentry-public_key", options.retrieveParsedDsn().b);
            target.b("sentry-release", options.getRelease());
            target.b("sentry-environment", options.getEnvironment());
            // The replay key is written only when the id differs from v_2.q.
            if (!v_2.q.equals(replayId)) {
                target.b("sentry-replay_id", replayId.toString());
            }
            target.b("sentry-org_id", options.getEffectiveOrgId());
            // The transaction and sampled keys are passed null, and target.c is cleared while
            // target.e still holds.
            target.b("sentry-transaction", null);
            if (target.e) {
                target.c = null;
            }
            target.b("sentry-sampled", null);
            target.e = false;
        }
    }

    @Override // app.extract.ExtractorProvider
    public ExtractorProvider withParsing(boolean enabled) {
        return this;
    }
}

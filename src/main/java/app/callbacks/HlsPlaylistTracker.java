/*
 * Builds a playlist request whose URI carries _HLS_pathway and _HLS_throughput query parameters
 * and hands it to playlistLoader, with playlistListener as the callback. The constructor creates
 * that listener, pointing back at this tracker, and an event dispatcher whose Handler runs on the
 * looper returned by i0_2.x(). loadPlaylist reads playlistUri, playlistRef and playlistLoader, so
 * all three must be set before it is called; TaskRunner calls it when run. toLoadEvent is a
 * standalone static helper that turns a loadable and its timings into a u_2.
 */
package app.callbacks;

import app.util.pair.f0_2;

import ad.s_2;
import ad.x1_2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import j5.j;
import j5.k_2;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import app.media2.b0_2;

import p5.t_2;
import p5.u_2;

import app.media3.i_2;

import app.concurrent.o_2;
import app.concurrent.r_2;

import app.replay.i0_2;

import app.tv.lists.n_2;

import z4.c0_2;
import z4.l_2;

public final class HlsPlaylistTracker {
    public final j dataSourceFactory;
    public final w4.f0_2 eventDispatcher;
    public final MultiModeCallback playlistListener;
    public o_2 playlistLoader;
    public Uri playlistUri;
    public MediaChunk lastSegment;
    public f0_2 listener;
    public i_2 playlistRef;
    public boolean released;
    public w4.f0_2 pendingLoad;

    public HlsPlaylistTracker(j dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
        playlistListener = new MultiModeCallback(0, this);
        Looper looper = i0_2.x();
        eventDispatcher = new w4.f0_2(new Handler(looper, null));
    }

    /**
     * Copies loadable.p and loadable.q with the elapsed time into a t_2, then three fields of
     * loadable.s and the load duration, and wraps the result in a u_2.
     */
    public static u_2 toLoadEvent(r_2 loadable, long elapsedRealtimeMs, long loadDurationMs) {
        t_2 eventData = new t_2(loadable.p, loadable.q, elapsedRealtimeMs);
        c0_2 info = loadable.s;
        eventData.d = info.r;
        eventData.e = info.s;
        eventData.f = loadDurationMs;
        eventData.g = info.q;
        return new u_2(eventData);
    }

    public final void loadPlaylist() {
        n_2.q(released);
        Uri uri = playlistUri;
        // getClass() on a null playlistUri throws NullPointerException here, before any request is
        // built; the same check is made for playlistRef and playlistLoader further down.
        uri.getClass();
        Uri.Builder builder = uri.buildUpon();
        i_2 holder = playlistRef;
        holder.getClass();
        // The object held in playlistRef must be a k_2, or this cast throws ClassCastException.
        k_2 playlist = (k_2) holder.q;
        n_2.q(playlist.k);
        String pathway = playlist.l;
        String throughputEstimate = String.valueOf(playlist.c.f());
        s_2.c("_HLS_pathway", pathway);
        s_2.c("_HLS_throughput", throughputEstimate);
        x1_2 params = x1_2.b(2, new Object[]{"_HLS_pathway", pathway, "_HLS_throughput", throughputEstimate}, null);
        // Sorted so the query parameters are appended in key order.
        for (Map.Entry param : new TreeMap<>(params).entrySet()) {
            builder.appendQueryParameter((String) param.getKey(), (String) param.getValue());
        }
        Map emptyMap = Collections.EMPTY_MAP;
        Uri uri2 = builder.build();
        uri2.getClass();
        l_2 dataSpec = new l_2(uri2, 0L, 1, null, emptyMap, 0L, -1L, null, 0);
        r_2 loadable =
                new r_2(dataSourceFactory.a(), dataSpec, 8, new b0_2(17));
        o_2 loader = playlistLoader;
        loader.getClass();
        loader.f(loadable, playlistListener, 0);
    }
}

/*
 * Keeps a static map from a requested movie id to its SiblingInfo, plus a version counter that
 * callers can read through getVersion to notice changes. putMovie is the only method that writes
 * the map. remapMovieIds rewrites the resolved ids of a stored entry's siblings and stores the
 * result through putMovie, so the same eviction and version rules apply. Ids of zero or below are
 * never stored, and lookups for them return null.
 */
package com.zenvaria.tv.data.repository;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class MovieCache {
    /**
     * When the map holds this many entries, putting an unseen id clears the map first, so a 65th
     * distinct id leaves only itself.
     */
    private static final int MAX_MOVIES = 64;
    public static final double MIN_DISTANCE_FROM_REQUESTED_MIN = 4.0;
    public static final MovieCache INSTANCE = new MovieCache();
    private static final ConcurrentHashMap<Integer, SiblingInfo> byMovie = new ConcurrentHashMap<>();
    /**
     * Starts at 0 and rises by one on each putMovie that either stores an id with no previous
     * entry or changes the sibling ids or titles.
     */
    private static final AtomicInteger versionCounter = new AtomicInteger(0);
    public static final double SIBLING_RUNTIME_TOLERANCE_MIN = 1.5;
    public static final int $stable = 8;

    public static int getVersion() {
        return versionCounter.get();
    }

    public static SiblingInfo getMovie(Integer requestedTmdbId) {
        if (requestedTmdbId != null) {
            // Non-positive ids become null, so they return null without touching the map.
            requestedTmdbId = requestedTmdbId.intValue() > 0 ? requestedTmdbId : null;
            if (requestedTmdbId != null) {
                int id = requestedTmdbId.intValue();
                return byMovie.get(Integer.valueOf(id));
            }
        }
        return null;
    }

    // Clears the cache when full; bumps the version only when sibling ids or titles changed.
    public static void putMovie(int requestedTmdbId, SiblingInfo info) {
        if (requestedTmdbId <= 0) {
            return;
        }
        ConcurrentHashMap<Integer, SiblingInfo> map = byMovie;
        // A full map is cleared only for a new key. With 64 entries, replacing a stored id keeps
        // all 64, while an unseen id leaves just that one.
        if (map.size() >= MAX_MOVIES) {
            if (!map.containsKey(Integer.valueOf(requestedTmdbId))) {
                map.clear();
            }
        }
        // The new SiblingInfo replaces the old one even when nothing differs; only the version
        // bump is skipped.
        SiblingInfo previous = map.put(Integer.valueOf(requestedTmdbId), info);
        if (previous != null) {
            Iterable<Sibling> iterable = (Iterable<Sibling>) previous.getSiblings();
            // Builds (tmdbId, titles) pairs in sibling order. List.equals compares position by
            // position, so the same siblings in another order count as a change.
            List<vf.l_2> destination = new ArrayList<>(wf.q_2.t(iterable, 10));
            for (Sibling sibling : iterable) {
                destination.add(new vf.l_2(sibling.getTmdbId(), sibling.getTitles()));
            }
            Iterable<Sibling> iterable2 = (Iterable<Sibling>) info.getSiblings();
            List<vf.l_2> destination2 = new ArrayList<>(wf.q_2.t(iterable2, 10));
            for (Sibling sibling : iterable2) {
                destination2.add(new vf.l_2(sibling.getTmdbId(), sibling.getTitles()));
            }
            if (destination.equals(destination2)) {
                return;
            }
        }
        versionCounter.incrementAndGet();
    }

    // Applies the id map to each sibling, keeping its current id when unmapped.
    public static void remapMovieIds(int movieTmdbId, Map<Integer, Integer> idMap) {
        SiblingInfo existing = byMovie.get(Integer.valueOf(movieTmdbId));
        if (existing == null) {
            return;
        }

        Iterable<Sibling> iterable = (Iterable<Sibling>) existing.getSiblings();
        List<Sibling> destination = new ArrayList<>(wf.q_2.t(iterable, 10));

        for (Sibling sibling : iterable) {
            // The map is keyed by the sibling's tmdbId. For example, {10→20} gives sibling 10
            // resolved id 20, while sibling 11 falls back to its own resolved id.
            Integer mappedId = idMap.get(sibling.getTmdbId());
            if (mappedId == null) {
                mappedId = sibling.getResolvedId();
            }
            destination.add(Sibling.withResolvedId(sibling, mappedId));
        }

        SiblingInfo remapped = SiblingInfo.withSiblings(existing, destination);
        // Goes through putMovie, so the version rises only if the sibling ids or titles compared
        // there differ from the stored entry.
        putMovie(movieTmdbId, remapped);
    }
}

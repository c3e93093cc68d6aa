/*
 * Combines Trakt watched-history records. mergeIdentities builds a TraktIds2 whose fields come
 * from the first argument where usable and from the second otherwise. movieIdentities turns a
 * movie's ids into prefixed string keys. createSyncCallbacks passes four method references, bound
 * to this object, into a new TraktWatchedPaginator. The static helpers keep no state.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.TraktIds2;
import com.zenvaria.tv.data.api.TraktWatchedMovie;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class TraktWatchedMerger {
    public static final int $stable = 0;
    public static final TraktWatchedMerger INSTANCE = new TraktWatchedMerger();

    public static TraktIds2 mergeIdentities(TraktIds2 traktIds2, TraktIds2 traktIds22) {
        Integer num;
        String str;
        // trakt, tmdb and tvdb fall back to the second argument only when the first's is null; for
        // example, first (trakt 5, tmdb null) and second (trakt 9, tmdb 12) give trakt 5, tmdb 12.
        if (traktIds2.getTrakt() == null) {
            num = traktIds22.getTrakt();
        } else {
            num = traktIds2.getTrakt();
        }
        Integer tmdb = traktIds2.getTmdb();
        if (tmdb == null) {
            tmdb = traktIds22.getTmdb();
        }
        Integer tvdb = traktIds2.getTvdb();
        if (tvdb == null) {
            tvdb = traktIds22.getTvdb();
        }
        String imdb = traktIds2.getImdb();
        String str2 = null;
        // The first imdb is also set aside when ug.l_2.Q0 is true for it, and the second's imdb,
        // which may be null, takes its place.
        if (imdb != null) {
            if (ug.l_2.Q0(imdb)) {
                str = null;
            } else {
                str = imdb;
            }
            if (str == null) {
                str = traktIds22.getImdb();
            }
        } else {
            str = traktIds22.getImdb();
        }
        String slug = traktIds2.getSlug();
        // slug follows the same rule as imdb; str2 starts as null, so it stays null when the first
        // slug is set aside and the second is null.
        if (slug != null) {
            if (!ug.l_2.Q0(slug)) {
                str2 = slug;
            }
            if (str2 == null) {
                str2 = traktIds22.getSlug();
            }
        } else {
            str2 = traktIds22.getSlug();
        }
        return new TraktIds2(num, tmdb, tvdb, str, str2);
    }

    // Collects the non-null identity keys of a movie in trakt, tmdb, imdb order.
    public static Set<String> movieIdentities(TraktWatchedMovie traktWatchedMovie) {
        String str;
        String str2;
        // Each key is built only from a non-null id, so a missing id adds nothing.
        TraktIds2 ids = traktWatchedMovie.getMovie().getIds();
        Number trakt = ids.getTrakt();
        if (trakt != null) {
            str = io.sentry.f4.u(trakt.intValue(), "movie:trakt:");
        } else {
            str = null;
        }
        Number tmdb = ids.getTmdb();
        if (tmdb != null) {
            str2 = io.sentry.f4.u(tmdb.intValue(), "movie:tmdb:");
        } else {
            str2 = null;
        }
        String imdb = ids.getImdb();
        String str3 = null;
        if (imdb != null) {
            // The imdb text passes through two helpers and is kept only when Q0 is false for the
            // result; it then gets the "movie:imdb:" prefix.
            String trim = ug.l_2.r1(imdb).toString();
            if (trim != null) {
                String lowerCase = p7.e_2.v(Locale.US, "US", trim, Locale.US, "toLowerCase(...)");
                if (!ug.l_2.Q0(lowerCase)) {
                    str3 = lowerCase;
                }
                if (str3 != null) {
                    str3 = "movie:imdb:".concat(str3);
                }
            }
        }
        // Nulls are skipped and the LinkedHashSet keeps insertion order and drops duplicates, so
        // the set holds zero to three keys, and it is empty when the movie has no usable ids.
        String[] candidates = {str, str2, str3};
        LinkedHashSet<String> identities = new LinkedHashSet<>();
        for (int i = 0; i < 3; i++) {
            String candidate = candidates[i];
            if (candidate != null) {
                identities.add(candidate);
            }
        }
        return identities;
    }

    public final TraktWatchedPaginator createSyncCallbacks() {
        // The first argument of each reference is the arity, 1 for the one-argument methods and 2
        // for mergeShows; each reference names its target by method name and JVM signature, so
        // renaming a target method means updating these strings.
        return new TraktWatchedPaginator(
                new IndexedFunctionReference(1, this, TraktWatchedMerger.class, "showIdentity",
                        "showIdentity(Lcom/zenvaria/tv/data/api/TraktWatchedShow;)Ljava/lang/String;", 0, 23),
                new IndexedFunctionReference(1, this, TraktWatchedMerger.class, "showEpisodeIdentities",
                        "showEpisodeIdentities(Lcom/zenvaria/tv/data/api/TraktWatchedShow;)Ljava/util/Set;", 0, 24),
                new MultiFunctionReference(2, this, TraktWatchedMerger.class, "mergeShows",
                        "mergeShows(Lcom/zenvaria/tv/data/api/TraktWatchedShow;Lcom/zenvaria/tv/data/api/TraktWatchedShow;)Lcom/zenvaria/tv/data/api/TraktWatchedShow;",
                        0, 1),
                new IndexedFunctionReference(1, this, TraktWatchedMerger.class, "logRetry",
                        "logRetry(Lcom/zenvaria/tv/data/repository/TraktWatchedRetryEvent;)V", 0, 25));
    }
}

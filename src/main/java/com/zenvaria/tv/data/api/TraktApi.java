/*
 * A Retrofit interface for the Trakt REST API covering history and watchlist sync, watched lists,
 * playback progress, scrobbling, hidden items, comments, list search and list reads. Each method
 * is a suspend function whose result type is the Continuation's type argument. User calls take an
 * Authorization header along with the trakt-api-key and trakt-api-version headers, while comments,
 * search and list reads send only the key and version. Paged reads take page and limit queries.
 * The nested helpers fix version "2", extended "full", page 1 and limit 100 for list items.
 */
package com.zenvaria.tv.data.api;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface TraktApi {
    /**
     * Posts a SyncRequest to add history entries; removeFromHistory sends the same body type to
     * the remove path, so one request object works for both directions.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("sync/history")
    Object addToHistory(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Body SyncRequest syncRequest, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    /**
     * Adds watchlist entries from a TraktWatchlistBody; the reply uses the same TraktSyncResponse
     * type as the history calls.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("sync/watchlist")
    Object addToWatchlist(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Body TraktWatchlistBody traktWatchlistBody, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    /**
     * Reads sync/last_activities for the authorized user into SyncRequest2; it takes no paging and
     * sends no body.
     */
    @retrofit2.http.GET("sync/last_activities")
    @retrofit2.http.Headers("Content-Type: application/json")
    Object getLastActivities(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, kotlin.coroutines.Continuation<? super SyncRequest2> continuation);

    /**
     * One page of watched movies; page and limit are primitive ints, so both are always sent and
     * the caller must choose them, for example page 1 with limit 100.
     */
    @retrofit2.http.GET("sync/watched/movies")
    @retrofit2.http.Headers("Content-Type: application/json")
    Object getWatchedMovies(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchedMovie>> continuation);

    /**
     * Same paging rules as getWatchedMovies, but each entry is decoded as TraktWatchedShow.
     */
    @retrofit2.http.GET("sync/watched/shows")
    @retrofit2.http.Headers("Content-Type: application/json")
    Object getWatchedShows(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchedShow>> continuation);

    /**
     * Pauses a scrobble; start, pause and stop all send TraktScrobbleBody and return
     * TraktScrobbleResponse, and differ only in their path.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("scrobble/pause")
    Object pauseScrobble(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Body TraktScrobbleBody traktScrobbleBody, kotlin.coroutines.Continuation<? super TraktScrobbleResponse> continuation);

    /**
     * Removes history entries using the same SyncRequest shape that addToHistory posts.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("sync/history/remove")
    Object removeFromHistory(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Body SyncRequest syncRequest, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    /**
     * Counterpart of addToWatchlist that posts the same body type to the remove path.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("sync/watchlist/remove")
    Object removeFromWatchlist(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Body TraktWatchlistBody traktWatchlistBody, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    /**
     * A public read with no Authorization header; id and sort fill path segments, which Retrofit
     * percent-encodes, so a slash inside either value cannot add a path level.
     */
    @retrofit2.http.GET("shows/{id}/comments/{sort}")
    Object getShowComments(@retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("id") String id, @retrofit2.http.Path("sort") String sort, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktComment>> continuation);

    /**
     * Movie counterpart of getShowComments with the same parameter order and paging.
     */
    @retrofit2.http.GET("movies/{id}/comments/{sort}")
    Object getMovieComments(@retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("id") String id, @retrofit2.http.Path("sort") String sort, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktComment>> continuation);

    /**
     * Searches lists by text; extended sets the detail level and, like any null query value, is
     * left out of the URL when null.
     */
    @retrofit2.http.GET("search/list")
    Object search(@retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("query") String query, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("extended") String extended, kotlin.coroutines.Continuation<? super List<TraktListSearchResult>> continuation);

    /**
     * Episode watch history for the authorized user; a null startAt leaves out the start_at query
     * entirely.
     */
    @retrofit2.http.GET("users/me/history/episodes")
    @retrofit2.http.Headers("Content-Type: application/json")
    Object getEpisodeHistory(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("start_at") String startAt, kotlin.coroutines.Continuation<? super List<TraktHistoryItem>> continuation);

    /**
     * Movie counterpart of getEpisodeHistory with the same paging and start_at handling.
     */
    @retrofit2.http.GET("users/me/history/movies")
    @retrofit2.http.Headers("Content-Type: application/json")
    Object getMovieHistory(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("start_at") String startAt, kotlin.coroutines.Continuation<? super List<TraktHistoryItem>> continuation);

    /**
     * page and limit are boxed Integers, so either can be null, which drops it from the query; for
     * example, null and null send only the type parameter.
     */
    @retrofit2.http.GET("sync/playback")
    @retrofit2.http.Headers("Content-Type: application/json")
    Object getPlaybackProgress(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("type") String type, @retrofit2.http.Query("page") Integer page, @retrofit2.http.Query("limit") Integer limit, kotlin.coroutines.Continuation<? super List<TraktPlaybackItem>> continuation);

    /**
     * Deletes one playback entry by the numeric id in its path; the Unit result gives the caller
     * no value back, so a non-success response surfaces only as a thrown error.
     */
    @retrofit2.http.DELETE("sync/playback/{id}")
    Object removePlayback(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("id") long id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * hidden, specials and count_specials are plain strings sent exactly as given; a null one is
     * left out of the query.
     */
    @retrofit2.http.GET("shows/{id}/progress/watched")
    Object getShowWatchedProgress(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("id") String id, @retrofit2.http.Query("hidden") String hidden, @retrofit2.http.Query("specials") String specials, @retrofit2.http.Query("count_specials") String countSpecials, kotlin.coroutines.Continuation<? super TraktShowWatchedProgress> continuation);

    /**
     * Starts scrobbling with the same body type that pause and stop use.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("scrobble/start")
    Object startScrobble(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Body TraktScrobbleBody traktScrobbleBody, kotlin.coroutines.Continuation<? super TraktScrobbleResponse> continuation);

    /**
     * Stops scrobbling with the same headers and body as startScrobble.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("scrobble/stop")
    Object stopScrobble(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Body TraktScrobbleBody traktScrobbleBody, kotlin.coroutines.Continuation<? super TraktScrobbleResponse> continuation);

    /**
     * Hidden progress items; limit is a required int, while page is a nullable Integer that is
     * left out when null.
     */
    @retrofit2.http.GET("users/hidden/progress_watched")
    Object getHiddenProgress(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("type") String type, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("page") Integer page, kotlin.coroutines.Continuation<? super List<TraktHiddenItem>> continuation);

    /**
     * Takes the same parameters as getHiddenProgress but reads the progress_watched_reset section.
     */
    @retrofit2.http.GET("users/hidden/progress_watched_reset")
    Object getHiddenProgressReset(@retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Query("type") String type, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("page") Integer page, kotlin.coroutines.Continuation<? super List<TraktHiddenItem>> continuation);

    /**
     * Items of a list by id, filtered by the type path segment; TraktApiHelpers.fetchListItems
     * fills the fixed arguments for the first page.
     */
    @retrofit2.http.GET("lists/{listId}/items/{type}")
    Object getListItems(@retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("listId") String listId, @retrofit2.http.Path("type") String type, @retrofit2.http.Query("extended") String extended, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchlistItem>> continuation);

    /**
     * Summary of a list addressed by listId alone, without a username.
     */
    @retrofit2.http.GET("lists/{listId}")
    Object getList(@retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("listId") String listId, kotlin.coroutines.Continuation<? super TraktPublicListSummary> continuation);

    /**
     * Items of a list scoped under a user, with username, listId and type as path segments in that
     * order.
     */
    @retrofit2.http.GET("users/{username}/lists/{listId}/items/{type}")
    Object getUserListItems(@retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("username") String username, @retrofit2.http.Path("listId") String listId, @retrofit2.http.Path("type") String type, @retrofit2.http.Query("extended") String extended, @retrofit2.http.Query("page") int page, @retrofit2.http.Query("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchlistItem>> continuation);

    /**
     * Summary of a user's list, which needs both username and listId.
     */
    @retrofit2.http.GET("users/{username}/lists/{listId}")
    Object getUserList(@retrofit2.http.Header("trakt-api-key") String apiKey, @retrofit2.http.Header("trakt-api-version") String apiVersion, @retrofit2.http.Path("username") String username, @retrofit2.http.Path("listId") String listId, kotlin.coroutines.Continuation<? super TraktPublicListSummary> continuation);

    /**
     * Static shortcuts that fill in the fixed arguments of the two list-item endpoints, so callers
     * pass only the client id, ids, type and continuation.
     */
    final class TraktApiHelpers {
        // First page of up to 100 items of a public list, with full details
        public static Object fetchListItems(TraktApi api, String clientId, String listId, String type, Continuation continuation) {
            // The positional arguments map to apiKey, apiVersion, listId, type, extended, page and
            // limit; swapping listId and type would silently request the wrong path.
            return api.getListItems(clientId, "2", listId, type, "full", 1, 100, continuation);
        }

        // First page of up to 100 items of a user's list, with full details
        public static Object fetchUserListItems(TraktApi api, String clientId, String username, String listId, String type, Continuation continuation) {
            // Same fixed values as fetchListItems, with username placed before listId to match
            // getUserListItems.
            return api.getUserListItems(clientId, "2", username, listId, type, "full", 1, 100, continuation);
        }
    }
}

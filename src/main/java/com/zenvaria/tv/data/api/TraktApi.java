package com.zenvaria.tv.data.api;

import com.zenvaria.tv.data.repository.ListItemsContinuation;

import java.util.List;

/**
 * Each call sends the client id as trakt-api-key and an API version string; the helpers below
 * always pass "2". Calls with an Authorization parameter act on the signed-in user, and the rest
 * need only the client id.
 */
public interface TraktApi {
    /**
     * Adding and removing history entries share the SyncRequest body, so one built request can be
     * sent to either endpoint.
     */
    @ri.k_2("Content-Type: application/json")
    @ri.o_2("sync/history")
    Object addToHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 SyncRequest syncRequest, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    /**
     * Watchlist add and remove share TraktWatchlistBody in the same way.
     */
    @ri.k_2("Content-Type: application/json")
    @ri.o_2("sync/watchlist")
    Object addToWatchlist(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktWatchlistBody traktWatchlistBody, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    /**
     * Takes no paging or body; the Authorization header alone selects whose activity is returned.
     */
    @ri.f_2("sync/last_activities")
    @ri.k_2("Content-Type: application/json")
    Object getLastActivities(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, kotlin.coroutines.Continuation<? super SyncRequest2> continuation);

    /**
     * page and limit are plain ints here, so a caller must always supply both.
     */
    @ri.f_2("sync/watched/movies")
    @ri.k_2("Content-Type: application/json")
    Object getWatchedMovies(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchedMovie>> continuation);

    @ri.f_2("sync/watched/shows")
    @ri.k_2("Content-Type: application/json")
    Object getWatchedShows(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchedShow>> continuation);

    /**
     * Start, pause and stop all take the same TraktScrobbleBody; only the path differs.
     */
    @ri.k_2("Content-Type: application/json")
    @ri.o_2("scrobble/pause")
    Object pauseScrobble(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktScrobbleBody traktScrobbleBody, kotlin.coroutines.Continuation<? super TraktScrobbleResponse> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("sync/history/remove")
    Object removeFromHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 SyncRequest syncRequest, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("sync/watchlist/remove")
    Object removeFromWatchlist(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktWatchlistBody traktWatchlistBody, kotlin.coroutines.Continuation<? super TraktSyncResponse> continuation);

    /**
     * Comments are read without Authorization; id and sort both fill path segments.
     */
    @ri.f_2("shows/{id}/comments/{sort}")
    Object getShowComments(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") String id, @ri.s_2("sort") String sort, @ri.t_2("page") int page, @ri.t_2("limit") int limit, kotlin.coroutines.Continuation<? super List<CacheRepository>> continuation);

    @ri.f_2("movies/{id}/comments/{sort}")
    Object getMovieComments(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") String id, @ri.s_2("sort") String sort, @ri.t_2("page") int page, @ri.t_2("limit") int limit, kotlin.coroutines.Continuation<? super List<CacheRepository>> continuation);

    /**
     * extended is passed through as text; search takes no Authorization.
     */
    @ri.f_2("search/list")
    Object search(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("query") String query, @ri.t_2("page") int page, @ri.t_2("limit") int limit, @ri.t_2("extended") String extended, kotlin.coroutines.Continuation<? super List<TraktListSearchResult>> continuation);

    /**
     * start_at is a string, so the caller formats the lower time bound itself.
     */
    @ri.f_2("users/me/history/episodes")
    @ri.k_2("Content-Type: application/json")
    Object getEpisodeHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, @ri.t_2("start_at") String startAt, kotlin.coroutines.Continuation<? super List<TraktHistoryItem>> continuation);

    @ri.f_2("users/me/history/movies")
    @ri.k_2("Content-Type: application/json")
    Object getMovieHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, @ri.t_2("start_at") String startAt, kotlin.coroutines.Continuation<? super List<TraktHistoryItem>> continuation);

    /**
     * page and limit are boxed Integers here, so a caller can pass null for either.
     */
    @ri.f_2("sync/playback")
    @ri.k_2("Content-Type: application/json")
    Object getPlaybackProgress(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("type") String type, @ri.t_2("page") Integer page, @ri.t_2("limit") Integer limit, kotlin.coroutines.Continuation<? super List<TraktPlaybackItem>> continuation);

    /**
     * The entry id is a long, unlike the string ids in the other paths.
     */
    @ri.b_2("sync/playback/{id}")
    Object removePlayback(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") long id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * hidden, specials and count_specials are strings, so the caller supplies their text form.
     */
    @ri.f_2("shows/{id}/progress/watched")
    Object getShowWatchedProgress(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") String id, @ri.t_2("hidden") String hidden, @ri.t_2("specials") String specials, @ri.t_2("count_specials") String countSpecials, kotlin.coroutines.Continuation<? super TraktShowProgress> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("scrobble/start")
    Object startScrobble(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktScrobbleBody traktScrobbleBody, kotlin.coroutines.Continuation<? super TraktScrobbleResponse> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("scrobble/stop")
    Object stopScrobble(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktScrobbleBody traktScrobbleBody, kotlin.coroutines.Continuation<? super TraktScrobbleResponse> continuation);

    /**
     * Here limit is a required int and page a nullable Integer, with limit listed first.
     */
    @ri.f_2("users/hidden/progress_watched")
    Object getHiddenProgress(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("type") String type, @ri.t_2("limit") int limit, @ri.t_2("page") Integer page, kotlin.coroutines.Continuation<? super List<TraktHiddenItem>> continuation);

    /**
     * Same parameters as getHiddenProgress; only the path differs.
     */
    @ri.f_2("users/hidden/progress_watched_reset")
    Object getHiddenProgressReset(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("type") String type, @ri.t_2("limit") int limit, @ri.t_2("page") Integer page, kotlin.coroutines.Continuation<? super List<TraktHiddenItem>> continuation);

    /**
     * type fills a path segment here, unlike the query-based type of sync/playback.
     */
    @ri.f_2("lists/{listId}/items/{type}")
    Object getListItems(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("listId") String listId, @ri.s_2("type") String type, @ri.t_2("extended") String extended, @ri.t_2("page") int page, @ri.t_2("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchlistItem>> continuation);

    @ri.f_2("lists/{listId}")
    Object getList(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("listId") String listId, kotlin.coroutines.Continuation<? super TraktPublicListSummary> continuation);

    /**
     * Same paging as getListItems but scoped under a username; both are wrapped by the helpers
     * below.
     */
    @ri.f_2("users/{username}/lists/{listId}/items/{type}")
    Object getUserListItems(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("username") String username, @ri.s_2("listId") String listId, @ri.s_2("type") String type, @ri.t_2("extended") String extended, @ri.t_2("page") int page, @ri.t_2("limit") int limit, kotlin.coroutines.Continuation<? super List<TraktWatchlistItem>> continuation);

    @ri.f_2("users/{username}/lists/{listId}")
    Object getUserList(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("username") String username, @ri.s_2("listId") String listId, kotlin.coroutines.Continuation<? super TraktPublicListSummary> continuation);

    final class TraktApiHelpers {
        // First page of up to 100 items of a public list, with full details
        public static Object fetchListItems(TraktApi api, String clientId, String listId, String type, ListItemsContinuation continuation) {
            return api.getListItems(clientId, "2", listId, type, "full", 1, 100, continuation);
        }

        // First page of up to 100 items of a user's list, with full details
        public static Object fetchUserListItems(TraktApi api, String clientId, String username, String listId, String type, ListItemsContinuation continuation) {
            return api.getUserListItems(clientId, "2", username, listId, type, "full", 1, 100, continuation);
        }
    }
}

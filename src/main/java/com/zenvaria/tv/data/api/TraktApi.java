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
    Object addToHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 SyncRequest syncRequest, ag.d_2<? super TraktSyncResponse> continuation);

    /**
     * Watchlist add and remove share TraktWatchlistBody in the same way.
     */
    @ri.k_2("Content-Type: application/json")
    @ri.o_2("sync/watchlist")
    Object addToWatchlist(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktWatchlistBody traktWatchlistBody, ag.d_2<? super TraktSyncResponse> continuation);

    /**
     * Takes no paging or body; the Authorization header alone selects whose activity is returned.
     */
    @ri.f_2("sync/last_activities")
    @ri.k_2("Content-Type: application/json")
    Object getLastActivities(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, ag.d_2<? super SyncRequest2> continuation);

    /**
     * page and limit are plain ints here, so a caller must always supply both.
     */
    @ri.f_2("sync/watched/movies")
    @ri.k_2("Content-Type: application/json")
    Object getWatchedMovies(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, ag.d_2<? super List<TraktWatchedMovie>> continuation);

    @ri.f_2("sync/watched/shows")
    @ri.k_2("Content-Type: application/json")
    Object getWatchedShows(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, ag.d_2<? super List<TraktWatchedShow>> continuation);

    /**
     * Start, pause and stop all take the same TraktScrobbleBody; only the path differs.
     */
    @ri.k_2("Content-Type: application/json")
    @ri.o_2("scrobble/pause")
    Object pauseScrobble(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktScrobbleBody traktScrobbleBody, ag.d_2<? super TraktScrobbleResponse> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("sync/history/remove")
    Object removeFromHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 SyncRequest syncRequest, ag.d_2<? super TraktSyncResponse> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("sync/watchlist/remove")
    Object removeFromWatchlist(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktWatchlistBody traktWatchlistBody, ag.d_2<? super TraktSyncResponse> continuation);

    /**
     * Comments are read without Authorization; id and sort both fill path segments.
     */
    @ri.f_2("shows/{id}/comments/{sort}")
    Object getShowComments(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") String id, @ri.s_2("sort") String sort, @ri.t_2("page") int page, @ri.t_2("limit") int limit, ag.d_2<? super List<CacheRepository>> continuation);

    @ri.f_2("movies/{id}/comments/{sort}")
    Object getMovieComments(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") String id, @ri.s_2("sort") String sort, @ri.t_2("page") int page, @ri.t_2("limit") int limit, ag.d_2<? super List<CacheRepository>> continuation);

    /**
     * extended is passed through as text; search takes no Authorization.
     */
    @ri.f_2("search/list")
    Object search(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("query") String query, @ri.t_2("page") int page, @ri.t_2("limit") int limit, @ri.t_2("extended") String extended, ag.d_2<? super List<TraktListSearchResult>> continuation);

    /**
     * start_at is a string, so the caller formats the lower time bound itself.
     */
    @ri.f_2("users/me/history/episodes")
    @ri.k_2("Content-Type: application/json")
    Object getEpisodeHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, @ri.t_2("start_at") String startAt, ag.d_2<? super List<TraktHistoryItem>> continuation);

    @ri.f_2("users/me/history/movies")
    @ri.k_2("Content-Type: application/json")
    Object getMovieHistory(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("page") int page, @ri.t_2("limit") int limit, @ri.t_2("start_at") String startAt, ag.d_2<? super List<TraktHistoryItem>> continuation);

    /**
     * page and limit are boxed Integers here, so a caller can pass null for either.
     */
    @ri.f_2("sync/playback")
    @ri.k_2("Content-Type: application/json")
    Object getPlaybackProgress(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("type") String type, @ri.t_2("page") Integer page, @ri.t_2("limit") Integer limit, ag.d_2<? super List<TraktPlaybackItem>> continuation);

    /**
     * The entry id is a long, unlike the string ids in the other paths.
     */
    @ri.b_2("sync/playback/{id}")
    Object removePlayback(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") long id, ag.d_2<? super vf.b0_2> continuation);

    /**
     * hidden, specials and count_specials are strings, so the caller supplies their text form.
     */
    @ri.f_2("shows/{id}/progress/watched")
    Object getShowWatchedProgress(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("id") String id, @ri.t_2("hidden") String hidden, @ri.t_2("specials") String specials, @ri.t_2("count_specials") String countSpecials, ag.d_2<? super TraktShowProgress> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("scrobble/start")
    Object startScrobble(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktScrobbleBody traktScrobbleBody, ag.d_2<? super TraktScrobbleResponse> continuation);

    @ri.k_2("Content-Type: application/json")
    @ri.o_2("scrobble/stop")
    Object stopScrobble(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.a_2 TraktScrobbleBody traktScrobbleBody, ag.d_2<? super TraktScrobbleResponse> continuation);

    /**
     * Here limit is a required int and page a nullable Integer, with limit listed first.
     */
    @ri.f_2("users/hidden/progress_watched")
    Object getHiddenProgress(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("type") String type, @ri.t_2("limit") int limit, @ri.t_2("page") Integer page, ag.d_2<? super List<TraktHiddenItem>> continuation);

    /**
     * Same parameters as getHiddenProgress; only the path differs.
     */
    @ri.f_2("users/hidden/progress_watched_reset")
    Object getHiddenProgressReset(@ri.i_2("Authorization") String authorization, @ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.t_2("type") String type, @ri.t_2("limit") int limit, @ri.t_2("page") Integer page, ag.d_2<? super List<TraktHiddenItem>> continuation);

    /**
     * type fills a path segment here, unlike the query-based type of sync/playback.
     */
    @ri.f_2("lists/{listId}/items/{type}")
    Object getListItems(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("listId") String listId, @ri.s_2("type") String type, @ri.t_2("extended") String extended, @ri.t_2("page") int page, @ri.t_2("limit") int limit, ag.d_2<? super List<TraktPublicListItem>> continuation);

    @ri.f_2("lists/{listId}")
    Object getList(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("listId") String listId, ag.d_2<? super TraktPublicListSummary> continuation);

    /**
     * Same paging as getListItems but scoped under a username; both are wrapped by the helpers
     * below.
     */
    @ri.f_2("users/{username}/lists/{listId}/items/{type}")
    Object getUserListItems(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("username") String username, @ri.s_2("listId") String listId, @ri.s_2("type") String type, @ri.t_2("extended") String extended, @ri.t_2("page") int page, @ri.t_2("limit") int limit, ag.d_2<? super List<TraktPublicListItem>> continuation);

    @ri.f_2("users/{username}/lists/{listId}")
    Object getUserList(@ri.i_2("trakt-api-key") String apiKey, @ri.i_2("trakt-api-version") String apiVersion, @ri.s_2("username") String username, @ri.s_2("listId") String listId, ag.d_2<? super TraktPublicListSummary> continuation);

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

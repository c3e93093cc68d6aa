package com.zenvaria.tv.data.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for Trakt's sync endpoints that TraktApi calls (sync/history, sync/history/remove,
 * sync/watchlist, sync/watchlist/remove), for tests only: a JDK HttpServer on 127.0.0.1 (ephemeral
 * port) that keeps one account's watched history and watchlist in memory. Each request adds or
 * removes the movies, shows and episodes its body names (by tmdb id) and answers the counts it
 * changed. A request without "Authorization: Bearer [token]" gets 401; a test may force a status
 * code for every request ([fail]). It also serves public lists ([addList]): `GET lists/{id}` (the
 * list's name and description) and `GET lists/{id}/items/{types}` (its items of those types, e.g.
 * "movie,show"), also as a user's lists (`users/{user}/lists/{id}` and its items); an unknown list gets 404. Scrobbles (`POST scrobble/start|pause|stop`) are
 * recorded in [scrobbles] (action and body) and answered 201 as Trakt does. `GET sync/watched/movies`
 * and `sync/watched/shows` answer the history's movies and episodes (by show and season). `GET sync/playback`
 * answers the paused titles a test puts in [playback]; `DELETE sync/playback/{id}` removes one.
 * A title's comments (`GET movies|shows/{id}/comments/{sort}`) answer what a test gives [comments]
 * under "movies/{id}" or "shows/{id}" (Trakt's comment objects, as given, on page 1; none for an
 * unknown title), read without Authorization as Trakt serves them. `GET users/hidden/progress_watched`
 * answers the shows a test puts in [hiddenShows] (hidden from progress) on page 1; 401 without the token.
 * `sync/watched/shows` also answers the watched shows a test puts in [watchedShows] (Trakt's
 * watched-show objects, as given), and `GET shows/{id}/progress/watched` the progress a test puts in
 * [showProgress] under the show's Trakt id (404 for another show; 401 without the token).
 */
class TraktSyncServer(var token: String = "token") {
    /** "movie:<tmdb>", "show:<tmdb>" and "episode:<show tmdb>:<season>:<number>" keys. */
    val history = linkedSetOf<String>()
    val watchlist = linkedSetOf<String>()
    /** Path of every request received, in order. */
    val calls = mutableListOf<String>()
    var fail: Int? = null
    /** Every scrobble received, in order: "start", "pause" or "stop" with its body. */
    val scrobbles = java.util.concurrent.CopyOnWriteArrayList<Pair<String, JSONObject>>()
    /** The paused titles `GET sync/playback` answers (Trakt's playback objects). */
    val playback = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()
    /** Comments by title ("movies/tt0137523", "shows/tt0944947"): Trakt's comment objects. */
    val comments = java.util.concurrent.ConcurrentHashMap<String, List<JSONObject>>()
    /** The shows hidden from progress (Trakt's show objects: title, year, ids). */
    val hiddenShows = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()
    /** Watched shows answered by `sync/watched/shows` besides the history's (Trakt's watched-show objects). */
    val watchedShows = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()
    /** A show's watched progress by its Trakt id (Trakt's progress object: aired, completed, next_episode ...). */
    val showProgress = java.util.concurrent.ConcurrentHashMap<String, JSONObject>()
    /** Public lists by id: name, description and items (Trakt's list item objects). */
    private val lists = mutableMapOf<String, Triple<String, String?, List<JSONObject>>>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): TraktSyncServer = apply {
        http.createContext("/sync/") { exchange -> exchange.use { handle(it) } }
        http.createContext("/lists/") { exchange -> exchange.use { handleList(it) } }
        http.createContext("/users/") { exchange -> exchange.use { handleList(it) } }
        http.createContext("/users/hidden/") { exchange -> exchange.use { handleHidden(it) } }
        http.createContext("/scrobble/") { exchange -> exchange.use { handleScrobble(it) } }
        http.createContext("/movies/") { exchange -> exchange.use { handleComments(it) } }
        http.createContext("/shows/") { exchange -> exchange.use { handleComments(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        if (exchange.requestMethod == "GET" && path.startsWith("sync/watched/")) return handleWatched(exchange, path)
        if (exchange.requestMethod == "GET" && path == "sync/playback") return handlePlayback(exchange)
        if (exchange.requestMethod == "DELETE" && path.startsWith("sync/playback/")) return handlePlaybackRemoval(exchange, path)
        val body = JSONObject(exchange.requestBody.readBytes().decodeToString())
        val code = fail ?: when {
            exchange.requestHeaders.getFirst("Authorization") != "Bearer $token" -> 401
            exchange.requestMethod != "POST" -> 405
            else -> 0
        }
        if (code != 0) return answer(exchange, code, JSONObject().put("error", "rejected"))
        val list = if (path.startsWith("sync/watchlist")) watchlist else history
        val remove = path.endsWith("/remove")
        val counts = JSONObject().put("movies", 0).put("shows", 0).put("episodes", 0)
        fun change(key: String, group: String) {
            if (if (remove) list.remove(key) else list.add(key)) counts.put(group, counts.getInt(group) + 1)
        }
        body.optJSONArray("movies").forEachObject { change("movie:${it.getJSONObject("ids").getInt("tmdb")}", "movies") }
        body.optJSONArray("shows").forEachObject { show ->
            val id = show.getJSONObject("ids").getInt("tmdb")
            val seasons = show.optJSONArray("seasons")
            if (seasons == null) change("show:$id", "shows")
            seasons.forEachObject { season ->
                season.optJSONArray("episodes").forEachObject {
                    change("episode:$id:${season.getInt("number")}:${it.getInt("number")}", "episodes")
                }
            }
        }
        answer(exchange, 200, JSONObject().put(if (remove) "deleted" else "added", counts))
    }

    /**
     * `GET sync/watched/movies|shows`: the history's movies, or its episodes grouped by show and
     * season, all on page 1 (later pages are empty).
     */
    private fun handleWatched(exchange: HttpExchange, path: String) {
        val code = fail ?: if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") 401 else 0
        if (code != 0) return answer(exchange, code, JSONObject().put("error", "rejected"))
        val page = exchange.requestURI.query?.split('&')?.firstOrNull { it.startsWith("page=") }?.substringAfter('=')?.toIntOrNull() ?: 1
        val items = JSONArray()
        if (page == 1 && path.endsWith("movies")) {
            history.filter { it.startsWith("movie:") }.forEach {
                items.put(JSONObject().put("plays", 1).put("movie", JSONObject().put("title", "").put("ids", JSONObject().put("tmdb", it.substringAfter(':').toInt()))))
            }
        } else if (page == 1) {
            history.filter { it.startsWith("episode:") }.map { it.split(':') }.groupBy { it[1] }.forEach { (show, episodes) ->
                val seasons = JSONArray()
                episodes.groupBy { it[2] }.forEach { (season, inSeason) ->
                    seasons.put(JSONObject().put("number", season.toInt()).put("episodes",
                        JSONArray(inSeason.map { JSONObject().put("number", it[3].toInt()).put("plays", 1) })))
                }
                items.put(JSONObject().put("plays", episodes.size)
                    .put("show", JSONObject().put("title", "").put("ids", JSONObject().put("tmdb", show.toInt())))
                    .put("seasons", seasons))
            }
            watchedShows.forEach { items.put(it) }
        }
        val bytes = items.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun handleScrobble(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        val body = JSONObject(exchange.requestBody.readBytes().decodeToString())
        val code = fail ?: if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") 401 else 0
        if (code != 0) return answer(exchange, code, JSONObject().put("error", "rejected"))
        val action = path.substringAfter('/')
        scrobbles += action to body
        answer(exchange, 201, JSONObject(body.toString()).put("id", scrobbles.size).put("action", action))
    }

    /**
     * `GET sync/playback`: the account's paused titles as Trakt answers them (the test gives each
     * item: id, progress in percent, paused_at, type and its movie or show and episode), all on page
     * 1, none on later pages; 401 without the bearer token.
     */
    private fun handlePlayback(exchange: HttpExchange) {
        val code = fail ?: if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") 401 else 0
        if (code != 0) return answer(exchange, code, JSONObject().put("error", "rejected"))
        val page = exchange.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("page=") }?.removePrefix("page=")?.toIntOrNull() ?: 1
        val bytes = JSONArray(if (page == 1) playback.toList() else emptyList()).toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * `DELETE sync/playback/{id}`: the paused title of that playback id leaves [playback] (204); 404
     * when none has it, 401 without the bearer token.
     */
    private fun handlePlaybackRemoval(exchange: HttpExchange, path: String) {
        val code = fail ?: if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") 401 else 0
        if (code != 0) return answer(exchange, code, JSONObject().put("error", "rejected"))
        val id = path.removePrefix("sync/playback/").toLongOrNull()
        val removed = playback.removeIf { it.optLong("id", -1L) == id }
        exchange.sendResponseHeaders(if (removed) 204 else 404, -1)
    }

    /** `GET users/hidden/progress_watched`: [hiddenShows] as hidden items of type show, page 1 only. */
    private fun handleHidden(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        val code = fail ?: if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") 401 else 0
        if (code != 0 || path != "users/hidden/progress_watched") return answer(exchange, if (code != 0) code else 404, JSONObject().put("error", "rejected"))
        val page = exchange.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("page=") }?.removePrefix("page=")?.toIntOrNull() ?: 1
        val items = if (page == 1) hiddenShows.map { JSONObject().put("hidden_at", "2024-01-01T00:00:00.000Z").put("type", "show").put("show", it) } else emptyList()
        val bytes = JSONArray(items).toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** A public list: each item is {"type": "movie"|"show", "movie"|"show": {title, year, ids}}. */
    fun addList(id: String, name: String, description: String?, vararg items: JSONObject) {
        lists[id] = Triple(name, description, items.toList())
    }

    private fun handleList(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        // A user's list (users/{user}/lists/{id}...) is read as the list of that id.
        val segments = if (path.startsWith("users/")) path.split('/').drop(2) else path.split('/')
        val list = lists[segments.getOrNull(1)]
        if (fail != null || list == null) return answer(exchange, fail ?: 404, JSONObject().put("error", "not found"))
        if (segments.size == 2) {
            return answer(exchange, 200, JSONObject().put("name", list.first).put("description", list.second))
        }
        val types = segments.getOrNull(3)?.split(',')?.toSet()
        val items = list.third.filter { types == null || it.getString("type") in types }
        items.forEachIndexed { i, item -> item.put("rank", i + 1).put("listed_at", "2024-01-01T00:00:00.000Z") }
        val bytes = JSONArray(items).toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** `GET movies|shows/{id}/comments/{sort}`: the title's [comments] on page 1, none after; 404 for another path. */
    private fun handleComments(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        val segments = path.split('/')
        if (segments[0] == "shows" && segments.getOrNull(2) == "progress") return handleProgress(exchange, segments[1])
        if (fail != null || segments.getOrNull(2) != "comments") return answer(exchange, fail ?: 404, JSONObject().put("error", "not found"))
        val page = exchange.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("page=") }?.removePrefix("page=")?.toIntOrNull() ?: 1
        val items = if (page == 1) comments["${segments[0]}/${segments[1]}"].orEmpty() else emptyList()
        val bytes = JSONArray(items).toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** `GET shows/{id}/progress/watched`: the show's [showProgress]; 404 when none, 401 without the token. */
    private fun handleProgress(exchange: HttpExchange, traktId: String) {
        val code = fail ?: if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") 401 else 0
        val progress = showProgress[traktId]
        if (code != 0 || progress == null) return answer(exchange, if (code != 0) code else 404, JSONObject().put("error", "rejected"))
        answer(exchange, 200, progress)
    }

    private fun JSONArray?.forEachObject(block: (JSONObject) -> Unit) {
        if (this != null) for (i in 0 until length()) block(getJSONObject(i))
    }

    private fun answer(exchange: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

/*
 * Checks that the details screen pulls a movie's comments from a Trakt stub and shows only the
 * ones that pass the screen's filters. Two local HTTP stubs stand in for TMDB and Trakt, and
 * AppGraph points its clients at their base URLs. viewModel() wires a DetailsViewModel from those
 * clients through the repositories. The test seeds nine comments, opens DetailsRoute and polls the
 * main looper until three comment nodes render. It then checks the Trakt call, the view model's
 * review ids and authors, and the text drawn; close() tears the activity down before it clears the
 * view models and stops the stubs.
 */
package app.details

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The details screen's comments: a movie's Trakt comments (a Trakt stub on 127.0.0.1,
 * asked by the IMDb id TMDB's stub gives) are listed under the title: spoilers, replies, spam and
 * too-short ones dropped, the newest first (then the most liked), a repeat once.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsCommentsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val trakt = TraktSyncServer().start()
    /**
     * The TMDB stub serves the movie's details and its external ids, and the external ids give the
     * IMDb id that the Trakt comments are keyed by; any other path answers 404.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "movie/550" -> 200 to """{"id":550,"title":"Clube da Luta","release_date":"1999-10-15","overview":"Um homem insone funda um clube de luta."}"""
            "movie/550/external_ids" -> 200 to """{"id":550,"imdb_id":"tt0137523"}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl, traktBase = trakt.baseUrl)
    private val viewModels = ViewModelStore()
    /**
     * The controller is built but not set up here: the test calls setup() once the view model
     * exists, and close() drives the same controller to destroy.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // Destroying the activity and then idling the main looper ends the composition and runs
        // its queued teardown before the view models are cleared and the stubs stopped.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the store calls onCleared on the view model made through it, which cancels its
        // viewModelScope.
        viewModels.clear()
        trakt.stop(); tmdb.stop(); store.close(); graph.close()
    }

    private fun viewModel(): DetailsViewModel {
        // One sync manager is shared: ProfileRepository2 gets it through a lambda, while the
        // Trakt, continue-watching and watchlist repositories take it directly.
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val traktRepository = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        // The view model is made through a factory and the test's ViewModelStore rather than by
        // its constructor, so close() can clear it.
        val factory = viewModelFactory {
            initializer {
                DetailsViewModel(
                    context, graph.details, graph.profiles, traktRepository, graph.streams, graph.tmdb, continueWatching,
                    WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
                    SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, traktRepository, continueWatching, graph.details),
                    graph.kids, catalogRepository,
                )
            }
        }
        return ViewModelProvider.create(viewModels, factory)[DetailsViewModel::class]
    }

    /**
     * Builds one Trakt comment as JSON. A parent_id of 0 marks a top-level comment, and a missing
     * name, username or rating is written as an explicit JSON null rather than left out.
     */
    private fun comment(id: Long, text: String, createdAt: String, likes: Int = 0, spoiler: Boolean = false, parentId: Long = 0,
                        name: String? = null, username: String? = null, rating: Int? = null) = JSONObject()
        .put("id", id).put("comment", text).put("spoiler", spoiler).put("parent_id", parentId).put("created_at", createdAt)
        .put("likes", likes).put("replies", 0)
        .put("user", JSONObject().put("username", username ?: JSONObject.NULL).put("name", name ?: JSONObject.NULL))
        .put("user_stats", JSONObject().put("rating", rating ?: JSONObject.NULL))

    @Test
    fun aMoviesCommentsAreListedFilteredAndInOrder() = runEmptyComposeUiTest {
        val good = "A fotografia e a trilha sonora deste filme são excelentes do início ao fim da história."
        val newest = "Revi ontem e continua sendo um dos melhores filmes que eu já assisti na minha vida inteira."
        // The comments are keyed by the IMDb id from TMDB's external_ids route. Each of ids 2 to 6
        // and 9 should be dropped: 2 is flagged as a spoiler, 3 has an inline spoiler tag, 4
        // advertises a link, 5 replies to 1, 6 is too short, and 9 repeats 7's text with an older
        // timestamp.
        trakt.comments["movies/tt0137523"] = listOf(
            comment(1, good, "2024-03-01T10:00:00.000Z", likes = 2),
            comment(2, "O final com a revelação do narrador muda tudo que vimos antes no filme inteiro.", "2024-06-01T10:00:00.000Z", spoiler = true),
            comment(3, "Muito bom mesmo, mas [spoiler]o narrador e o Tyler são a mesma pessoa[/spoiler] no final.", "2024-06-02T10:00:00.000Z"),
            comment(4, "Assista grátis e sem anúncios agora mesmo no nosso site https://filmes-gratis.xyz hoje.", "2024-06-03T10:00:00.000Z"),
            comment(5, "Concordo com você, a trilha sonora é mesmo excelente do começo ao fim do filme.", "2024-06-04T10:00:00.000Z", parentId = 1),
            comment(6, "Ótimo filme!", "2024-06-05T10:00:00.000Z"),
            comment(7, newest, "2024-05-01T10:00:00.000Z", name = "Ana Souza", username = "ana", rating = 9),
            comment(8, "As atuações de todo o elenco principal seguram o ritmo do filme durante as duas horas.", "2024-03-01T10:00:00.000Z",
                likes = 10, name = " ", username = "bruno"),
            comment(9, newest, "2024-04-01T10:00:00.000Z", name = "Ana Souza", username = "ana", rating = 9),
        )
        val viewModel = viewModel()
        // DetailsRoute is opened with type "movie", TMDB id 550 and no season or episode.
        screen.setup().get().setContent { DetailsRoute("movie", 550, null, null, onBack = {}, viewModel = viewModel) }
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds. Each pass runs the main looper's queue and sleeps 20 ms so
        // the stubs' responses on other threads can land; on time-out the loop simply ends and the
        // asserts below fail.
        while (onAllNodes(hasTestTag("details_comment")).fetchSemanticsNodes().size < 3 && System.currentTimeMillis() < end) {
            main.idle(); Thread.sleep(20)
        }
        // One more idle flushes work posted by the last response.
        main.idle()

        // The comments are asked for with the "newest" sort; the recorded calls are the failure
        // message, so a wrong path shows up there.
        assertTrue(trakt.calls.toString(), "movies/tt0137523/comments/newest" in trakt.calls)
        val reviews = viewModel.uiState.value.reviews
        // Worked order: 7 is newer than 1 and 8. Those two share a timestamp, so likes break the
        // tie, and 8 with 10 likes comes before 1 with 2.
        assertEquals(listOf("trakt_7", "trakt_8", "trakt_1"), reviews.map { it.id })
        // The author falls back from name to username to a fixed label. 8's name is blank, so its
        // username is used; 1 has neither, so it gets "Usuário Trakt".
        assertEquals(listOf("Ana Souza", "bruno", "Usuário Trakt"), reviews.map { it.author })
        assertEquals(3, onAllNodes(hasTestTag("details_comment")).fetchSemanticsNodes().size)
        assertTrue(onAllNodes(hasText("Comentários")).fetchSemanticsNodes().isNotEmpty())
        // The author line appends the user's rating with one decimal and a comma separator, so a
        // rating of 9 becomes "9,0".
        assertTrue(onAllNodes(hasText("Ana Souza · 9,0")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(onAllNodes(hasText(good)).fetchSemanticsNodes().isNotEmpty())
    }
}

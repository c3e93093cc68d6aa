/*
 * Supplies five composable bodies selected by branch: retry and close buttons (0), a load-more
 * footer (1), a bottom navigation bar (2), a stable-assignment effect (3), and a focus-tracking
 * pair of nested boxes (any other value). first, flag and second hold different types per branch
 * and are cast on use, so a mismatched construction fails with ClassCastException when invoked.
 * Branches 1 onward build their callback objects once and keep them through the composer,
 * rebuilding only when an input they depend on reports a change. invoke always returns Unit.
 */
package app.ui.auth

import app.database.DatabaseUtils
import app.discover.HomeViewModel3
import app.discover.SearchState
import app.discover.ViewModelActionLambda
import app.livetv.PlaybackStatus
import app.livetv.StablePolicyLogger
import app.livetv.StableV2Assignment
import app.navigation.NavigationCallback
import app.playback3.FocusEffectLambda
import app.playback3.NavigationBar
import app.playback.NavigationItem
import app.search.LoadMoreFooter
import app.util3.AppUtils

/** Composable content blocks of the auth screens; [branch] selects which one is drawn. */
class AuthContentLambda(val first: Any?, val flag: Boolean, val second: Any?, val branch: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Lets callers pass the Boolean first; AuthFrameContent calls it as (retryable, onRetry,
     * onDismiss, 0), so flag is retryable, first is the retry action and second the dismiss
     * action.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, branch: Int) : this(first, flag, second, branch)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (branch) { 0 -> {
                val composer = p1 as q0.n_2
                val intValue = (p2 as Number).toInt()
                // With p2 = 2 and G() true the block is skipped; p2 = 0, 1 or 3 always draws it.
                if ((intValue and 0b11) == 2 && composer.G()) {
                    composer.T()
                } else {
                    val modifier = defaultKeyModifier()
                    // flag picks the label and its negation is passed as the last argument, so
                    // flag true gives "Conferindo…" together with false.
                    focusableButton(384, 0, modifier, if (flag) "Conferindo…" else "Tentar de novo", first as () -> Unit, composer, true, !flag)
                    focusableButton(432, 9, null, "Fechar", second as () -> Unit, composer, false, false)
                }
               }
 1 -> {
                val composer = p1 as q0.n_2
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.G()) {
                    composer.T()
                } else {
                    // second must be a q0.u0_2 whose value is a SearchState; only its loadingMore
                    // flag is read here.
                    val isLoadingMore = ((second as q0.u0_2).value as SearchState).loadingMore
                    composer.Z(1242023042)
                    val searchViewModel = first as HomeViewModel3
                    val changed = composer.h(searchViewModel)
                    var action = composer.P()
                    // The ViewModelActionLambda is created again only when h(searchViewModel)
                    // reports a change or P() returns q0.k_2.a; otherwise the stored one is
                    // reused. The same rule, keyed on the listed inputs, applies in every branch
                    // below.
                    if (changed || action === q0.k_2.a) {
                        action = ViewModelActionLambda(searchViewModel, 16)
                        composer.k0(action)
                    }
                    val function0 = action as () -> Unit
                    composer.r(false)
                    LoadMoreFooter(isLoadingMore, flag, function0, composer, 0)
                }
               }
 2 -> {
                val composer = p1 as q0.n_2
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.G()) {
                    composer.T()
                } else {
                    composer.Z(-1565304413)
                    val flagChanged = composer.g(flag)
                    val navigationChrome = second as NavigationCallback
                    // The callback depends on both flag and navigationChrome, so a change to
                    // either rebuilds the ModeSwitchLambda.
                    val changed = flagChanged or composer.h(navigationChrome)
                    var navigationCallback = composer.P()
                    if (changed || navigationCallback === q0.k_2.a) {
                        navigationCallback = ModeSwitchLambda(flag, navigationChrome, 1)
                        composer.k0(navigationCallback)
                    }
                    val onResult = navigationCallback as Function1<Any?, Any?>
                    composer.r(false)
                    val push = androidx.compose.foundation.layout.d_2.f(c1.i_2.a, 1.0f)
                    NavigationBar.BottomNavigation(first as String, onResult, push, composer, 384)
                }
               }
 3 -> {
                val composer = p1 as q0.n_2
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.G()) {
                    composer.T()
                } else {
                    composer.Z(826867032)
                    val stableAssignment = first as StableV2Assignment
                    val assignmentChanged = composer.f(stableAssignment) or composer.g(flag)
                    val showControl = second as PlaybackStatus
                    // The checks are joined with or, not ||, so f and g are called for every input
                    // on each pass, even after one has already reported a change.
                    val changed = assignmentChanged or composer.f(showControl)
                    var effect = composer.P()
                    if (changed || effect === q0.k_2.a) {
                        // The StablePolicyLogger becomes the block passed to q0.o_2.h together
                        // with stableAssignment and flag; its last argument is null.
                        effect = StablePolicyLogger(stableAssignment, flag, showControl, null)
                        composer.k0(effect)
                    }
                    val block = effect as Function2<Any?, Any?, Any?>
                    composer.r(false)
                    q0.o_2.h(stableAssignment, flag, block, composer)
                }
               }
 else -> {
                val composer = p1 as q0.n_2
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.G()) {
                    composer.T()
                } else if (flag) {
                    // Outer box reports focus changes, inner box applies a graphics layer around the content.
                    val modifier = c1.i_2.a
                    // When flag is false this branch draws nothing. The same c1.i_2.a value is the
                    // base of both the outer and the inner modifier; only the outer one goes
                    // through AppUtils.unclipped.
                    val unclipped = AppUtils.unclipped(modifier)
                    composer.Z(1057064657)
                    val navigationItem = first as NavigationItem
                    val itemChanged = composer.f(navigationItem)
                    var focusCallback = composer.P()
                    val empty = q0.k_2.a
                    if (itemChanged || focusCallback === empty) {
                        // FocusEffectLambda variant 1 becomes the focus-change callback and
                        // variant 2 below becomes the layer block; both are rebuilt only when
                        // navigationItem reports a change.
                        focusCallback = FocusEffectLambda(navigationItem, 1)
                        composer.k0(focusCallback)
                    }
                    val onFocusChanged = focusCallback as Function1<Any?, Any?>
                    composer.r(false)
                    val focusModifier = androidx.compose.ui.focus.a_2.d(unclipped, onFocusChanged)
                    composer.Z(733328855)
                    val alignment = c1.a_2.p
                    val measurePolicy = z.n_2.c(alignment, false, composer)
                    composer.Z(-1323940314)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val constructor = x1.j.b
                    val content = v1.w0_2.h(focusModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = x1.j.f
                    q0.o_2.d0(measurePolicy, setMeasurePolicy, composer)
                    val setLocalMap = x1.j.e
                    q0.o_2.d0(localMap, setLocalMap, composer)
                    val setKeyHash = x1.j.g
                    // The key hash is written when composer.O is true or P() no longer equals the
                    // keyHash read before the box was started; the inner box repeats this test
                    // with its own hash.
                    if (composer.O || composer.P() != keyHash) {
                        DatabaseUtils.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    DatabaseUtils.emitContent(0, content, q0.w1_2(composer), composer, 2058660585)
                    composer.Z(1741535178)
                    val itemChanged2 = composer.f(navigationItem)
                    var layerCallback = composer.P()
                    if (itemChanged2 || layerCallback === empty) {
                        layerCallback = FocusEffectLambda(navigationItem, 2)
                        composer.k0(layerCallback)
                    }
                    val layerBlock = layerCallback as Function1<Any?, Any?>
                    composer.r(false)
                    // The layer block is applied to the plain c1.i_2.a rather than to the focus
                    // modifier, so focus handling and the graphics layer sit on different boxes.
                    val layerModifier = androidx.compose.ui.graphics.a_2.a(modifier, layerBlock)
                    composer.Z(733328855)
                    val innerMeasurePolicy = z.n_2.c(alignment, false, composer)
                    composer.Z(-1323940314)
                    val innerKeyHash = composer.P
                    val innerLocalMap = composer.n()
                    val innerContent = v1.w0_2.h(layerModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(innerMeasurePolicy, setMeasurePolicy, composer)
                    q0.o_2.d0(innerLocalMap, setLocalMap, composer)
                    if (composer.O || composer.P() != innerKeyHash) {
                        DatabaseUtils.updateKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    // second, a y0.d_2 invoked with the composer and 0, is the content drawn
                    // inside the inner box.
                    DatabaseUtils.emitContent(0, innerContent, q0.w1_2(composer), composer, 2058660585)
                    (second as y0.d_2).invoke(composer, 0)
                    // Elsewhere in these files each Z call is followed by a matching r(false).
                    // These trailing calls and endGroups follow the four Z calls still open from
                    // the two boxes, so adding or removing a box step means changing both ends.
                    composer.r(false)
                    composer.r(true)
                    DatabaseUtils.endGroups(composer, false, false, false, true)
                    composer.r(false)
                    composer.r(false)
                }
               } }
        return Unit
    }
}

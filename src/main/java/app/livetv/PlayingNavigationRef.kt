/*
 * Bound function reference of two Strings that forwards to commitPlayingNavigation, passing the
 * five captured state values first and the call's two arguments last. The superclass arguments
 * record arity 2 plus the target's name and JVM signature, and they must change together with the
 * target's parameters.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to commitPlayingNavigation with its captured state bound in.
 */
class PlayingNavigationRef(
    @JvmField val navigationMap: Map<String, String>,
    @JvmField val playingState: MutableState<String?>,
    @JvmField val navigationIndex: Int,
    @JvmField val focusState: MutableState<String?>,
    @JvmField val committedState: MutableState<String?>,
    @JvmField val kind: Int
) : FunctionReferenceImpl(
    2,
    kotlin.jvm.internal.l_2::class.java,
    "commitPlayingNavigation",
    "LiveTvScreenContent\$commitPlayingNavigation(Ljava/util/Map;Landroidx/compose/runtime/MutableState;ILandroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Ljava/lang/String;Ljava/lang/String;)V",
    0
), (String, String) -> Unit {

    /**
     * first and second fill the two trailing String parameters of the signature, in that order.
     */
    override fun invoke(first: String, second: String) {
        commitPlayingNavigation(navigationMap, playingState, navigationIndex, focusState, committedState, first, second)
    }
}

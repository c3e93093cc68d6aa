/*
 * Supplies the bodies that the navigation graph passes to Navigation Compose builders, as one
 * Function1 whose integer kind picks the branch. Most kinds set the type and default of a
 * NavArgumentBuilder. Kinds 7 and 18 turn an AnimatedContentTransitionScope into an enter or exit
 * transition. Kinds 25 to 27 fill a NavOptionsBuilder with a nested popUpTo body, and the
 * remaining kinds fill a PopUpToBuilder. Each branch casts p1 to the receiver type it expects, so
 * callers must pair each kind with the matching receiver.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.diagnostics.SensitiveDataRedactor

/** Shared body of the navigation builder lambdas; [kind] selects which one runs. */
class NavBuilderAction(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // A mismatched receiver throws ClassCastException at the cast; for example, kind 7 given a
        // NavArgumentBuilder fails when cast to AnimatedContentTransitionScope.
        when (kind) {
            0 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            1 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            2 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            // Nullable string with a null default, so an omitted argument reads as null, which the
            // empty-string kinds never give.
            3 -> {
                (p1 as NavArgumentBuilder).let {
                    it.type = NavType.StringType
                    it.nullable = true
                    it.defaultValue = null
                }
            }

            4 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            5 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            6 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            7 -> {
                // Player and TV routes appear with no enter animation; every other destination
                // fades in over 250 ms.
                return if (MainNavHost.isPlayerOrTvRoute(p1 as AnimatedContentTransitionScope<NavBackStackEntry>)) {
                    EnterTransition.None
                } else {
                    fadeIn(animationSpec = tween(250))
                }
            }

            // Long here and Int in kind 11 read as -1 when the route omits them; the Bool kinds 15
            // and 20 read as false.
            8 -> {
                (p1 as NavArgumentBuilder).type = NavType.LongType
                p1.defaultValue = -1L
            }

            9 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            10 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            11 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
                p1.defaultValue = -1
            }

            12 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            13 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            14 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            15 -> {
                (p1 as NavArgumentBuilder).type = NavType.BoolType
                p1.defaultValue = false
            }

            16 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
            }

            17 -> {
                (p1 as NavArgumentBuilder).let {
                    it.type = NavType.StringType
                    it.nullable = true
                    it.defaultValue = null
                }
            }

            18 -> {
                // Mirrors kind 7 for exits: player and TV routes leave with no animation, others
                // fade out over 200 ms, 50 ms shorter than the fade in.
                return if (MainNavHost.isPlayerOrTvRoute(p1 as AnimatedContentTransitionScope<NavBackStackEntry>)) {
                    ExitTransition.None
                } else {
                    fadeOut(animationSpec = tween(200))
                }
            }

            19 -> {
                (p1 as NavArgumentBuilder).let {
                    it.type = NavType.StringType
                    it.nullable = true
                    it.defaultValue = null
                }
            }

            20 -> {
                (p1 as NavArgumentBuilder).let {
                    it.type = NavType.BoolType
                    it.defaultValue = false
                }
            }

            21 -> {
                (p1 as NavArgumentBuilder).let {
                    it.type = NavType.StringType
                    it.nullable = true
                    it.defaultValue = null
                }
            }

            // Kinds 22 to 24 set a type but no default, so the route must carry these arguments to
            // match the destination.
            22 -> (p1 as NavArgumentBuilder).type = NavType.StringType
            23 -> (p1 as NavArgumentBuilder).type = NavType.StringType
            24 -> (p1 as NavArgumentBuilder).type = NavType.IntType
            25 -> {
                val navOptionsBuilder = p1 as NavOptionsBuilder
                // Pops back to home first; launchSingleTop reuses an instance already on top and
                // restoreState brings back any state saved for the target.
                navOptionsBuilder.popUpTo("home", CastSessionHolder(0))
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.restoreState = true
            }

            26 -> {
                val navOptionsBuilder = p1 as NavOptionsBuilder
                // kind 29 only configures the PopUpToBuilder and returns Unit
                navOptionsBuilder.popUpTo("home", NavBuilderAction(29) as (PopUpToBuilder.() -> Unit))
                // Unlike kind 25, nothing is reused or restored, so each navigation pushes a fresh
                // instance.
                navOptionsBuilder.launchSingleTop = false
                navOptionsBuilder.restoreState = false
            }

            27 -> {
                val navOptionsBuilder = p1 as NavOptionsBuilder
                navOptionsBuilder.popUpTo("home", SensitiveDataRedactor(19))
                // Single-top like kind 25, but restoreState stays at its default.
                navOptionsBuilder.launchSingleTop = true
            }

            28 -> {
                val popUpToBuilder = p1 as PopUpToBuilder
                // inclusive removes home itself along with everything above it, and the popped
                // entries keep no saved state.
                popUpToBuilder.inclusive = true
                popUpToBuilder.saveState = false
            }

            else -> (p1 as PopUpToBuilder).saveState = false
        }
        // Every kind except 7 and 18 ends here with Unit; the else branch covers 29 and any kind
        // above 28, all cast to PopUpToBuilder.
        return Unit
    }
}

/*
 * Provides numbered small functions for text masking, byte-to-hex formatting, delays, a device
 * check and navigation setup. Each call casts its single argument to the type its branch expects,
 * so a wrong argument throws ClassCastException. Ids above 28 fall through to the last branch.
 */
package app.diagnostics

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.core.DeviceModeUtils
import app.core.DeviceType
import app.navigation.shouldSkipTransition
import app.playback.scheduleErrorReport

/** One function object that runs one of several small lambdas, selected by [id]. */
class KeyParser(private val id: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The branch comes from the id fixed at construction, not from arg; branches that act only
        // by side effect return Unit.
        return when (id) {
            // Expects a match with at least two groups; keeps group 1 and replaces every hostRegex
            // match inside group 2 with [HOST].
            0 -> {
                val match = arg as MatchResult
                match.groupValues[1] + ErrorSanitizer.hostRegex.replace(match.groupValues[2], "[HOST]")
            }

            // Keeps group 1 and replaces the rest of the match with [HOST]; ids 2 and 3 do the
            // same.
            1 -> {
                val match = arg as MatchResult
                match.groupValues[1] + "[HOST]"
            }

            2 -> {
                val match = arg as MatchResult
                match.groupValues[1] + "[HOST]"
            }

            3 -> {
                val match = arg as MatchResult
                match.groupValues[1] + "[HOST]"
            }

            4 -> arg as String

            // Two lowercase hex digits per byte, with negative bytes shown unsigned, so -1 gives
            // "ff"; id 12 is identical.
            5 -> "%02x".format(arg as Byte)

            // Keeps group 1 and replaces the rest of the match with =[REDACTED]; id 7 is
            // identical.
            6 -> {
                val match = arg as MatchResult
                match.groupValues[1] + "=[REDACTED]"
            }

            7 -> {
                val match = arg as MatchResult
                match.groupValues[1] + "=[REDACTED]"
            }

            8 -> {
                val value = (arg as MatchResult).value
                val at = value.indexOf('@')
                val dot = value.lastIndexOf('.')
                if (at > 0 && dot > at) {
                    "${value[0]}***@***.${value.substring(dot + 1)}"
                } else {
                    "[EMAIL]"
                }
            }

            // A 12-character match becomes its first 8 characters plus "..."; a match of 8 or
            // fewer characters is kept whole.
            9 -> {
                val value = (arg as MatchResult).value
                if (value.length > 8) value.take(8) + "..." else value
            }

            10 -> {
                scheduleErrorReport(arg as Context)
                Unit
            }

            // Blocks the calling thread for the given number of milliseconds; id 13 is identical.
            11 -> {
                Thread.sleep(arg as Long)
                Unit
            }

            12 -> "%02x".format(arg as Byte)

            13 -> {
                Thread.sleep(arg as Long)
                Unit
            }

            // Any exception from device detection yields false instead of propagating.
            14 -> {
                val context = arg as Context
                runCatching { DeviceModeUtils.detectDeviceType(context) == DeviceType.TV }.getOrDefault(false)
            }

            // Ids 15 and 16 return the iterator of an Iterable or a Sequence, 17 returns arg
            // unchanged, and 18 reports whether arg is null.
            15 -> (arg as Iterable<*>).iterator()

            16 -> (arg as Sequence<*>).iterator()

            17 -> arg

            18 -> arg == null

            19 -> {
                (arg as PopUpToBuilder).inclusive = false
                Unit
            }

            // A 250 ms fade-in unless shouldSkipTransition says to skip; id 26 is the matching 200
            // ms fade-out.
            20 -> {
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                if (shouldSkipTransition(scope)) EnterTransition.None else fadeIn(tween(250))
            }

            21 -> {
                // An optional string argument whose default is null, so a missing value arrives as
                // null.
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.nullable = true
                builder.defaultValue = null
                Unit
            }

            // An Int argument defaulting to -1, as are ids 23, 27 and 28; ids 24 and 25 set only
            // the type and give no default.
            22 -> {
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = -1
                Unit
            }

            23 -> {
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = -1
                Unit
            }

            24 -> {
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.StringType
                Unit
            }

            25 -> {
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }

            26 -> {
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                if (shouldSkipTransition(scope)) ExitTransition.None else fadeOut(tween(200))
            }

            27 -> {
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = -1
                Unit
            }

            28 -> {
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = -1
                Unit
            }

            else -> {
                // Every id not matched above, including negative ones, configures a string
                // argument with an empty default.
                val builder = arg as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
        }
    }
}

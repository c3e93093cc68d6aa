/*
 * Packs many small lambdas into one class: kind picks a branch, and threshold is its one captured
 * Long, used as a timestamp, limit, packed color or value to write. Each branch casts the untyped
 * input to the type it expects, so pairing a kind with the wrong input throws ClassCastException.
 * Results vary by branch: comparison ints, booleans, strings, draw results or Unit. Any kind not
 * listed tests whether a map entry's value is at most threshold.
 */
package com.zenvaria.tv.data.repository

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.model.MediaItem
import java.io.File
import app.epg.BinaryWriter
import app.epg.EpgProgramme
import tracking.TimedRecord

/** Predicate, comparator or transform selected by [kind], each evaluated against [threshold]. */
class CacheEntryFilter(val threshold: Long, val kind: Int) : (Any) -> Any? {
    override fun invoke(input: Any): Any? {
        return when (kind) {
            // Negative, zero or positive as stopTime is before, at or after threshold; kind 2 does
            // the same.
            0 -> (input as EpgProgram).stopTime.compareTo(threshold)
            1 -> {
                val it = input as Map.Entry<*, *>
                val age = threshold - (it.value as Number).toLong()
                // True unless the stored time lies within the 20 seconds before threshold, e.g.
                // threshold 50000 and value 35000 give age 15000 and false; a value after
                // threshold gives a negative age and true.
                age !in 0L until 20 * 1000L
            }
            2 -> (input as EpgProgram).stopTime.compareTo(threshold)
            3 -> {
                val match = input as MatchResult
                // First non-blank capture group wins; otherwise fall back to the second group.
                val group = match.groupValues.getOrNull(1)?.takeIf { it.isNotBlank() }
                    ?: match.groupValues.getOrNull(2)
                // A missing or non-positive group leaves the matched text unchanged; threshold 10
                // with group "4" yields "2", and threshold 3 with "5" yields "1" after the floor.
                val divisor = group?.toLongOrNull()?.takeIf { it > 0L }
                if (divisor != null) {
                    (threshold / divisor).coerceAtLeast(1L).toString()
                } else {
                    match.value
                }
            }
            4 -> CreditsDefaults.isReleasedBefore(input as MediaItem, threshold)
            5 -> (input as File).lastModified().coerceAtMost(threshold)
            6 -> {
                val scope = input as CacheDrawScope
                val width = scope.size.width
                val height = scope.size.height
                // Darkens the left side, from 0.96 alpha at the edge to clear at 0.72 of a span
                // ending at 60 percent of the width, about 43 percent across.
                val sideScrim = Brush.horizontalGradient(
                    0f to Color.Black.copy(alpha = 0.96f),
                    0.16f to Color.Black.copy(alpha = 0.8f),
                    0.34f to Color.Black.copy(alpha = 0.42f),
                    0.55f to Color.Black.copy(alpha = 0.1f),
                    0.72f to Color.Transparent,
                    1f to Color.Transparent,
                    startX = 0f,
                    endX = width * 0.6f,
                )
                // threshold holds a packed color, reread as the ULong Color takes; the bottom
                // scrim fades into it over the lowest 38 percent of the height.
                val baseColor = Color(threshold.toULong())
                val bottomScrim = Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.6f to baseColor.copy(alpha = 0.55f),
                    1f to baseColor,
                    startY = height * 0.62f,
                    endY = height,
                )
                // Scrims are drawn after the content so they overlay it, with the bottom scrim on
                // top.
                scope.onDrawWithContent {
                    drawContent()
                    drawRect(brush = sideScrim, size = Size(width, height))
                    drawRect(brush = bottomScrim, size = Size(width, height))
                }
            }
            7 -> {
                val scope = input as CacheDrawScope
                val baseColor = Color(threshold.toULong())
                val bottomFade = Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.55f),
                    0.5f to Color.Black.copy(alpha = 0.7f),
                    1f to baseColor,
                )
                // With no start or end given, these gradients span the whole draw area, so
                // baseColor shows only in the rightmost fifth.
                val edgeFade = Brush.horizontalGradient(
                    0f to Color.Transparent,
                    0.8f to Color.Transparent,
                    1f to baseColor,
                )
                scope.onDrawWithContent {
                    drawContent()
                    drawRect(brush = bottomFade)
                    drawRect(brush = edgeFade)
                }
            }
            8 -> {
                // Like kind 1 with a one-day window: true unless the value is within the 24 hours
                // before threshold.
                val it = input as Map.Entry<*, *>
                (threshold - (it.value as Number).toLong()) !in 0L until 24 * 60 * 60 * 1000L
            }
            // True when the record started more than seven days before threshold.
            9 -> (threshold - (input as TimedRecord).startedAtMs) > 7 * 24 * 60 * 60 * 1000L
            10 -> {
                // True when the entry is over ten minutes older than threshold; unlike kinds 1 and
                // 8, later values give false.
                val it = input as Map.Entry<*, *>
                (threshold - (it.value as Number).toLong()) > 10 * 60 * 1000L
            }
            11 -> (input as Long) > threshold
            12 -> (input as Long) > threshold
            // True when the pair's second value is at most seven days before threshold, including
            // any value after it.
            13 -> threshold - ((input as Pair<*, *>).second as Number).toLong() <= 7 * 24 * 60 * 60 * 1000L
            14 -> (input as Long) > threshold
            // Writes threshold as a variable-length long; this branch gives no result but Unit.
            15 -> {
                (input as BinaryWriter).writeVarLong(threshold)
                Unit
            }
            // Never yields 0: an end equal to threshold gives -1.
            16 -> if ((input as EpgProgramme).endAt > threshold) 1 else -1
            else -> ((input as Map.Entry<*, *>).value as Number).toLong() <= threshold
        }
    }
}

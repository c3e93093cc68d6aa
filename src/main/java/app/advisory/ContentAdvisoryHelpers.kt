/*
 * Renders content-advisory warnings with delayed fade and slide animations, and holds small
 * helpers for intrinsic layout measurement, status-based completion and request-method checks.
 * WarningsSection narrows its input through filterWarnings, builds a key from the surviving codes,
 * severities and the enabled flag, and reveals the section 180 ms after that key changes.
 * shouldShowWarnings applies the same filter, together with a ready status and a parsable source.
 * WarningRow staggers each row's entrance by its index. measureIntrinsic reads child weights
 * through parentDataOf and weightOf.
 */
package app.advisory

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.details.SheetContent
import app.sync3.PrimeHubContentAdvisoryWarning
import app.text.ValueParsers
import bc.s_2
import com.zenvaria.tv.ui.screens.collections.CollectionsLambda
import com.google.android.gms.common.api.Status
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import v1.h0_2
import yc.h
import z.s0_2

/**
 * The match ignores case, so "READY" and "Ready" both count.
 */
private fun String.isReady(): Boolean = equals("ready", ignoreCase = true)

@Composable
fun WarningRow(
    warning: PrimeHubContentAdvisoryWarning,
    index: Int,
    colorHex: String,
) {
    // A new warning code or colour resets visibility to false, so the row replays its entrance;
    // the effect below is keyed on the same pair.
    var safeVisible by remember(warning.code, colorHex) { mutableStateOf(false) }
    LaunchedEffect(colorHex, warning.code) {
        // The stagger grows 30 ms per index and caps at 180, so index 2 waits 150 + 60 = 210 ms
        // and index 6 or later waits 330 ms.
        val animDelay = (index * 30).coerceAtMost(180)
        delay(150L + animDelay.toLong())
        safeVisible = true
    }
    // Any severity other than "severe" or "moderate", including "mild", gets the green colour.
    val severityColor = when (warning.severity) {
        "severe" -> Color(0xFFFF6B6B)
        "moderate" -> Color(0xFFFFC857)
        else -> Color(0xFF8ED081)
    }
    // The row enters by fading in while sliding up from a quarter of its own height below, and
    // exits the reverse way.
    AnimatedVisibility(
        visible = safeVisible,
        enter = fadeIn(animationSpec = tween(durationMillis = 190)) +
            slideInVertically(animationSpec = tween(durationMillis = 220), initialOffsetY = { it / 4 }),
        exit = fadeOut(animationSpec = tween(durationMillis = 140)) +
            slideOutVertically(animationSpec = tween(durationMillis = 180), targetOffsetY = { it / 4 })
    ) {
        SheetContent(severityColor = severityColor, warning = warning)
    }
}

@Composable
fun WarningsSection(
    warnings: List<PrimeHubContentAdvisoryWarning>,
    enabled: Boolean,
    modifier: Modifier,
) {
    // Filtering reruns only when the warnings list changes by equality.
    val filteredWarnings = remember(warnings) { filterWarnings(warnings) }
    // Nothing is composed when no warning survives the filter.
    if (filteredWarnings.isEmpty()) return
    // For example, A/severe and B/mild with enabled true give "A:severe|B:mild:true".
    val warningKey = remember(filteredWarnings, enabled) {
        "${filteredWarnings.joinToString("|") { "${it.code}:${it.severity}" }}:${enabled.toString()}"
    }
    // A new key hides the section, and the effect shows it again after 180 ms, replaying the fade.
    var safeVisible by remember(warningKey) { mutableStateOf(false) }
    LaunchedEffect(warningKey) {
        delay(180L)
        safeVisible = true
    }
    // The accent value animates between 0 and 58 dp over 360 ms; the State object itself is passed
    // down rather than its current value.
    val accentColorValue = animateDpAsState(
        targetValue = if (safeVisible) 58.dp else 0.dp,
        animationSpec = tween(durationMillis = 360),
        label = "contentAdvisoryAccent",
    )
    AnimatedVisibility(
        visible = safeVisible,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis = 180)),
        exit = fadeOut(animationSpec = tween(durationMillis = 260)),
        content = {
            CollectionsLambda(accentColorValue, enabled, filteredWarnings, warningKey)
        }
    )
}

/** Keeps labelled warnings of a known severity, one per trimmed code, at most five. */
fun filterWarnings(warnings: List<PrimeHubContentAdvisoryWarning>): List<PrimeHubContentAdvisoryWarning> {
    // The set is local to each call, so duplicates are tracked only within one list; the filter
    // relies on the sequence handling elements one at a time in order.
    val seen = LinkedHashSet<String>()
    return warnings
        .asSequence()
        .filter { warning ->
            warning.label.isNotBlank() &&
                warning.severity in setOf("mild", "moderate", "severe")
        }
        .filter { warning ->
            val key = warning.code.trim().uppercase()
            seen.add(key)
        }
        .take(5)
        .toList()
}

/**
 * Intrinsic size of a row or column of [children]. When both orientations match, the child sizes
 * add up with [spacing]; otherwise the largest child size counts, with weighted children sharing
 * the space left over by the unweighted ones.
 */
fun measureIntrinsic(
    children: List<h0_2>,
    childSize: (h0_2, Int) -> Int,
    mainAxisSize: (h0_2, Int) -> Int,
    availableSize: Int,
    spacing: Int,
    layoutOrientation: Int,
    intrinsicOrientation: Int,
): Int {
    // An empty list measures 0, with no spacing added.
    if (children.isEmpty()) return 0
    // When the orientations match, child sizes add up along the axis.
    if (layoutOrientation == intrinsicOrientation) {
        var totalWeight = 0f
        var maxWeightUnit = 0
        var fixedSpace = 0
        for (index in 0 until children.size) {
            val child = children[index]
            val weight = weightOf(parentDataOf(child))
            val size = childSize(child, availableSize)
            if (weight == 0f) {
                fixedSpace += size
            } else if (weight > 0f) {
                totalWeight += weight
                // Size per unit of weight; the largest unit is kept so every weighted child fits.
                // Weights 1 and 2 with sizes 30 and 40 give units 30 and 20, so the unit is 30.
                maxWeightUnit = max(maxWeightUnit, (size / weight).roundToInt())
            }
        }
        // Continuing that example, 30 × 3 = 90 plus one fixed child of 50, with three children and
        // spacing 8, returns 90 + 50 + 16 = 156. Negative weights fall into neither branch and are
        // skipped.
        val weightedSpace = (maxWeightUnit * totalWeight).roundToInt() + fixedSpace
        return (children.size - 1) * spacing + weightedSpace
    }
    // Spacing is reserved first and capped at the available size.
    var usedSpace = min((children.size - 1) * spacing, availableSize)
    var totalWeight = 0f
    var crossSize = 0
    for (index in 0 until children.size) {
        val child = children[index]
        val weight = weightOf(parentDataOf(child))
        if (weight == 0f) {
            // An unweighted child's main size is its unbounded size clamped to the remaining
            // space, and its cross size is measured at that main size.
            val mainSize = min(mainAxisSize(child, Int.MAX_VALUE), availableSize - usedSpace)
            usedSpace += mainSize
            crossSize = max(crossSize, childSize(child, mainSize))
        } else if (weight > 0f) {
            totalWeight += weight
        }
    }
    // Available 200, used 80 and total weight 3 give 40 per unit, so a weight-2 child is measured
    // at 80.
    val weightUnitSpace = when {
        totalWeight == 0f -> 0
        availableSize == Int.MAX_VALUE -> Int.MAX_VALUE
        else -> (max(availableSize - usedSpace, 0) / totalWeight).roundToInt()
    }
    for (index in 0 until children.size) {
        val child = children[index]
        val weight = weightOf(parentDataOf(child))
        if (weight > 0f) {
            // An unbounded unit passes through as Int.MAX_VALUE rather than being scaled.
            val share = if (weightUnitSpace != Int.MAX_VALUE) (weightUnitSpace * weight).roundToInt() else Int.MAX_VALUE
            crossSize = max(crossSize, childSize(child, share))
        }
    }
    return crossSize
}

/**
 * Casts the result of h() to s0_2, giving null for anything else.
 */
fun parentDataOf(measurable: h0_2): s0_2? {
    val parentData = measurable.h()
    return parentData as? s0_2
}

fun weightOf(parentData: s0_2?): Float {
    // Gives 0 when there is no s0_2, which measureIntrinsic treats as unweighted.
    return parentData?.a ?: 0f
}

fun shouldShowWarnings(status: String, source: String?, warnings: List<PrimeHubContentAdvisoryWarning>): Boolean {
    // The checks short-circuit, so parsing and filtering run only for a ready status.
    return status.isReady() && ValueParsers.parseOrNull(source) != null && filterWarnings(warnings).isNotEmpty()
}

fun allowsRequestBody(method: String): Boolean {
    // The comparison is case-sensitive, so "get" returns true.
    return method != "GET" && method != "HEAD"
}

/** Completes [completion] with [result] on success, otherwise with the error built from [status]. */
fun <T> completeFromStatus(status: Status, result: T, completion: h<T>) {
    // The early return ensures the completion gets either the result or the error, never both.
    if (status.b()) {
        completion.b(result)
        return
    }
    completion.a(s_2.k(status))
}

abstract class AdvisoryHandler {
    /**
     * Accepts every candidate unless a subclass overrides this.
     */
    open fun accepts(candidate: Candidate): Boolean = true

    abstract fun handle(value: String)
}

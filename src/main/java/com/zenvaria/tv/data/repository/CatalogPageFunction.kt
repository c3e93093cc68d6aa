/*
 * One callback class serves three call sites; each constructor packs its arguments into the shared
 * slots under its own variant. The slots are two ints (firstInt, secondInt) and three untyped
 * references, which invoke casts back to their types. Variant 0 checks a (index, code) pair
 * against the release rules. Variant 1 routes a list position to either an item callback or a
 * fallback. Variant 2 adds a list's rows to a LazyListScope.
 */
package com.zenvaria.tv.data.repository

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zenvaria.tv.data.model.ReleaseFacts
import java.time.LocalDate
import app.livetv.CollectionUtils
import app.livetv.ProgramIndexFunction
import app.playback3.VodFilterItemContent

/**
 * One callback class shared by three call sites; [variant] picks which body runs.
 */
internal class CatalogPageFunction private constructor(
    private val variant: Int,
    private val firstInt: Int,
    private val secondInt: Int,
    private val firstRef: Any?,
    private val secondRef: Any?,
    private val thirdRef: Any?,
) : (Any?) -> Any? {

    /**
     * Variant 0: maxIndex goes to firstInt, base to secondInt, and facts, date and context fill
     * the three references in that order.
     */
    constructor(
        maxIndex: Int,
        base: Int,
        facts: ReleaseFacts,
        date: LocalDate,
        context: ReleaseRuleContext,
    ) : this(0, maxIndex, base, facts, date, context)

    /**
     * Variant 1: offset goes to firstInt and span to secondInt, with items, onItem and onOther as
     * the references.
     */
    constructor(
        offset: Int,
        items: List<*>,
        onItem: (Any?) -> Any?,
        span: Int,
        onOther: (Any?) -> Any?,
    ) : this(1, offset, span, items, onItem, onOther)

    /**
     * Variant 2: selectedIndex goes to firstInt and extra to secondInt, with items, label and
     * onSelect as the references.
     */
    constructor(
        items: List<*>,
        selectedIndex: Int,
        label: String,
        extra: Int,
        onSelect: (Any?) -> Any?,
    ) : this(2, selectedIndex, extra, items, label, onSelect)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (variant) {
            // Example with maxIndex 5: index 0 and index 5 both give false at once, and only 1
            // through 4 go on to the lookup and rule checks.
            0 -> {
                val (first, second) = arg as Pair<*, *>
                val index = (first as Number).toInt()
                val code = second as String
                // True only for an in-range index with a known code and no rule result.
                return 1 <= index && index < firstInt &&
                    CodeTable.lookup(code) != null &&
                    ReleaseRules.evaluate(
                        secondInt,
                        index,
                        code,
                        firstRef as ReleaseFacts,
                        secondRef as LocalDate,
                        thirdRef as ReleaseRuleContext,
                    ) == null
            }
            1 -> {
                val position = arg as Int
                // Example with offset 2 over three items: position 1 gives -1 and goes to
                // onOther(1). Position 3 gives 1 and goes to onItem. Position 5 gives 3, past the
                // end, and goes to onOther(5).
                val index = position - firstInt
                if (index >= 0) {
                    val items = firstRef as List<*>
                    if (index < items.size) {
                        (secondRef as (Any?) -> Any?).invoke(CollectionUtils.pairFor(index, items.size, secondInt))
                    } else {
                        (thirdRef as (Any?) -> Any?).invoke(position)
                    }
                } else {
                    (thirdRef as (Any?) -> Any?).invoke(position)
                }
                // This variant returns Unit whichever callback ran, so its caller must not rely on
                // the callback's return value.
                return Unit
            }
            else -> {
                val scope = arg as LazyListScope
                val items = firstRef as List<*>
                val content = VodFilterItemContent(
                    items,
                    firstInt,
                    secondRef as String,
                    secondInt,
                    thirdRef as (Any?) -> Any?,
                )
                // Adds one row per item with a null key, so rows are identified by position. Each
                // row's content type comes from ProgramIndexFunction and its body from the shared
                // VodFilterItemContent.
                scope.items(
                    items.size,
                    null,
                    ProgramIndexFunction(15, items),
                    composableLambdaInstance(-1091073711, true, content) as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }
        }
    }
}

/*
 * One Function1 serves several callback roles chosen by kind, and all of them share the value held
 * in ref. Kind 0 returns a Boolean test, while kinds 1, 2 and 4 store the argument into ref. Kind
 * 3 cancels the Job in ref, and any other kind keeps only the first IOException.
 */
package com.zenvaria.tv.data.repository

import app.dns.VolatileFlag
import app.envelope.PolicyGate
import kotlinx.coroutines.Job
import java.io.IOException
import kotlin.jvm.internal.Ref

/** Callback whose behaviour is selected by [kind]; [ref] holds the shared value it reads or writes. */
class MultiStepCallback(
    val ref: Ref.ObjectRef<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as CatalogStatus).let { it is MemoryTier && it.state == PlayerOverlayState && !(ref.element as VolatileFlag).ready && !PolicyGate.isRecentlyVerified }
        1 -> { (ref.element) = p1 as FetchSource }
        2 -> { (ref.element) = p1 as FetchSource }
        3 -> { val it = p1 as Throwable; (ref.element as Job?)?.cancel(cause = null); Unit }
        4 -> { (ref.element) = p1 as String; true }
        else -> { val it = p1 as IOException; if (ref.element == null)
            ref.element = it; Unit }
    }
}

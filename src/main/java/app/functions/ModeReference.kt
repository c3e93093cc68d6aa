package app.functions

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable

/**
 * mode picks what get returns. Every mode except 3 casts the receiver to androidx.compose.runtime.State and throws if it
 * is another type.
 */
class ModeReference(
    flags: Int,
    @JvmField val mode: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {

    public override fun computeReflected(): KCallable<*> = Reflection.property0(this)

    override fun invoke(): Any? = get()

    // every mode reads the bound receiver
    override fun get(): Any? = when (mode) {
        0 -> (receiver as androidx.compose.runtime.State<*>).value
        1 -> (receiver as androidx.compose.runtime.State<*>).value
        2 -> (receiver as androidx.compose.runtime.State<*>).value
        // Mode 3 returns the receiver's simple class name instead of a stored value.
        3 -> receiver.javaClass.simpleName
        4 -> (receiver as androidx.compose.runtime.State<*>).value
        else -> (receiver as androidx.compose.runtime.State<*>).value
    }
}

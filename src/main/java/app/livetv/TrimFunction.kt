/*
 * Wraps trimming as a function object that can be passed where a String-to-value function is
 * expected.
 */
package app.livetv


// Callable reference to the standard library's String.trim
class TrimFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<String, Any?> {
    companion object {
        @JvmField
        val TRIM_REFERENCE = TrimFunction(1, Class.forName("kotlin.text.StringsKt"), "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1)
    }

    /**
     * Delegates to trim, which removes leading and trailing whitespace.
     */
    override fun invoke(value: String): String = value.trim()
}

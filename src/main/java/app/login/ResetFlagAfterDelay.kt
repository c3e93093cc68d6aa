package app.login

import androidx.compose.runtime.MutableState

/** Sets [flag] back to false two seconds after it was raised. */
class ResetFlagAfterDelay(
    @JvmField val flag: MutableState,
    completion: kotlin.coroutines.Continuation?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.Function2 {

    @JvmField var label = 0

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first, second as kotlin.coroutines.Continuation) as ResetFlagAfterDelay).invokeSuspend(kotlin.Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation): kotlin.coroutines.Continuation<Unit> {
        return ResetFlagAfterDelay(flag, completion)
    }

    /**
     * Label 1 means the 2000 ms wait has finished. The flag is then cleared whatever its current
     * value is.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.throwOnFailure(result)
            val formatter = DateFormats.formatter
            flag.value = false
        } else {
            kotlin.throwOnFailure(result)
            val formatter = DateFormats.formatter
            // If the flag is already false at start, no wait runs and the flag is left as it is.
            if (flag.value as Boolean) {
                label = 1
                // This waits 2000 ms. If the wait completes without suspending, the flag is
                // cleared just below instead of on resume.
                if (kotlinx.coroutines.delay(2000L, this) === suspended) {
                    return suspended
                }
                val formatterAfterDelay = DateFormats.formatter
                flag.value = false
            }
        }
        return kotlin.Unit
    }
}

/*
 * Wraps one suspending SuspendInvoker2 call on the repository input in runCatchingSuspend.
 */
package app.livetv

private class ProfileRefreshJob(
    private val `$liveTvRepo`: LiveTvWindowControllerInput
) : SuspendFunction0<Any?> {

    override suspend fun invoke(): Any? {
        return runCatchingSuspend(false, SuspendInvoker2(`$liveTvRepo`, null, 1))
    }
}

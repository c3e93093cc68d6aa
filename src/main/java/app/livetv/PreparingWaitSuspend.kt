/*
 * Runs a PrepareControllerSuspend for the controller through runCatchingSuspend and returns its
 * result.
 */
package app.livetv

internal class PreparingWaitSuspend(val controller: LiveTvWindowControllerInput) {
    suspend fun invokeSuspend(): Any? {
        return ComponentContextUtils.runCatchingSuspend(false, PrepareControllerSuspend(controller, null, 0))
    }
}

/*
 * Runs channel preparation for value only when key is non-null and not blank. It passes a
 * RegistryReasonHandler built over handlers with index 0.
 */
package app.livetv

import app.holder.runChannelPreparation

class LiveTvChannelPreparer(
    private val target: Any?,
    private val handlers: Array<(Any?, Any?, Any?) -> Unit>
) {
    fun prepareChannel(key: String?, value: String) {
        if (key != null && key.isNotBlank()) {
            val reasonHandler = RegistryReasonHandler(handlers, 0)
            runChannelPreparation(target, value, reasonHandler)
        }
    }
}

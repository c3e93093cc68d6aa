/*
 * Calls the stored suspend action with its bound channel when invoked.
 */
package app.livetv

internal class SuspendInvoker(private val action : suspend (EnrichedChannel) -> Unit, private val argument : EnrichedChannel) {
	suspend fun invoke () {
		return this.action.invoke(this.argument)
	}
	
}

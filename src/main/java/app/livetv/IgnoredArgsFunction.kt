/*
 * Callback that takes four arguments, ignores them all and returns Unit.
 */
package app.livetv

class IgnoredArgsFunction : (EnrichedChannel, String, Long, () -> Any?) -> Unit {
   override operator fun invoke(channel: EnrichedChannel, text: String, number: Long, callback: () -> Any?) {
   }
}

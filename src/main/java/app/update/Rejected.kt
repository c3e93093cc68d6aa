/*
 * An update outcome whose message becomes the UpdateFailed reason.
 */
package app.update

internal data class Rejected(val message: String) : UpdateOutcome

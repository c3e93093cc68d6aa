/*
 * A conflict resolution with optional new data JSON and operation.
 */
package app.sync2

data class Rebase(
  val dataJson: String? = null,
  val operation: String? = null,
) : ConflictResolution

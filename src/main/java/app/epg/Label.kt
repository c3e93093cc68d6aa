/*
 * Pairs a label string with an optional ContentType target and has no logic.
 */
package app.epg

class Label(
  val label: String,
  val target: ContentType?,
)

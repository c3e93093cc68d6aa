/*
 * Holds a body string with an optional list of parts.
 */
package app.envelope

internal class Envelope(val body: String, val parts: List<String>?)

/*
 * Pairs a text string with an enabled flag.
 */
package app.core

class LabeledText(val text: String, val enabled: Boolean)

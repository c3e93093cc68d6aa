/*
 * Pairs an encoded payload string with its optional encoding name.
 */
package app.sync3

data class EncodedPayload(val payload: String, val encoding: String?)

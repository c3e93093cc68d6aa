/*
 * Holds a status code, an optional timestamp, optional insertion-ordered headers and an okio
 * Buffer body.
 */
package app.envelope

import okio.Buffer

class Payload(
    val status: Int,
    val timestamp: Long?,
    val headers: LinkedHashMap<String, String>?,
    val body: Buffer,
)

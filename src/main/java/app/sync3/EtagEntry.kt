/*
 * Pairs an ETag string with a body that may be null.
 */
package app.sync3

class EtagEntry(
    val etag: String,
    val body: String?
)

/*
 * IOException with a message plus a retryable flag that handlers can read.
 */
package app.epg

import java.io.IOException

class LoadException(
    message: String,
    val retryable: Boolean,
) : IOException(message)

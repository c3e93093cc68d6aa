/*
 * Presents an UnknownHostException as an IOException, copying its message and keeping the
 * original.
 */
package app.dns

import java.io.IOException
import java.net.UnknownHostException

class HostResolutionException(val original: UnknownHostException) : IOException(original.message)

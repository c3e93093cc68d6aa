/*
 * Open subclass of MessageException, built with null as its first argument and the given message.
 */
package app.epg

open class PlaylistError(
    message: String,
) : MessageException(null, message)

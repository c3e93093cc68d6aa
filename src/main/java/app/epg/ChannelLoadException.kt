package app.epg

/** Channel-load failure; [retryable] tells whether trying again may succeed. */
class ChannelLoadException(message: String, val retryable: Boolean) : Exception(message)

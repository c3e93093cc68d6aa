/*
 * Links a playback channel id to a display channel, category and row offset.
 */
package app.livetv

data class QuickZapPlaybackAnchor(val playbackChannelId:String,val categoryId:String?,val displayChannelId:String,
val rowOffset:Int?)

/*
 * Appends torrents for the resolved subtitle label unless an online record's title already
 * normalizes, through applyPlaylist, to that label.
 */
package app.playback2

import com.zenvaria.tv.data.model.Device

/**
 * Resolves the label and appends its streams, unless the record is present, ready and already
 * carries the same normalized title.
 */
internal suspend fun PlayerViewModel.verifyTitleJob(record: Device?, label: String) {
    // The label is resolved even when the append ends up skipped.
    val name = resolveSubtitleLabel()
    val event = record != null && record.isOnline() && applyPlaylist(record.title()) == applyPlaylist(name)
    if (event) return
    val message = state.value
    appendTorrents(name, message.streams)
}

package app.epg

import app.epg.NameCleaner.compactName

/** Compacted keys of a channel's EPG name ([name]) and display name ([searchKey]). */
class NormalizedChannel(channel: LiveChannel) {
    /**
     * Both keys are computed once, when this object is built.
     */
    val name = compactName(channel.epgName)
    val searchKey = compactName(channel.name)
}

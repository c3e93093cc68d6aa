package app.livetv

import app.sync.TvViewModel

/** Loads the entry's channel list with the flag set to true and converts each item. */
private suspend fun ConvertSourcesJob(
    xmltv: TvViewModel,
    channel: ChannelEntry,
): List<EpgProgram> =
    xmltv.iptvRepository.loadChannels(channel.channel, true).map { it.toEnriched(channel.info, channel.presentationOrdinal) }

package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelNowNext
import com.zenvaria.tv.data.model.EpgProgram

/**
 * A row of the full-screen guide: [channel]'s programmes of its guide slice ([guide]: recent, now,
 * next, later, upcoming) by start time (AddressOrder kind 3), once each, with what each offers at
 * [now] ([GuideItemType]): an aired one is [GuideItemType.PastPlayable] where the channel's
 * archive keeps it ([CatchupWindow.archivedPrograms]: UiActionLambda kind 8's "enabled and not
 * unplayable"), else [GuideItemType.PastUnavailable]; the one on air is [GuideItemType.Live]; a
 * coming one is [GuideItemType.Future] (ChannelPredicates kind 23).
 */
fun fullscreenGuideItems(channel: Channel, guide: ChannelNowNext?, now: Long): List<FullscreenGuideItem> {
    if (guide == null) return emptyList()
    val archived = CatchupWindow.archivedPrograms(channel, guide, now).map { it.startTime }.toSet()
    return (guide.recent + listOfNotNull(guide.now, guide.next, guide.later) + guide.upcoming)
        .distinctBy { it.startTime }
        .sortedBy { it.startTime }
        .map { program ->
            val type = when {
                program.endTime <= now -> if (program.startTime in archived) GuideItemType.PastPlayable else GuideItemType.PastUnavailable
                program.startTime <= now -> GuideItemType.Live
                else -> GuideItemType.Future
            }
            FullscreenGuideItem(program, type)
        }
}

/**
 * The guide's select action (DeferredActionSupplier kind 9): a playable past programme is handed
 * to [onPlay] (played from the archive), the live one as null (the channel live); an unavailable
 * past or a future programme does nothing.
 */
fun FullscreenGuideItem.select(onPlay: (EpgProgram?) -> Unit) {
    when (state) {
        GuideItemType.PastPlayable -> onPlay(program)
        GuideItemType.PastUnavailable -> Unit
        GuideItemType.Live -> onPlay(null)
        GuideItemType.Future -> Unit
    }
}

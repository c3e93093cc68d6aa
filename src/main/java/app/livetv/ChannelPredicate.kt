/*
 * Packs many unrelated one-argument lambdas into one class chosen by an integer kind. Each invoke
 * casts its argument to the type that kind expects, then returns a Boolean filter result, a
 * grouping key or a derived value. Passing the wrong type for a kind throws ClassCastException at
 * the cast.
 */
package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.model.RadioChannelFilter
import com.zenvaria.tv.data.repository.IptvPlaylistEntry
import com.zenvaria.tv.data.repository.LiveTvNavigationVariant
import java.util.Locale

internal class ChannelPredicate(private val kind: Int) : (Any?) -> Any? {

    /**
     * The channel argument is not stored. This constructor always yields kind 14, which returns
     * true for any input.
     */
    constructor(channel: EnrichedChannel) : this(14)

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 4 keep non-adult channels whose KeywordSets traits match one genre:
            // series, news, kids, documentaries or music.
            0 -> {
                val traits = KeywordSets.traitsOf(o as Channel)
                !traits.isAdult && traits.genre == ChannelGenre.Series
            }
            1 -> {
                val traits = KeywordSets.traitsOf(o as Channel)
                !traits.isAdult && traits.genre == ChannelGenre.News
            }
            2 -> {
                val traits = KeywordSets.traitsOf(o as Channel)
                !traits.isAdult && traits.genre == ChannelGenre.Kids
            }
            3 -> {
                val traits = KeywordSets.traitsOf(o as Channel)
                !traits.isAdult && traits.genre == ChannelGenre.Docs
            }
            4 -> {
                val traits = KeywordSets.traitsOf(o as Channel)
                !traits.isAdult && traits.genre == ChannelGenre.Music
            }
            // Kind 5 keeps any non-adult channel whatever its genre. Kind 6 also needs
            // RadioChannelFilter to class the channel as radio.
            5 -> !KeywordSets.traitsOf(o as Channel).isAdult
            6 -> {
                val channel = (o as Channel)
                !KeywordSets.traitsOf(channel).isAdult && RadioChannelFilter.isRadioChannel(channel)
            }
            7 -> (o as LiveTvNavigationVariant).logicalChannelId
            8 -> {
                val entry = o as IptvPlaylistEntry
                // A playlist entry passes only when it is enabled, shown in live TV and has a
                // non-blank M3U URL.
                entry.isEnabled && entry.isShowInLiveTv && entry.m3uUrl.isNotBlank()
            }
            9 -> (o as IptvPlaylistEntry).id.trim()
            10 -> true
            11 -> (o as TvProviderFilter).id != "all"
            12 -> ug.l_2.l1(o as String, ':', "")
            13 -> (o as String).isNotBlank()
            14 -> true
            // Kinds 15 to 17 all key an enriched channel by its source id. Kinds 18 and 19 key a
            // program by start time, then title.
            15 -> (o as EnrichedChannel).source.id
            16 -> (o as EnrichedChannel).source.id
            17 -> (o as EnrichedChannel).source.id
            18 -> {
                val program = o as EpgProgram
                Pair(program.startTime, program.title)
            }
            19 -> {
                val program = o as EpgProgram
                Pair(program.startTime, program.title)
            }
            // Kinds 20, 22 and 24, and any number outside 0 to 28, unwrap a Throwable to its
            // cause, which may be null.
            20 -> (o as Throwable).cause
            // Gives two lowercase hex digits. Formatter treats a negative Byte as unsigned, so 10
            // gives 0a and -1 gives ff.
            21 -> String.format("%02x", o as Byte)
            22 -> (o as Throwable).cause
            23 -> {
                val value = o as String
                // Builds a length-prefixed key: " Ab " trims and lowercases to ab, which gives
                // 2:ab.
                val normalized = value.trim().lowercase(Locale.US)
                "${normalized.length}:$normalized"
            }
            24 -> (o as Throwable).cause
            25 -> wf.o_2.H((o as h5.a_2).c)
            26 -> (o as h5.n_2).l()
            27 -> {
                val segment: k5.k_2 = o as k5.j
                LivePlaybackHelper.msToSeconds(segment.r)
            }
            28 -> {
                val value = o as Long
                // Excludes the unset-time marker.
                value > 0L && value != -9223372036854775807L
            }
            else -> (o as Throwable).cause
        }
    }
}

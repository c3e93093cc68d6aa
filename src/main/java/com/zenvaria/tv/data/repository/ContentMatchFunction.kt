/*
 * Packs several unrelated one-argument callbacks into one class. The constructor chosen fixes the
 * mode, one Int and two untyped values, and invoke casts both its argument and those values to
 * whatever the selected branch needs. The three-argument constructor always gives mode 0, with the
 * Int as the season to match and the two nullable Ints as optional episode and tmdb filters.
 * Nothing is checked at construction, so a value of the wrong type for the mode fails with a cast
 * exception only when invoke runs.
 */
package com.zenvaria.tv.data.repository

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import app.details.ChannelEntry
import app.details.DetailsViewModel
import app.livetv.PlayerViewRegistry
import app.playback2.LanguageResolver
import app.playback2.LanguageUtils
import app.playback2.PlaybackCacheHolder
import app.playback2.PlaybackViewModel
import app.playback2.RankedPlaybackStream
import app.playback2.StreamRanker
import app.settings.RemoveIfSameCallback
import app.settings.RequestHolder

/**
 * Function object whose behaviour is selected by [mode]: 0 matches an episode,
 * 1 refreshes the details item's logo, 2 ranks a playback stream, 3 registers
 * an entry by index, 4 checks whether a key may be admitted, and any other
 * mode binds a player to its view.
 */
internal class ContentMatchFunction : (Any?) -> Any {
    private val mode: Int
    private val number: Int
    private val first: Any?
    private val second: Any?

    constructor(playstate: Int, foragained: Int?, contextstr: Int?) {
        this.mode = 0
        this.number = playstate
        this.first = foragained
        this.second = contextstr
    }

    /**
     * Both general constructors fill the same four fields and differ only in where number sits, so
     * callers can pass it second or third.
     */
    constructor(first: Any?, number: Int, second: Any?, mode: Int) {
        this.mode = mode
        this.first = first
        this.number = number
        this.second = second
    }

    constructor(first: Any?, second: Any?, number: Int, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
        this.number = number
    }

    override operator fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val episode = p1 as CatalogItem
                // A season mismatch rejects at once; for example, season 2 against number 3
                // returns false before either filter is read.
                if (episode.season != number) return false
                // A null episode or tmdb filter matches anything, so (3, null, null) accepts every
                // item of season 3.
                val episode_nr = first as Int?
                if (episode_nr != null && episode.episode != episode_nr) return false
                val tmdb = second as Int?
                return tmdb == null || episode.tmdb == tmdb
            }
            1 -> {
                val outresult = p1 as ChannelEntry
                val origitem = outresult.item
                var item: MediaItem? = null
                if (origitem != null) {
                    // MOVIE selects the movie logo lookup and every other media type falls through
                    // to the show logo, both keyed by number; an entry without an item keeps item
                    // null.
                    val type = first as MediaType
                    val details = second as DetailsViewModel
                    item =
                        origitem.copy(
                            logo = if (type == MediaType.MOVIE) details.traktRepository.movieLogo(number) else details.traktRepository.showLogo(number),
                        )
                }
                return outresult.copy(item = item)
            }
            2 -> {
                val item = p1 as Stream2
                val viewModel = first as PlaybackViewModel
                val score = StreamRanker.scoreStream(item, viewModel.lock.value, PlaybackCacheHolder.tertiaryInstance)
                val securecheck = viewModel.getCompatibility(item, second as String)
                val streamrepository = viewModel.streamRepository
                val isinstant = streamrepository.isInstantStream(item)
                // Score 60 counts as excellent and 59 does not.
                val excellent = score >= 60
                // 0 = preferred codec for the device level, 1 = acceptable, 2 = poor fit
                val compatible =
                    if (streamrepository.isCodecCheckEnabled()) {
                        val codecText = PlaybackViewModel.streamCodecText(item)
                        val lang = LanguageResolver.resolve(item, "none", null)
                        val isHevc = codecText.contains("x265") || codecText.contains("hevc") || codecText.contains("h265")
                        val isAvc = codecText.contains("x264") || codecText.contains("h264") || codecText.contains("avc")
                        val buglevel = lang.level
                        // With codec checking on, level 2 or 3 with AVC text gives 0, and any
                        // level below 4 without HEVC text gives 1. Everything else gives 2; for
                        // example, level 3 with x265 text gives 2.
                        if (2 <= buglevel && buglevel < 4 && isAvc) {
                            0
                        } else if (1 <= buglevel && buglevel < 4 && !isHevc || buglevel < 4 && !isHevc) {
                            1
                        } else {
                            2
                        }
                    } else {
                        0
                    }
                val ishdr = item.meta?.isHdr == true
                val hindubbed = LanguageUtils.languageTier(securecheck, number)
                val ar = PlaybackViewModel.parseSize(item.title)
                val providerconflictscore = viewModel.providerConflictScore(item)
                val languagescore = item.meta?.languageMatched == true
                // Arguments are positional, so their order must match RankedPlaybackStream's
                // constructor; the last one is the priority looked up by the stream's addon name.
                return RankedPlaybackStream(item, isinstant, excellent, score, compatible, ishdr, hindubbed, ar, providerconflictscore, languagescore, streamrepository.addonPriority(item.addonName))
            }
            3 -> {
                val requests = first as RequestHolder
                val playstate = requests.requests
                val contextstr = second as e0.f_2
                // The value is stored under number before the callback is built, and the callback
                // gets the same holder, index and value.
                playstate.put(number, contextstr)
                return RemoveIfSameCallback(requests, number, contextstr)
            }
            4 -> {
                val chanset = p1 as String
                val requests = first as Map<*, *>
                // A key is admitted only if the map already contains it and the set holds fewer
                // than number elements, so with number 0 nothing is admitted.
                return (chanset in requests) && (second as LinkedHashSet<*>).size < number
            }
            else -> {
                val outresult = p1 as PlayerView
                val buf = first as ExoPlayer
                PlayerViewRegistry.bind(buf, outresult)
                val lastNumber = second as IntArray
                // Rebind the same player when the key changed so the view refreshes
                if (outresult.player !== buf) {
                    outresult.player = buf
                } else if (number != lastNumber[0]) {
                    outresult.player = null
                    outresult.player = buf
                }
                // lastNumber is a shared one-element array, so the next call that receives the
                // same array compares against this number.
                lastNumber[0] = number
                return Unit
            }
        }
    }
}

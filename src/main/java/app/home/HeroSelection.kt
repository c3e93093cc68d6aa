package app.home

import com.zenvaria.tv.data.model.MediaItem

/**
 * Which title the home hero shows: a fetch started for a hero ([HeroLogoFetch]) applies its result
 * only while that title is still the hero.
 */
object HeroSelection {
    /**
     * Whether [item], made the hero at [heroIndex], is still the hero: [current] (the state's hero)
     * is the same title (id and type) and the hero's place ([HeroTracker.selectedIndex]) is still
     * [heroIndex].
     */
    @JvmStatic
    fun isCurrentHero(current: MediaItem?, item: MediaItem, heroIndex: Int, selectedIndex: Int): Boolean =
        current != null && current.id == item.id && current.mediaType == item.mediaType && heroIndex == selectedIndex
}

/**
 * The hero's place ([HomeViewModel.heroTracker]): [selectedIndex] is the hero's index among the
 * loaded rows' items (-1 without a hero), set each time a load publishes the hero.
 */
class HeroTracker {
    @Volatile
    @JvmField
    var selectedIndex: Int = -1
}

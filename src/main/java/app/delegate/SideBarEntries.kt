package app.delegate

import app.playback3.DpadAction

/*
 * The side bar's entry and key types KeyNavigator and HomeSideBar name (missing from the tree),
 * from their uses: an entry is the profile switcher or a destination ([Option]); a key becomes a
 * [NavDirection], then a [DpadResult]; a chosen entry fires an [ActionType], whose order is the
 * one app/home/SelectionHandler dispatches by ordinal.
 */

/** One side-bar entry: [ProfileSwitchEntry] or an [Option]. */
sealed interface NavEntry

/** The profile switcher (the rail's avatar). */
object ProfileSwitchEntry : NavEntry

/** HomeSideBar's names for the entries (its twin tree's): the same classes. */
typealias SideBarItemSpec = NavEntry
typealias DestinationItemSpec = Option
val ProfileItemSpec: NavEntry get() = ProfileSwitchEntry

/** An [Option]'s destination, under the name HomeSideBar reads. */
val Option.destination: DpadAction get() = item

enum class NavDirection { UP, DOWN, LEFT, RIGHT, SELECT, BACK, MENU, OTHER }

/** What a key does to the side bar. */
sealed class DpadResult {
    data class SelectIndex(val index: Int) : DpadResult()
    object Dismiss : DpadResult()
    data class ActionEvent(val action: ActionType) : DpadResult()
    object Handled : DpadResult()
    object PassThrough : DpadResult()
}

/** The actions a chosen entry fires, in SelectionHandler's ordinal order. */
enum class ActionType {
    SWITCH_PROFILE,
    OPEN_SEARCH,
    BACK_TO_TOP,
    OPEN_WATCHLIST,
    OPEN_CALENDAR,
    OPEN_TV,
    OPEN_SETTINGS,
}

/**
 * The key KeyNavigator remembers after a dismissal or an action ([target], a compose Key, or
 * null), so the key's follow-up events are absorbed. [kind] and [flag] are the arguments of the
 * merged holder it was built from (app/media3/DelegatingWrapper, app/delegate/DelegateHolder).
 */
class PendingKey(val kind: Int, val flag: Boolean) {
    var target: Any? = null
}

/*
 * Holds a ChannelHiding together with an optional key set, an ordered LiveChannel list, a keyed
 * channel map and an int array, with no behavior of its own.
 */
package app.epg

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

class ChannelIndex(
  val seen: HashSet<String>?,
  val channelList: ChannelHiding,
  val orderedItems: ArrayList<LiveChannel>?,
  val byKey: LinkedHashMap<String, LiveChannel>?,
  val order: IntArray?,
)

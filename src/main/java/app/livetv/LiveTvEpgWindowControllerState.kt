/*
 * Holds one snapshot of the guide's channel window: the raw and normalized start and end
 * positions, the channels in that window, an id-to-index map, loading flags, and the callbacks
 * that move or extend the window. Equality, hashing and printing cover every field, so two
 * snapshots are equal only when both their data and their callback objects match.
 */
package app.livetv

/**
 * Nothing here checks that a start is at most its end, or that the normalized bounds lie within
 * the raw ones; values are stored exactly as given.
 */
internal class LiveTvEpgWindowControllerState(val guideWindowStart : Int, val guideWindowEnd : Int, val normalizedGuideStart : Int, val normalizedGuideEnd : Int, val guideChannels : List<EnrichedChannel>, val totalChannelCountForGrid : Int, val guideChannelIndexById : HashMap<String, Int>, val epgWindowState : LiveTvEpgWindowState2, val matchedGuideCount : Int, val guideLoadingInScope : Boolean, val indexedGuideLoadPending : Boolean, val setGuideWindow : Function1<Int, Unit>, val requestGuideWindowBefore : Function0<Unit>, val requestGuideWindowAfter : Function0<Unit>) {
	override fun equals (other : Any?) : Boolean {
		if (this === other) {
			return true
		}
		if (other !is LiveTvEpgWindowControllerState) {
			return false
		}
		if (this.guideWindowStart != other.guideWindowStart) {
			return false
		}
		if (this.guideWindowEnd != other.guideWindowEnd) {
			return false
		}
		if (this.normalizedGuideStart != other.normalizedGuideStart) {
			return false
		}
		if (this.normalizedGuideEnd != other.normalizedGuideEnd) {
			return false
		}
		// The list and the map compare by contents, element by element and entry by entry, not by
		// identity.
		if (this.guideChannels != other.guideChannels) {
			return false
		}
		if (this.totalChannelCountForGrid != other.totalChannelCountForGrid) {
			return false
		}
		if (this.guideChannelIndexById != other.guideChannelIndexById) {
			return false
		}
		if (this.epgWindowState != other.epgWindowState) {
			return false
		}
		if (this.matchedGuideCount != other.matchedGuideCount) {
			return false
		}
		if (this.guideLoadingInScope != other.guideLoadingInScope) {
			return false
		}
		if (this.indexedGuideLoadPending != other.indexedGuideLoadPending) {
			return false
		}
		// Each callback uses its own equals, which for a plain lambda is identity, so a fresh
		// lambda makes two states unequal even when every data field matches.
		if (this.setGuideWindow != other.setGuideWindow) {
			return false
		}
		if (this.requestGuideWindowBefore != other.requestGuideWindowBefore) {
			return false
		}
		if (this.requestGuideWindowAfter != other.requestGuideWindowAfter) {
			return false
		}
		return true
	}
	
	/**
	 * Folds every field with a factor of 31 in wrapping Int arithmetic. For example, a start of 2
	 * and an end of 5 give 2 * 31 + 5 = 67 before the next field is added. Booleans add 1231 for
	 * true and 1237 for false.
	 */
	override fun hashCode () : Int {
		return ((((((((((((java.lang.Integer.hashCode(this.guideWindowStart) * 31 + java.lang.Integer.hashCode(this.guideWindowEnd)) * 31 + java.lang.Integer.hashCode(this.normalizedGuideStart)) * 31 + java.lang.Integer.hashCode(this.normalizedGuideEnd)) * 31 + this.guideChannels.hashCode()) * 31 + java.lang.Integer.hashCode(this.totalChannelCountForGrid)) * 31 + this.guideChannelIndexById.hashCode()) * 31 + this.epgWindowState.hashCode()) * 31 + java.lang.Integer.hashCode(this.matchedGuideCount)) * 31 + java.lang.Boolean.hashCode(this.guideLoadingInScope)) * 31 + java.lang.Boolean.hashCode(this.indexedGuideLoadPending)) * 31 + this.setGuideWindow.hashCode()) * 31 + this.requestGuideWindowBefore.hashCode()) * 31 + this.requestGuideWindowAfter.hashCode()
	}
	
	override fun toString () : String {
		return "LiveTvEpgWindowControllerState(guideWindowStart=" + this.guideWindowStart + ", guideWindowEnd=" + this.guideWindowEnd + ", normalizedGuideStart=" + this.normalizedGuideStart + ", normalizedGuideEnd=" + this.normalizedGuideEnd + ", guideChannels=" + this.guideChannels + ", totalChannelCountForGrid=" + this.totalChannelCountForGrid + ", guideChannelIndexById=" + this.guideChannelIndexById + ", epgWindowState=" + this.epgWindowState + ", matchedGuideCount=" + this.matchedGuideCount + ", guideLoadingInScope=" + this.guideLoadingInScope + ", indexedGuideLoadPending=" + this.indexedGuideLoadPending + ", setGuideWindow=" + this.setGuideWindow + ", requestGuideWindowBefore=" + this.requestGuideWindowBefore + ", requestGuideWindowAfter=" + this.requestGuideWindowAfter + ")"
	}
	
}

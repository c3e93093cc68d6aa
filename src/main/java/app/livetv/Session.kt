/*
 * Tracks one playback session of a media item on a physical source. It holds fixed identity and
 * protocol data set at construction, plus mutable counters, flags and collections that change as
 * playback proceeds. Equality, hashing and printing cover every field, including the mutable ones,
 * and they treat the fingerprint bytes by content.
 */
package app.livetv

import java.util.Arrays

internal class Session(val mediaId : String, val physicalId : String, val generation : Long, val announced : StreamProtocol, val selected : StreamProtocol, val entryFingerprint : ByteArray, val signedEntry : Boolean, val authorizedRenewal : Boolean, val beganAtMs : Long, var armedAtMs : Long) {
	/**
	 * Starts as UNKNOWN and stays that way until some caller assigns it.
	 */
	var effective : StreamProtocol = StreamProtocol.UNKNOWN
	/**
	 * The counters start at zero; nothing in this class bounds or resets them.
	 */
	var starts : Int = 0
	var errors : Int = 0
	var retries : Int = 0
	var firstFrameSeen : Boolean = false
	var manifestConfirmed : Boolean = false
	/**
	 * The three collections are vals created empty in the init block, so callers change them in
	 * place rather than replacing them.
	 */
	val failedSegments : MutableSet<String>
	val loads : MutableMap<String, Int>
	val recentErrors : ArrayDeque<Long>
	
	override fun equals (other : Any?) : Boolean {
		if (this === other) {
			return true
		}
		if (other !is Session) {
			return false
		}
		if (this.mediaId != other.mediaId) {
			return false
		}
		if (this.physicalId != other.physicalId) {
			return false
		}
		if (this.generation != other.generation) {
			return false
		}
		if (this.announced != other.announced) {
			return false
		}
		if (this.selected != other.selected) {
			return false
		}
		// Arrays.equals compares the bytes, whereas the array's own equals would match only the
		// same array object.
		if (!Arrays.equals(this.entryFingerprint, other.entryFingerprint)) {
			return false
		}
		if (this.signedEntry != other.signedEntry) {
			return false
		}
		if (this.authorizedRenewal != other.authorizedRenewal) {
			return false
		}
		if (this.beganAtMs != other.beganAtMs) {
			return false
		}
		if (this.armedAtMs != other.armedAtMs) {
			return false
		}
		if (this.effective != other.effective) {
			return false
		}
		if (this.starts != other.starts) {
			return false
		}
		if (this.errors != other.errors) {
			return false
		}
		if (this.retries != other.retries) {
			return false
		}
		if (this.firstFrameSeen != other.firstFrameSeen) {
			return false
		}
		if (this.manifestConfirmed != other.manifestConfirmed) {
			return false
		}
		// The set and the map compare contents regardless of order, while the deque compares
		// element by element in order.
		if (this.failedSegments != other.failedSegments) {
			return false
		}
		if (this.loads != other.loads) {
			return false
		}
		if (this.recentErrors != other.recentErrors) {
			return false
		}
		return true
	}
	
	/**
	 * Because the mutable fields feed the hash, the hash changes whenever a counter or collection
	 * changes, so a session stored as a key in a hash map or set can no longer be found after it
	 * is mutated.
	 */
	override fun hashCode () : Int {
		return (((((((((((((((((this.mediaId.hashCode() * 31 + this.physicalId.hashCode()) * 31 + java.lang.Long.hashCode(this.generation)) * 31 + this.announced.hashCode()) * 31 + this.selected.hashCode()) * 31 + this.entryFingerprint.contentHashCode()) * 31 + java.lang.Boolean.hashCode(this.signedEntry)) * 31 + java.lang.Boolean.hashCode(this.authorizedRenewal)) * 31 + java.lang.Long.hashCode(this.beganAtMs)) * 31 + java.lang.Long.hashCode(this.armedAtMs)) * 31 + this.effective.hashCode()) * 31 + java.lang.Integer.hashCode(this.starts)) * 31 + java.lang.Integer.hashCode(this.errors)) * 31 + java.lang.Integer.hashCode(this.retries)) * 31 + java.lang.Boolean.hashCode(this.firstFrameSeen)) * 31 + java.lang.Boolean.hashCode(this.manifestConfirmed)) * 31 + this.failedSegments.hashCode()) * 31 + this.loads.hashCode()) * 31 + this.recentErrors.hashCode()
	}
	
	/**
	 * Arrays.toString prints the fingerprint as a bracketed list of signed byte values.
	 */
	override fun toString () : String {
		return "Session(mediaId=" + this.mediaId + ", physicalId=" + this.physicalId + ", generation=" + this.generation + ", announced=" + this.announced + ", selected=" + this.selected + ", entryFingerprint=" + Arrays.toString(this.entryFingerprint) + ", signedEntry=" + this.signedEntry + ", authorizedRenewal=" + this.authorizedRenewal + ", beganAtMs=" + this.beganAtMs + ", armedAtMs=" + this.armedAtMs + ", effective=" + this.effective + ", starts=" + this.starts + ", errors=" + this.errors + ", retries=" + this.retries + ", firstFrameSeen=" + this.firstFrameSeen + ", manifestConfirmed=" + this.manifestConfirmed + ", failedSegments=" + this.failedSegments + ", loads=" + this.loads + ", recentErrors=" + this.recentErrors + ")"
	}
	
	init {
		this.failedSegments = LinkedHashSet<String>()
		this.loads = LinkedHashMap<String, Int>()
		this.recentErrors = ArrayDeque<Long>()
	}
	
}

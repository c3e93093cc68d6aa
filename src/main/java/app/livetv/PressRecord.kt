package app.livetv

class PressRecord {
    @JvmField
    var key: String? = null

    @JvmField
    var downTime: Long = 0L

    fun matches(downTime: Long, key: String?): Boolean {
        // A null or blank key never matches, even against a record that has been cleared.
        val normalized = key?.trim()?.takeUnless { it.isBlank() } ?: return false
        if (this.key != normalized) return false
        val recorded = this.downTime
        // Unknown down times match; known ones may drift by up to one second
        return recorded == downTime || recorded <= 0L || downTime <= 0L || Math.abs(recorded - downTime) <= 1000L
    }
}

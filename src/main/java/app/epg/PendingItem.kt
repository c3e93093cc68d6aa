/*
 * Holds what one #EXTINF line declared (name, group, logo, EPG id, flags, catchup settings and its
 * attributes) until the parser reaches the URL line it belongs to. Equality and hashing cover all
 * ten fields, value-style.
 */
package app.epg

class PendingItem(val name: String, val channelName: String,
                       val groupName: String, val logo: String?, val epgId: String,
                       val adult: Boolean, val radio: Boolean, val catchupDays: Int,
                       val catchupTimezone: String, val attrs: ExtinfAttributes) {
    /**
     * Compares fields in declaration order and stops at the first difference; attrs is compared
     * with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingItem) return false
        var equal = true
        if (name != other.name) {
            equal = false
        } else if (channelName != other.channelName) {
            equal = false
        } else if (groupName != other.groupName) {
            equal = false
        } else if (logo != other.logo) {
            equal = false
        } else if (epgId != other.epgId) {
            equal = false
        } else if (adult != other.adult) {
            equal = false
        } else if (radio != other.radio) {
            equal = false
        } else if (catchupDays != other.catchupDays) {
            equal = false
        } else if (catchupTimezone != other.catchupTimezone) {
            equal = false
        } else if (attrs != other.attrs) {
            equal = false
        }
        return equal
    }

    /**
     * Uses the 31-multiplier scheme over the same ten fields as equals; 1231 and 1237 are what
     * java.lang.Boolean.hashCode gives for true and false, and a null logo adds 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + epgId.hashCode()
        result = 31 * result + (if (adult) 1231 else 1237)
        result = 31 * result + (if (radio) 1231 else 1237)
        result = 31 * result + catchupDays
        result = 31 * result + catchupTimezone.hashCode()
        return 31 * result + attrs.hashCode()
    }

    override fun toString(): String {
        return "PendingItem(name=" + name + ", channelName=" + channelName + ", groupName=" + groupName + ", logo=" + logo + ", epgId=" + epgId + ", adult=" + adult + ", radio=" + radio + ", catchupDays=" + catchupDays + ", catchupTimezone=" + catchupTimezone + ", attrs=" + attrs + ")"
    }
}

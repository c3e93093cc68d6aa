/*
 * Immutable group with an id, a title and an untyped member list, compared by value.
 */
package app.epg

class Group2(
    val id: String,
    val title: String,
    val members: List<Any>,
) {
    override fun equals(other: Any?): Boolean {
        // Members compare by List equality, so both element order and each element's own equals
        // decide the result.
        return this === other || other is Group2 && id == other.id && title == other.title && members == other.members
    }

    override fun hashCode(): Int {
        return (31 * (31 * id.hashCode() + title.hashCode())) + members.hashCode()
    }

    override fun toString(): String {
        return "Group(id=" + id + ", title=" + title + ", members=" + members + ")"
    }

}

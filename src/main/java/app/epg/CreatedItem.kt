/*
 * Immutable id and title pair with value equality, hashed as id times 31 plus title.
 */
package app.epg

class CreatedItem(
    val id: String,
    val title: String,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is CreatedItem && id == other.id && title == other.title
    }

    override fun hashCode(): Int {
        return id.hashCode() * 31 + title.hashCode()
    }

    override fun toString(): String {
        return "Created(id=" + id + ", title=" + title + ")"
    }

}

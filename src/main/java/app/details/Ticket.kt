/*
 * A value-equal key made of generation, profile, media id and optional season.
 */
package app.details

data class Ticket(
    val generation: Long,
    val profile: String,
    val mediaId: Int,
    val season: Int?
)

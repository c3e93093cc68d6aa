/*
 * An immutable pair of provider id and game id; equality and hashing use both.
 */
package app.home

data class FootballHomeTarget(
    val providerId: String,
    val gameId: String
)

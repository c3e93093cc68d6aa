/*
 * Holds one rule's optional order, title and move, its state and its adult flag; toString prints
 * all five.
 */
package app.epg

data class Rule2(
    val order: Int?,
    val title: String?,
    val state: RuleState,
    val move: String?,
    val adult: Boolean
) {
    override fun toString(): String =
        "Rule(order=$order, title=$title, state=$state, move=$move, adult=$adult)"
}

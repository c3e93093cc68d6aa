/*
 * Holds one channel's data and derives its visibility from Rules.
 */
package app.epg

class ChannelEntry2(
    val rules: Rules,
    val groups: ArrayList<Group>,
    val lookup: HashMap<String, String>,
    val name: String,
    val key: String,
    val number: Int?,
    val logo: String?
) {
    /** Calcula a visibilidade do canal com base nas regras */
    val visibility: RuleState
        get() = when {
            // An explicit rule for the key wins; otherwise unnumbered channels, or any channel
            // when new categories aren't hidden, are visible.
            rules.categories[this.key] != null -> rules.categories[this.key]!!.state
            number == null || !rules.newCategoriesHidden -> RuleState.VISIBLE
            else -> RuleState.HIDDEN
        }
}

/*
 * Tests strings against a shared set of ids. Kind 0 returns whether a single id is in the set; any
 * other kind returns how many strings in a map entry's key belong to the set.
 */
package app.sync

class SetMembershipFunction(
    private val members: HashSet<String>,
    private val kind: Int
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val channelId = value as String
                return members.contains(channelId)
            }
            else -> {
                val entry = value as Map.Entry<Iterable<String>, *>
                var count = 0
                val values = entry.key
                // An empty collection skips the loop and counts 0. Duplicates count once per
                // occurrence; for example, key [a, b, a] with the set {a} gives 2.
                if (values !is Collection<*> || !values.isEmpty()) {
                    for (categoryId in values) {
                        if (members.contains(categoryId)) {
                            count++
                        }
                    }
                }
                return count
            }
        }
    }
}

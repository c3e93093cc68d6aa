/*
 * Holds an active flag, editable setting paths, labels and per-key option maps; the no-argument
 * constructor gives an inactive, empty snapshot.
 */
package app.settings

data class PrimeHubSnapshot(val active: Boolean, val editablePaths: Set<String>, val labels: Map<String, String>, val options: Map<String, Map<String, String>>) {
    constructor(): this(false, emptySet<String>(), emptyMap(), emptyMap())

    override fun toString(): String =
        "PrimeHubPresentationSnapshot(active=$active, editablePaths=$editablePaths, labels=$labels, options=$options)"
}

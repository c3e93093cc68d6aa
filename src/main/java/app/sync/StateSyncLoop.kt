package app.sync

suspend fun StateSyncLoop(
    source: () -> Any,
    transform: (Any) -> Any,
    onChange: (Any, Any) -> Boolean
) {
    // Retries with a fresh value until nothing changes or the change is accepted.
    do {
        val current = source()
        // An equal transform result ends the loop without calling onChange.
        val next = transform(current)
    } while (next != current && !onChange(current, next))
}

package com.zenvaria.tv.data.repository

internal fun w3.b_2.removeOutboxIds(
    guard: (() -> Unit)?,
    queue: TraktOutboxQueue,
    key: w3.e_2<String>,
    ids: Set<String>,
) {
    guard?.invoke()
    val items = queue.parseOutboxItems(d(key))
    // Rewrites the stored queue without items whose id is in ids; unknown ids change nothing.
    f(key, queue.serializer().serialize(items.filter { it.id !in ids }))
}

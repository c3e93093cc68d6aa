package app.cast

private suspend fun awaitStateCoroutine(source: wg.q_2<*>): Any? =
    source.v()

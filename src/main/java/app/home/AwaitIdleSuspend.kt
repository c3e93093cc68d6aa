package app.home

suspend fun AwaitIdleSuspend(queue: wg.q_2<Unit>) {
    // All behaviour comes from queue.v(); this wrapper adds none.
    queue.v()
}

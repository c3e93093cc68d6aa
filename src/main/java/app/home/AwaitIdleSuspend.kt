package app.home

suspend fun AwaitIdleSuspend(queue: kotlinx.coroutines.CompletableDeferred<Unit>) {
    // All behaviour comes from queue.await(); this wrapper adds none.
    queue.await()
}

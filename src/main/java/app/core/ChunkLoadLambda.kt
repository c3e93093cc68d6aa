package app.core

/**
 * Wraps owner's extractSeasonsJobAndLoadChunk as a suspend function value, returning its result
 * unchanged.
 */
internal class ChunkLoadLambda(
    private val owner: AnimeIdResolver,
) : suspend (Int) -> String? {
    override suspend fun invoke(chunk: Int): String? {
        return owner.extractSeasonsJobAndLoadChunk(chunk)
    }
}

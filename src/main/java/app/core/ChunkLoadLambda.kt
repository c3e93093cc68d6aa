package app.core

/**
 * Wraps owner's fetchEpisodeCount (a Kitsu id's episode count) as a suspend function value,
 * returning its result unchanged.
 */
internal class ChunkLoadLambda(
    private val owner: AnimeIdResolver,
) : suspend (Int) -> Int? {
    override suspend fun invoke(chunk: Int): Int? {
        return owner.fetchEpisodeCount(chunk)
    }
}

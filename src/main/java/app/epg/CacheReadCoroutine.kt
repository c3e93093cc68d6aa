package app.epg

import app.livetv.OptionAction
import app.storage.readFile
import kotlin.jvm.internal.Ref

/** Lê a entrada do EPG do arquivo de cache de [repo] para [key], com o tag
 * `1346915411` e a versão 1. */
internal suspend fun cacheReadCoroutine(repo: CacheRepository, key: PlaylistRequest, playlistUrl: String): CacheEntry {
    val file = repo.getUnifiedFile(key)
    val predicate = ChannelPredicate(playlistUrl, 0)
    val firstValue = Ref.LongRef()
    val secondValue = Ref.LongRef()
    // The same two LongRef instances go to both callbacks, so the two share that state.
    return file.readFile(1346915411, 1, EncryptedCache.shared, OptionAction(predicate, firstValue, secondValue, 3), MultiFunction(firstValue, 1, secondValue)) as CacheEntry
}

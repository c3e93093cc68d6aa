package app.home

import androidx.media3.datasource.cache.ContentMetadataMutations
import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that stores the current time as the intro access time of [url]
 * in the cache metadata. Errors while writing the metadata are ignored.
 */
fun recordIntroAccessJob(url: String): suspend CoroutineScope.() -> Unit = {
  val now = System.currentTimeMillis()
  CacheMaintenance.cleanupIfDue(now)
  val cache = CacheMaintenance.introCache
  if (cache != null && RepositoryUtils.isNonHlsHttpUrl(url, false)) {
    // runCatching keeps failures from building the key or writing the metadata from failing the
    // coroutine. The access time is simply not recorded.
    runCatching {
      val key = RepositoryUtils.buildIntroKey(url)
      val mutations = ContentMetadataMutations()
      mutations.set("custom_primehub_home_intro_access", now)
      cache.applyContentMetadataMutations(key, mutations)
    }
  }
}

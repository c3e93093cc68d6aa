package app

import app.startup.cacheConfigFactory
import com.zenvaria.tv.ZenvariaApplication

/**
 * The image loader's cache initializers (ZenvariaApplication.newImageLoader): [type] 0 is the
 * memory cache, any other the disk cache, both sized by app/startup cacheConfigFactory, whose
 * third argument is the TV flag the application passes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ImageCacheFactory(app: ZenvariaApplication, isTv: Boolean, type: Int): () -> T {
    val factory = cacheConfigFactory(type, app, isTv)
    return { factory() as T }
}

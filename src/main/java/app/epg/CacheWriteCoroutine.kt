package app.epg

import app.livetv.OptionAction
import app.storage.readFile
import com.zenvaria.tv.data.repository.MultiStepCallback
import java.io.File
import kotlin.jvm.internal.Ref

/** Lê a entrada do EPG de [file] (tag `1346915411`, versão 1); [ref] é
 * repassado ao leitor. */
internal suspend fun cacheWriteCoroutine(file: File, ref: kotlin.jvm.internal.x_2): CacheEntry {
    val callback = MultiStepCallback(ref, 4)
    val firstValue = Ref.LongRef()
    val secondValue = Ref.LongRef()
    // The tag and version match cacheReadCoroutine. The two LongRef instances are shared by both
    // callbacks.
    return file.readFile(
        1346915411, 1, EncryptedCache.shared,
        OptionAction(callback, firstValue, secondValue, 3), MultiFunction(firstValue, 1, secondValue)
    ) as CacheEntry
}

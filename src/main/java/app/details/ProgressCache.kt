package app.details

import android.content.SharedPreferences
import com.zenvaria.tv.data.repository.CacheEntryFilter
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * Cache local de posição de reprodução por perfil e título.
 *
 * Estrutura persistida: JSON {"perfil|titleKey": posicao, ...} guardado em
 * SharedPreferences na chave "janelas_v1". Enquanto os dados salvos ainda não
 * foram carregados, as posições ficam em [pending].
 */
class ProgressCache(
    val prefs: () -> SharedPreferences,
    val io: Executor
) {

    /**
     * Null until the background load finishes. While it is null, reads and writes go to pending.
     */
    var loaded: LinkedHashMap<String, Long>? = null

    val lock = Any()

    val pending = LinkedHashMap<String, Long>()

    init {
        // Carrega os dados salvos em segundo plano.
        io.execute(androidx.lifecycle.i0_2(6, this))
    }

    /**
     * Retorna a posição salva, ou null se não houver progresso útil
     * (valores ausentes ou <= 0).
     */
    fun getPosition(profileId: String?, titleKey: String): Long? {
        synchronized(lock) {
            // Before the load finishes, reads fall back to pending, so a position saved early is
            // still returned.
            val position = (loaded ?: pending)[buildKey(profileId, titleKey)]
            return if (position == null || position <= 0L) null else position
        }
    }

    /**
     * Salva a posição atual. Se os dados do disco ainda não foram carregados, a
     * posição fica apenas em [pending]; caso contrário o JSON é gravado em background.
     */
    fun savePosition(position: Long, profileId: String?, titleKey: String) {
        // The JSON is built under the lock but written outside it, so the disk write never holds
        // the lock.
        val json: String?
        synchronized(lock) {
            val map = loaded
            json = if (map == null) {
                pending[buildKey(profileId, titleKey)] = position
                null
            } else {
                toJson(map, buildKey(profileId, titleKey), position)
            }
        }
        if (json == null) {
            return
        }
        io.execute { persist(json) }
    }

    fun persist(json: String) {
        runCatching {
            // commit() writes synchronously, which is acceptable on the io thread. runCatching
            // drops any write failure, so memory can be ahead of disk.
            prefs().edit().putString("janelas_v1", json).commit()
        }
    }

    companion object {

        @Volatile
        @JvmField
        var instance: ProgressCache? = null

        /** Monta a chave composta "profileId|titleKey". */
        @JvmStatic
        fun buildKey(profileId: String?, titleKey: String): String {
            // Null and blank profiles share one bucket: buildKey(null, "x") and buildKey(" ", "x")
            // both give "default|x".
            val profile = if (profileId.isNullOrBlank()) "default" else profileId
            return "$profile|$titleKey"
        }

        /** Aplica o filtro de limpeza, grava a nova posição no mapa e o serializa como JSON. */
        @JvmStatic
        fun toJson(map: LinkedHashMap<String, Long>, key: String, position: Long): String {
            // The filter runs before the new position is inserted, so it can never remove the
            // entry being saved.
            map.entries.removeAll(CacheEntryFilter(position, 8))
            map[key] = position
            return JSONObject(map).toString()
        }
    }
}

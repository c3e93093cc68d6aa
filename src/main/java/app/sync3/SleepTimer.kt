package app.sync3

import app.discover.BubbleSystem
import com.zenvaria.tv.data.repository.DeviceStateProvider

/**
 * Cronometra o tempo de tela do perfil atual.
 *
 * - Conta com "ticks": cada tick soma o tempo real decorrido desde o anterior,
 *   limitado a 45s por tick.
 * - So acumula quando [tick] recebe activeNow=true.
 * - Troca de perfil zera o contador e o limite do perfil anterior.
 * - Persistencia: "perfil|inicio|ms_contados" e "perfil|minutos"; o contador e
 *   gravado no maximo uma vez por minuto.
 */
internal class SleepTimer(
    private val prefs: BubbleSystem,
    private val clock: ValueSupplier,
    private val elapsedClock: ValueSupplier,
    private val profileSource: DeviceStateProvider,
) {
    // perfil do contador (persistido como prefixo "perfil|"); limitMinutes 0 = contagem desligada
    private var profileKey: String? = null
    private var limitMinutes = 0L
    // tempo acumulado, em ms
    private var usedMinutes = 0L

    // limite configurado, em minutos; persistido no formato "perfil|minutos", 0 = desligado
    private var maxMinutes = 0

    private var lastTick: Long? = null
    private var loaded = false

    private fun loadState() {
        if (!loaded) {
            loaded = true
            runCatching { prefs.preferences.value.getString("telas_" + SLEEP_KEY, null) }.getOrNull()
                ?.split('|')?.takeIf { it.size == 3 }?.let { parts ->
                    val interval = parts[1].toLongOrNull()
                    val minutes = parts[2].toLongOrNull()
                    if (interval != null && minutes != null && interval > 0 && minutes >= 0) {
                        profileKey = parts[0].takeIf { it.isNotEmpty() }
                        limitMinutes = interval
                        usedMinutes = minutes
                    }
                }
            runCatching { prefs.preferences.value.getString("telas_" + SLEEP_MAX_KEY, null) }.getOrNull()
                ?.split('|')?.takeIf { it.size == 2 }?.let { parts ->
                    val minutes = parts[1].toIntOrNull()?.takeIf { it in 1..12 * 60 * 60 }
                    if (minutes != null) {
                        if (profileKey == null) profileKey = parts[0].takeIf { it.isNotEmpty() }
                        if (parts[0].takeIf { it.isNotEmpty() } == profileKey) maxMinutes = minutes
                    }
                }
        }
        val currentProfile = runCatching { profileSource.provide() }.getOrNull() ?: return
        val previousProfile = profileKey
        profileKey = currentProfile
        if (previousProfile != null && previousProfile != currentProfile) {
            // troca de perfil: zera o contador e o limite do perfil anterior
            lastTick = null
            limitMinutes = 0L
            usedMinutes = 0L
            maxMinutes = 0
            saveState()
            saveMaxState()
        }
    }

    private fun saveState() {
        runCatching {
            prefs.saveAccounts(SLEEP_KEY, if (limitMinutes == 0L) null else "${profileKey.orEmpty()}|$limitMinutes|$usedMinutes")
        }
    }

    private fun saveMaxState() {
        runCatching {
            prefs.saveAccounts(SLEEP_MAX_KEY, if (maxMinutes <= 0) null else "${profileKey.orEmpty()}|$maxMinutes")
        }
    }

    @Synchronized
    fun refresh() {
        loadState()
    }

    /** Acumula o tempo real desde o tick anterior, se a contagem estiver ligada e
     *  activeNow for true; caso contrario descarta o tick anterior. */
    @Synchronized
    fun tick(activeNow: Boolean) {
        loadState()
        if (limitMinutes == 0L || !activeNow) {
            lastTick = null
            return
        }
        val now = clock.get()
        val previous = lastTick
        lastTick = now
        if (previous == null) return
        // no maximo 45s por tick
        val delta = (now - previous).coerceIn(0L, 45_000L)
        if (delta == 0L) return
        val previousMinutes = usedMinutes / 60_000L
        usedMinutes += delta
        // grava no maximo uma vez por minuto
        if (usedMinutes / 60_000L != previousMinutes) saveState()
    }

    /** Minutos contados e inicio da contagem; null se desligada ou com menos de 1 minuto. */
    @Synchronized
    fun getStatus(): Report2? {
        loadState()
        val minutes = usedMinutes / 60_000L
        val limitMinutes = limitMinutes
        if (limitMinutes == 0L || minutes < 1) return null
        return Report2(minutes, limitMinutes)
    }

    /** Zera o contador de tempo de tela e grava o novo limite em minutos (0 desliga). */
    @Synchronized
    fun setMaxMinutes(minutes: Int?) {
        loadState()
        lastTick = null
        if (limitMinutes != 0L || usedMinutes != 0L) {
            limitMinutes = 0L
            usedMinutes = 0L
            saveState()
        }
        val clamped = (minutes ?: 0).coerceIn(0, 12 * 60 * 60)
        if (clamped == maxMinutes) return
        maxMinutes = clamped
        saveMaxState()
    }

    /** Liga a contagem de tempo de tela do perfil (no-op se ja ligada). */
    @Synchronized
    fun start() {
        loadState()
        if (limitMinutes != 0L) return
        limitMinutes = (elapsedClock.get() / 1000L).let { if (it < 1L) 1L else it }
        saveState()
    }

    private companion object {
        const val SLEEP_KEY = "sem_aviso"
        const val SLEEP_MAX_KEY = "sem_aviso_max_min"
    }
}

/*
 * Turns a system thread dump from an ANR into a short text report. readTraceReport opens the
 * stream, counts the bytes read and passes its lines to buildAnrReport. buildAnrReport keeps the
 * main thread's block and the block of the thread holding the lock that main waits on. It can also
 * keep scheduler figures for every thread. filterTraceLines trims those blocks before they are
 * printed.
 */
package app.diagnostics

import java.io.InputStream

// Converte o rastro de threads de um ANR em um relatório de texto legível.
internal object AnrReport {

    // CPU consumida por uma thread segundo a linha schedstat do rastro.
    data class BusyThread(val execCpuNs: Long, val waitNs: Long, val threadLabel: String, val state: String)

    val TID_PATTERN = Regex("\\btid=(\\d+)\\b")
    val SYS_TID_PATTERN = Regex("\\bsysTid=(\\d+)\\b")
    /**
     * Captures the tid in a "held by thread N" or "held by tid=N" note; that tid is later matched
     * against each thread header to find the lock holder.
     */
    val HELD_BY_PATTERN = Regex("held by (?:thread |tid=)(\\d+)")
    val PID_HEADER_PATTERN = Regex("^----- pid (\\d+) at")
    // "state=R  schedstat=( <execCpuNs> <waitNs> ... )": CPU consumida por thread.
    val SCHED_STAT_PATTERN = Regex("state=(\\w)\\s+schedstat=\\(\\s*(\\d+)\\s+(\\d+)")
    // Padrões de URL, host e IP.
    val URL_PATTERN = Regex("https?://\\S+", RegexOption.IGNORE_CASE)
    val DOMAIN_PATTERN = Regex("[A-Za-z0-9-]+(?:\\.[A-Za-z0-9-]+)+(?::\\d+)?")
    val IP_PATTERN = Regex("\\d{1,3}(?:\\.\\d{1,3}){3}(?::\\d+)?")
    // Prefixos de pacote genéricos: plataforma, bibliotecas e o próprio app.
    val IGNORED_PREFIXES = listOf(
        "java.", "javax.", "kotlin.", "kotlinx.", "androidx.", "android.", "dalvik.",
        "com.zenvaria", "com.primehub", "com.google.android", "okhttp", "okio", "io.ktor"
    )
    // Domínios de topo reconhecidos.
    val KNOWN_TLDS = setOf(
        "com", "net", "org", "br", "tv", "io", "me", "cc", "co", "xyz", "info", "online",
        "live", "top", "site", "club", "pro", "biz", "us", "uk", "eu", "ru", "de", "fr", "es", "pt", "ar", "mx",
        "cl", "uy", "py", "lat", "app", "dev", "cloud", "stream", "store", "space", "fun", "vip", "link",
        "click", "one", "sh", "to", "ws", "la", "in", "nl", "ca", "au", "tk", "ml", "ga", "cf", "gq", "icu",
        "shop", "host", "network", "digital", "media", "world", "today", "plus", "global", "tech", "website",
        "bz", "su", "is", "ly", "fm", "am", "gg", "nu"
    )

    /**
     * Returns null when no main block is found. contentionProbe fires once, on the first line
     * where main is stored and no holder is still pending.
     */
    fun buildAnrReport(traceLines: Sequence<String>, withTopThreads: Boolean, contentionProbe: (() -> Unit)?): String? {
        var pid: String? = null
        var mainStack: List<String>? = null
        var mainTid: String? = null
        var mainLockHolder: List<String>? = null
        var currentLines: ArrayList<String>? = null
        var currentThreadName: String? = null
        var probed = false
        val busyThreads = ArrayList<BusyThread>()

        // Guarda o bloco da thread principal e, depois, o da thread que segura a trava que ela espera.
        fun collectMainThread(threadLines: ArrayList<String>) {
            val tidLine = threadLines.first()
            if (mainStack == null && (tidLine.startsWith("\"main\"")
                    || (pid != null && SYS_TID_PATTERN.find(tidLine)?.groupValues?.get(1) == pid))) {
                mainStack = threadLines
                // mainTid stores the holder's tid taken from main's own lines. It stays null if
                // main waits on nothing, so no holder search follows.
                mainTid = threadLines.firstNotNullOfOrNull { HELD_BY_PATTERN.find(it)?.groupValues?.get(1) }
                return
            }
            val stockTid = mainTid
            if (mainStack != null && stockTid != null && mainLockHolder == null
                && TID_PATTERN.find(tidLine)?.groupValues?.get(1) == stockTid) mainLockHolder = threadLines
        }

        // Reads at most 20,000 lines, so main or its holder lying past that limit is never found.
        for (line in traceLines.take(20_000)) {
            if (pid == null) PID_HEADER_PATTERN.find(line)?.let { pid = it.groupValues[1] }
            if (line.startsWith("\"") && (TID_PATTERN.containsMatchIn(line) || SYS_TID_PATTERN.containsMatchIn(line))) {
                currentLines?.let { collectMainThread(it) }
                val name = line.substringAfter('"', line)
                currentThreadName = name.substringBeforeLast('"', name)
                // Lines are buffered only while main or its holder is still sought; other threads
                // get null and their body lines are dropped.
                currentLines = if (mainStack == null || (mainTid != null && mainLockHolder == null)) arrayListOf(line) else null
            } else if (currentLines == null || !line.isBlank()) {
                currentLines?.add(line)
            } else {
                currentLines?.let { collectMainThread(it) }
                currentLines = null
            }
            // A linha "| state=R schedstat=( <execNs> <waitNs> <n> )" segue o cabeçalho da thread.
            val threadName = currentThreadName
            // Only the first "| state=" line after a header is parsed, because the name is cleared
            // afterwards.
            if (threadName != null && line.trim().startsWith("| state=")) {
                SCHED_STAT_PATTERN.find(line)?.let { m ->
                    val execNs = m.groupValues[2].toLongOrNull(); val waitNs = m.groupValues[3].toLongOrNull()
                    if (execNs != null && waitNs != null) busyThreads.add(BusyThread(execNs, waitNs, threadName, m.groupValues[1]))
                }
                currentThreadName = null
            }
            // Once main and any holder are settled, the probe runs a single time. Without top
            // threads reading stops; with them it continues to gather schedstat lines.
            if (mainStack == null || (mainTid != null && mainLockHolder == null) || probed) continue
            contentionProbe?.invoke()
            if (!withTopThreads) break
            probed = true
        }
        // Flushes the last block when the dump ends without a trailing blank line.
        currentLines?.let { collectMainThread(it) }

        // Top threads are sorted by exec time, limited to six and cut to 400 characters. For
        // example, execCpuNs 12,345,678 prints as "exec=12ms".
        val main = mainStack ?: return null
        val freezingMethod = main.firstOrNull { it.trim().startsWith("at ") }?.trimEnd()?.substringAfter("at ")
        val firstMainLine = main.first()
        // Takes the header's last word as the state. For example, "\"main\" prio=5 tid=1 Blocked"
        // gives "Blocked".
        val mainState = if (TID_PATTERN.containsMatchIn(firstMainLine)) firstMainLine.substringAfterLast(' ', firstMainLine) else "só pilha nativa"
        // Threads que mais consumiram CPU no momento do ANR.
        val topBusy = if (withTopThreads) busyThreads.sortedByDescending { it.execCpuNs }.take(6).joinToString("; ") { (exec, _, label, state) -> "$label exec=${exec / 1_000_000}ms @$state" }.take(400) else ""

        val out = StringBuilder()
        out.append(if (freezingMethod != null) "ANR em $freezingMethod" else "ANR na thread principal ($mainState)").append('\n')
        val traceLines = filterTraceLines(true, main)
        // Stacks over 60 lines keep the first 35 and the last 25. A 100-line stack shows a "40
        // quadros omitidos" marker between them.
        val shown = if (traceLines.size <= 60) traceLines else traceLines.take(35) + "  … ${traceLines.size - 60} quadros omitidos …" + traceLines.takeLast(25)
        shown.forEach { out.appendLine(it) }
        mainLockHolder?.let { holder -> out.append("\nTrava segurada por:\n"); filterTraceLines(false, holder).take(30).forEach { out.appendLine(it) } }
        if (topBusy.isNotEmpty()) out.appendLine().appendLine("threads que mais rodaram: $topBusy")
        return out.toString().trimEnd()
    }

    /**
     * Always keeps the header and "| held mutexes" lines, and keeps "| state=" only for main. It
     * drops other "|" lines and empty lines, and keeps at most 8 "native:" frames. With 10 native
     * frames, the 9th and 10th are dropped.
     */
    fun filterTraceLines(isMain: Boolean, lines: List<String>): ArrayList<String> {
        val kept = ArrayList<String>(); var nativeFramesShown = 0
        lines.forEachIndexed { index, line ->
            val trimmed = line.trim()
            val keep = index == 0 || trimmed.startsWith("| held mutexes") || (isMain && trimmed.startsWith("| state="))
                || !(trimmed.startsWith("|") || (if (trimmed.startsWith("native:")) ++nativeFramesShown > 8 else trimmed.isEmpty()))
            if (keep) kept.add(line)
        }
        return kept
    }

    // Lê o rastro do sistema para um ReadResult. `opener` abre o stream.
    internal fun readTraceReport(opener: () -> InputStream?): ReadResult {
        // An opener that throws or returns null yields "ausente" with offset 0.
        val rawStream = try { opener() } catch (e: Exception) { null } ?: return ReadResult(0L, "ausente", null)
        val counting = CountingInputStream(rawStream)
        val rawHead = ArrayList<String>()
        var scannedThreads = 0
        var mainThreadOffset = -1L
        val stackReport = try {
            counting.bufferedReader().useLines { lines ->
                buildAnrReport(lines.onEach { l -> if (rawHead.size < 32) rawHead.add(l); if (l.contains("\"") && (TID_PATTERN.containsMatchIn(l) || SYS_TID_PATTERN.containsMatchIn(l))) scannedThreads++ }, true) { if (mainThreadOffset < 0) mainThreadOffset = counting.bytesRead }
            }
        } catch (e: Exception) { null }
        val read = counting.bytesRead
        // An empty stream is reported as missing even if parsing ran.
        if (read == 0L) return ReadResult(0L, "ausente", null)
        // The offset is the byte count at the probe, or the total read if the probe never fired.
        if (stackReport != null) return ReadResult((if (mainThreadOffset >= 0) mainThreadOffset else read), "ok", stackReport)
        // With no main block, the first 32 raw lines are included, cut to 4000 characters.
        return ReadResult(read, "sem_thread_main", "ANR sem a thread principal no rastro do sistema ($read bytes lidos); começo do rastro:\n${rawHead.joinToString("\n").take(4000)}")
    }
}

/*
 * Builds a short text summary of the newest files in a backups folder. Files are sorted newest
 * first, and the first three names form the fallback list. Only when the newest file is at least
 * 512 KiB is it parsed as a series of length-delimited protobuf entries, keeping the three largest
 * named values. The result is capped at 220 characters.
 */
package app.core

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream

/** Extrai um breve resumo dos arquivos/perfis citados no backup mais recente. */
object BackupFileSummarizer {
    val UUID_PATTERN = Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")

    fun summarizeBackupFiles(backupsDir: File): String? {
        // listFiles returns null when the path is not a readable directory; both that case and an
        // empty folder yield null.
        val files = backupsDir.listFiles(FileFilter { it.isFile }) ?: return null
        val sampled = files.sortedWith(compareByDescending<File> { it.lastModified() })
        if (sampled.isEmpty()) return null
        val fallback = sampled.take(3).joinToString(",") { it.name }
        val newest = sampled.first()
        // 524_288 bytes is 512 KiB; smaller files produce only the name list.
        val sample = if (newest.length() >= 524_288L) readSample(newest) else null
        val summary = if (sample.isNullOrEmpty()) "arquivos=$fallback" else "maiores=$sample arquivos=$fallback"
        return summary.take(220)
    }

    // Percorre as entradas (campo 1 = nome) do arquivo em formato protobuf.
    private fun readSample(file: File): String? = runCatching {
        // Any exception during parsing, including EOFException from a truncated payload, makes
        // readSample return null so the fallback list is used.
        DataInputStream(BufferedInputStream(FileInputStream(file), 16 * 1024)).use { input ->
            val names = ArrayList<Pair<String, Long>>()
            while (true) {
                // A clean end of stream at an entry tag ends the loop, while a top-level entry of
                // any wire type other than 2 aborts the parse.
                val entryTag = readVarint(input)?.first ?: break
                if ((entryTag.toInt() and 0x07) != 2) return@use null
                var remaining = readVarint(input)?.first ?: return@use null
                var name: String? = null
                var valueBytes = 0L
                while (remaining > 0L) {
                    val tag = readVarint(input) ?: return@use null
                    val field = tag.first
                    // remaining is reduced by each tag, length prefix and payload, e.g. a 1-byte
                    // tag, 1-byte length and 10-byte payload take off 12.
                    remaining -= tag.second
                    when ((field and 0x07L).toInt()) {
                        0 -> {
                            val value = readVarint(input) ?: return@use null
                            remaining -= value.second
                        }
                        2 -> {
                            val lengthVarint = readVarint(input) ?: return@use null
                            val length = lengthVarint.first
                            remaining -= lengthVarint.second + length
                            // Field 1 up to 512 bytes becomes the name; other length-delimited
                            // fields are skipped, and the last one's size becomes the entry's
                            // value.
                            if ((field shr 3).toInt() == 1 && length <= 512L) {
                                name = ByteArray(length.toInt()).also { input.readFully(it) }
                                    .toString(Charsets.UTF_8)
                            } else {
                                skipExactly(input, length)
                                valueBytes = length
                            }
                        }
                        else -> return@use null
                    }
                }
                // Entries without a name are dropped.
                val entry = name ?: continue
                names += normalizeProfileName(entry) to valueBytes
            }
            names.sortedWith(compareByDescending<Pair<String, Long>> { it.second })
                .take(3)
                .joinToString(",") { "${it.first}:${it.second}" }
        }
    }.getOrNull()

    /**
     * Replaces UUIDs with "<perfil>", shortens known prefixes and drops a trailing version,
     * keeping 40 characters; e.g. "profile_x_v2" becomes "p_x".
     */
    fun normalizeProfileName(raw: String): String {
        val normalized = raw
            .replace(UUID_PATTERN, "<perfil>")
            .replace(Regex("^profile_"), "p_")
            .replace(Regex("^primehub_"), "ph_")
            .replace(Regex("_v[0-9]+$"), "")
        return normalized.take(40)
    }

    /** Le um varint; devolve o valor e a quantidade de bytes consumidos. */
    fun readVarint(input: DataInputStream): Pair<Long, Long>? {
        // Each byte adds its low 7 bits, least significant group first; e.g. 0xAC 0x02 gives 300
        // with 2 bytes consumed. It returns null at end of stream or after ten bytes.
        var result = 0L
        var consumed = 0L
        var shift = 0
        while (shift < 64) {
            val value = input.read()
            if (value < 0) return null
            consumed++
            result = result or ((value and 0x7F).toLong() shl shift)
            if ((value and 0x80) == 0) return result to consumed
            shift += 7
        }
        return null
    }

    /**
     * skip may advance fewer bytes or none; when it advances none, a single read moves one byte or
     * throws EOFException at end of stream.
     */
    private fun skipExactly(input: DataInputStream, length: Long) {
        var remaining = length
        while (remaining > 0L) {
            val skipped = input.skip(remaining)
            if (skipped <= 0L) {
                if (input.read() < 0) throw EOFException()
                remaining--
            } else {
                remaining -= skipped
            }
        }
    }
}

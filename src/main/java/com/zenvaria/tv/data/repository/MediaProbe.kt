/*
 * Reads a remote video's container type, duration, resolution and audio languages from a few
 * ranged reads instead of the whole file. probe fetches a first window and picks a path by its
 * leading bytes: MP4, Matroska/EBML, an HLS playlist, an HTML page, or an unknown result with a
 * hex note. The MKV path walks EBML elements inside that window and follows SeekHead offsets with
 * extra reads. The MP4 path hops over top-level box headers to moov, then reads only the child
 * boxes it needs. Every result carries the reader's request count and the HTTP status of the first
 * read.
 */
package com.zenvaria.tv.data.repository

import java.nio.charset.StandardCharsets

/**
 * Metadatos de un video remoto (contenedor, duración, resolución, idiomas de
 * audio) leídos con lecturas parciales por Range, sin descargarlo. Reconoce
 * MKV/WebM (EBML), MP4 (ISO-BMFF), playlists HLS y páginas HTML, y marca los
 * enlaces caídos (404/410).
 */
object MediaProbe {

    // Primer Range: cabecera y metadata
    const val FIRST_WINDOW_BYTES = 49152
    /**
     * Not referenced by any code in this object.
     */
    const val HOP_WINDOW_BYTES = 4096
    /**
     * moov size in bytes at or above which a non-fragmented MP4 duration counts as reliable even
     * when moov was not walked to its end.
     */
    private const val BIG_INDEX_BYTES = 256 * 1024L
    /**
     * Checked only before the MKV Info jump; the MP4 path keeps its own request threshold of 5.
     */
    const val MAX_REQUESTS = 6
    /**
     * Caps how many trak boxes the MP4 loop reads; each one costs a request.
     */
    private const val MAX_TRACKS = 6

    // IDs de elementos EBML
    private const val ID_SEGMENT = 0x18538067L
    private const val ID_SEEK_HEAD = 0x114D9B74L
    private const val ID_SEEK = 0x4DBBL
    private const val ID_SEEK_ID = 0x53ABL
    private const val ID_SEEK_POSITION = 0x53ACL
    private const val ID_INFO = 0x1549A966L
    private const val ID_TIMECODE_SCALE = 0x2AD7B1L
    private const val ID_DURATION = 0x4489L
    private const val ID_TRACKS = 0x1654AE6BL
    private const val ID_TRACK_ENTRY = 0xAEL
    private const val ID_TRACK_TYPE = 0x83L
    private const val ID_LANGUAGE = 0x22B59CL
    private const val ID_LANGUAGE_BCP47 = 0x22B59DL
    private const val ID_VIDEO = 0xE0L
    private const val ID_PIXEL_WIDTH = 0xB0L
    private const val ID_PIXEL_HEIGHT = 0xBAL
    private const val ID_CLUSTER = 0x1F43B675L

    /**
     * Takes the first RESOLUTION=WxH match in the text, so a master playlist reports the first
     * variant listed.
     */
    private val hlsResolution = Regex("RESOLUTION=(\\d{2,5})x(\\d{2,5})", RegexOption.IGNORE_CASE)
    /**
     * Captures each segment length in seconds, integer or decimal, for example "#EXTINF:9.5,"
     * gives 9.5.
     */
    private val hlsSegment = Regex("#EXTINF:\\s*([0-9]+(?:\\.[0-9]+)?)")

    // --- Punto de entrada ---

    suspend fun probe(mr: ReadBridge): ProbeResult {
        // Every fetch goes through this reader, so reader.requests is the running count reported
        // in each result.
        val reader = ChunkReader(mr)
        // A null window yields UNKNOWN with no HTTP status.
        val first = reader.fetchChunk(0L, FIRST_WINDOW_BYTES)
            ?: return ProbeResult(ProbeStatus.UNKNOWN, requests = reader.requests)
        // 404 and 410 are the only statuses reported as DEAD. Any other status outside 2xx is
        // UNKNOWN, and parsing is skipped.
        if (first.status !in 200..299) {
            val outcome = when (first.status) {
                404, 410 -> ProbeStatus.DEAD
                else -> ProbeStatus.UNKNOWN
            }
            return ProbeResult(outcome, httpStatus = first.status, requests = reader.requests)
        }
        val head = first.bytes
        // Template for the HTML and fallback results below; the copies change only the outcome or
        // the note.
        val base = ProbeResult(ProbeStatus.UNKNOWN, httpStatus = first.status, requests = reader.requests)

        // MP4: la caja ftyp al offset 4
        if (head.size >= 12 && readFourCc(4, head) == "ftyp") return probeMp4(reader, first)

        // MKV / WebM: cabecera EBML
        if (head.size >= 4 &&
            head[0] == 0x1A.toByte() && head[1] == 0x45.toByte() &&
            head[2] == 0xDF.toByte() && head[3] == 0xA3.toByte()
        ) {
            // The four bytes 1A 45 DF A3 are the EBML header ID that starts Matroska and WebM
            // files.
            return probeMkv(reader, first)
        }

        // HLS: playlist de texto
        val magic = byteArrayOf(
            '#'.code.toByte(), 'E'.code.toByte(), 'X'.code.toByte(),
            'T'.code.toByte(), 'M'.code.toByte(), '3'.code.toByte(),
            'U'.code.toByte()
        )
        // A UTF-8 byte order mark is skipped before matching #EXTM3U and before the HTML check.
        val bomSkip = if (head.size >= 3 &&
            head[0] == 0xEF.toByte() && head[1] == 0xBB.toByte() && head[2] == 0xBF.toByte()
        ) 3 else 0
        // The byte comparison is exact, so a lowercase "#extm3u" is not treated as HLS.
        if (head.size >= magic.size + bomSkip && (magic.indices).all { head[bomSkip + it] == magic[it] }) {
            // The whole first window is decoded. A playlist longer than the window yields only the
            // segments it contains, so the summed duration can be partial.
            val text = String(first.bytes, StandardCharsets.UTF_8)
            val variant = hlsResolution.find(text)
            // Duration is summed only for a playlist with an end tag, that is, a finished one. For
            // example, segments of 10.0 and 9.5 seconds give 19.5 s, which becomes 19500 ms.
            val durationMs = if (text.contains("#EXT-X-ENDLIST")) {
                val total = hlsSegment.findAll(text).sumOf { it.groupValues[1].toDoubleOrNull() ?: 0.0 }
                // The value is already in milliseconds. The range keeps 1 ms through 172,800,000
                // ms (48 hours); anything else becomes null.
                val seconds = (total * 1000).toLong()
                seconds.takeIf { it in 1..172_800_000 }
            } else null
            // READ needs either a resolution or a duration; a bare media playlist with no end tag
            // stays UNKNOWN.
            val outcome = if (variant != null || durationMs != null) ProbeStatus.READ else ProbeStatus.UNKNOWN
            return ProbeResult(
                outcome = outcome,
                container = "hls",
                durationMs = durationMs,
                isDurationReliable = durationMs != null,
                width = variant?.groupValues?.get(1)?.toIntOrNull(),
                height = variant?.groupValues?.get(2)?.toIntOrNull(),
                httpStatus = first.status,
                requests = reader.requests
            )
        }

        // Página HTML en lugar de vídeo
        val probeStart = bomSkip
        // Looks at no more than 512 bytes. ISO-8859-1 maps every byte to one char, so binary data
        // never fails to decode here.
        val probeLen = minOf(head.size - probeStart, 512)
        val snippet = String(head, probeStart, probeLen, StandardCharsets.ISO_8859_1).trim().lowercase()
        // A page that starts with a comment counts as HTML only if "<html" appears within those
        // 512 characters.
        if (snippet.startsWith("<!doctype html") || snippet.startsWith("<html") ||
            (snippet.startsWith("<!--") && "<html" in snippet)
        ) {
            // A server can return an HTML page with a 200 status, so such a response is marked
            // NOT_VIDEO.
            return base.copy(outcome = ProbeStatus.NOT_VIDEO)
        }

        // Fallback: hex of up to the first 12 bytes plus up to 40 characters of the content type,
        // kept so the unknown format can be identified later.
        val magicHex = head.copyOf(minOf(12, head.size)).joinToString("") { "%02x".format(it) }
        return base.copy(note = "inicio=$magicHex tipo=${first.contentType?.take(40)}")
    }

    // --- MKV / WebM (EBML) ---

    // número de bytes de un varint EBML según su primer byte; 0 si no es válido
    private fun varintLength(first: Byte): Int {
        // The count of leading zero bits plus one gives the length. For example, 0x81 gives 1,
        // 0x40 gives 2 and 0x1A gives 4. A zero byte has no marker bit and returns 0.
        val value = first.toInt() and 0xFF
        if (value == 0) return 0
        var length = 1
        var mask = 0x80
        while ((value and mask) == 0) {
            mask = mask shr 1
            length++
        }
        return length
    }

    // unsigned big-endian de [start, end), como mucho 8 bytes (IDs EBML, campos numéricos pequeños)
    private fun readUInt(bytes: ByteArray, start: Int, end: Int): Long {
        var value = 0L
        // Clamped to the array end and to 8 bytes, so a wider field keeps only its first 8 bytes
        // and never overflows the index.
        val limit = minOf(end, bytes.size, start + 8)
        for (i in start until limit) value = (value shl 8) or (bytes[i].toLong() and 0xFF)
        return value
    }

    // Float EBML de 4 u 8 bytes; cualquier otro tamaño no es válido
    private fun readFloat(bytes: ByteArray, start: Int, end: Int): Double? =
        when (minOf(end, bytes.size) - start) {
            // The bits are reinterpreted rather than converted, because EBML floats are stored as
            // big-endian IEEE 754.
            4 -> Float.fromBits(readUInt(bytes, start, end).toInt()).toDouble()
            8 -> Double.fromBits(readUInt(bytes, start, end))
            else -> null
        }

    // cadena UTF-8 sin los NUL de relleno; null si queda vacía
    private fun readString(bytes: ByteArray, start: Int, end: Int): String? {
        // An out-of-range or empty span returns null rather than throwing.
        if (start < end && end <= bytes.size) {
            // Matroska strings may be padded with NUL bytes, so trailing NULs are stripped before
            // the blank check.
            val text = String(bytes, start, end - start, StandardCharsets.UTF_8).trimEnd('\u0000')
            if (text.isNotBlank()) return text
        }
        return null
    }

    // Recorre los elementos EBML de [start, end): el bloque recibe el id y el
    // rango de datos de cada uno y devuelve false para cortar el recorrido
    private inline fun forEachElement(
        bytes: ByteArray, start: Int, end: Int,
        block: (id: Long, dataStart: Int, dataEnd: Int) -> Boolean
    ) {
        // Element boundaries are clamped to the array, so a window that cuts an element short is
        // still walked up to its last byte.
        val limit = minOf(end, bytes.size)
        var pos = start
        while (pos < limit) {
            val idLength = varintLength(bytes[pos])
            // IDs longer than 4 bytes or an invalid first byte end the walk; no resync is
            // attempted.
            if (idLength !in 1..4) break
            val sizeStart = pos + idLength
            if (sizeStart > limit) break
            var id = 0L
            // The ID keeps its length marker bits, so it matches the ID_ constants as written, for
            // example 0x1A45DFA3.
            for (k in 0 until idLength) id = (id shl 8) or (bytes[pos + k].toLong() and 0xFF)
            if (sizeStart >= limit) break
            val sizeLength = varintLength(bytes[sizeStart])
            if (sizeLength !in 1..8) break
            val dataStart = sizeStart + sizeLength
            if (dataStart > limit) break
            // The marker bit and the zeros before it are masked off the first size byte. For
            // example, 0x85 with length 1 gives mask 0x7F and size 5.
            val mask = (1L shl (8 - sizeLength)) - 1
            var size = (bytes[sizeStart].toLong() and 0xFF) and mask
            // todos los bits a 1 = tamaño desconocido
            var unknownSize = size == mask
            for (k in 1 until sizeLength) {
                val b = bytes[sizeStart + k].toLong() and 0xFF
                size = (size shl 8) or b
                if (b != 0xFFL) unknownSize = false
            }
            // An element of unknown size, or one running past the window, is treated as ending at
            // the window end. Its data range is then truncated but still passed to the block.
            pos = if (!unknownSize && size >= 0 && size <= limit - dataStart) dataStart + size.toInt() else limit
            if (!block(id, dataStart, pos)) break
            // Stops when the position cannot advance, for example a non-empty element whose data
            // begins exactly at the window end.
            if (pos <= dataStart && size != 0L) break
        }
    }

    // trae el elemento que el SeekHead sitúa en [position] y, si es [expectedId], le aplica [block]
    private suspend fun readElementAt(
        reader: ChunkReader, position: Long, expectedId: Long,
        block: (ByteArray, Int, Int) -> Unit
    ) {
        // Reads 24576 bytes at the absolute offset. The block returns false, so only the first
        // element there is examined, and it is ignored unless its ID matches.
        val data = reader.readBytes(position, 24576) ?: return
        forEachElement(data, 0, data.size) { id, dataStart, dataEnd ->
            if (id == expectedId) block(data, dataStart, dataEnd)
            false
        }
    }

    private suspend fun probeMkv(reader: ChunkReader, first: ByteRangeResponse): ProbeResult {
        val bytes = first.bytes
        // Data start of the first top-level Segment. SeekHead positions are relative to this
        // point, and the second walk begins here.
        var segmentData = -1
        forEachElement(bytes, 0, bytes.size) { id, dataStart, _ ->
            if (id == ID_SEGMENT) {
                segmentData = dataStart
                false
            } else true
        }
        if (segmentData < 0) {
            return ProbeResult(ProbeStatus.UNKNOWN, container = "mkv", httpStatus = first.status, requests = reader.requests)
        }

        var durationTicks: Double? = null
        // Matroska's default of 1,000,000 ns per tick applies until an Info element supplies a
        // TimecodeScale.
        var timescale = 1_000_000L
        var width: Int? = null
        var height: Int? = null
        val audioLangs = ArrayList<String>()
        var audioTracks = 0
        var sawInfo = false
        var sawTracks = false
        var tracksComplete = false
        var tracksPosition: Long? = null
        var infoPosition: Long? = null

        // Can run twice, once on the first window and once after a SeekHead jump. The sawInfo flag
        // keeps the jump from happening after a successful first pass.
        fun parseInfo(data: ByteArray, start: Int, end: Int) {
            sawInfo = true
            forEachElement(data, start, end) { id, dataStart, dataEnd ->
                when (id) {
                    // A zero scale keeps the current value rather than producing a zero duration.
                    ID_TIMECODE_SCALE -> timescale = readUInt(data, dataStart, dataEnd).takeIf { it > 0 } ?: timescale
                    ID_DURATION -> durationTicks = readFloat(data, dataStart, dataEnd)?.takeIf { it.isFinite() && it > 0.0 }
                }
                true
            }
        }

        fun parseTracks(data: ByteArray, start: Int, end: Int, complete: Boolean) {
            sawTracks = true
            // Marks whether the Tracks element ended inside the buffer. The audio-completeness
            // flag trusts only a complete one.
            tracksComplete = complete
            forEachElement(data, start, end) { entryId, entryStart, entryEnd ->
                if (entryId == ID_TRACK_ENTRY) {
                    var trackType = 0L
                    var lang: String? = null
                    var langBcp47: String? = null
                    var trackWidth: Int? = null
                    var trackHeight: Int? = null
                    forEachElement(data, entryStart, entryEnd) { id, dataStart, dataEnd ->
                        when (id) {
                            ID_TRACK_TYPE -> trackType = readUInt(data, dataStart, dataEnd)
                            ID_LANGUAGE -> lang = readString(data, dataStart, dataEnd)
                            ID_LANGUAGE_BCP47 -> langBcp47 = readString(data, dataStart, dataEnd)
                            ID_VIDEO -> forEachElement(data, dataStart, dataEnd) { videoId, videoStart, videoEnd ->
                                when (videoId) {
                                    ID_PIXEL_WIDTH -> trackWidth = readUInt(data, videoStart, videoEnd).toInt().takeIf { it in 1..16384 }
                                    ID_PIXEL_HEIGHT -> trackHeight = readUInt(data, videoStart, videoEnd).toInt().takeIf { it in 1..16384 }
                                }
                                true
                            }
                        }
                        true
                    }
                    // Track type 1 is video and type 2 is audio. Only the first video track with a
                    // valid height sets the resolution; later ones are ignored.
                    when (trackType) {
                        1L -> if (height == null && trackHeight != null) {
                            width = trackWidth
                            height = trackHeight
                        }
                        2L -> {
                            audioTracks++
                            val chosen = (langBcp47 ?: lang)?.trim()?.lowercase()
                            if (!chosen.isNullOrBlank() && chosen != "und") audioLangs.add(chosen)
                        }
                    }
                }
                true
            }
        }

        // hijos del Segment hasta el primer Cluster (ahí empiezan los frames)
        forEachElement(bytes, segmentData, bytes.size) { id, dataStart, dataEnd ->
            when (id) {
                ID_INFO -> parseInfo(bytes, dataStart, dataEnd)
                // un Tracks que acaba antes del final de la ventana está entero
                ID_TRACKS -> parseTracks(bytes, dataStart, dataEnd, dataEnd < bytes.size)
                ID_SEEK_HEAD -> forEachElement(bytes, dataStart, dataEnd) { seekId, seekStart, seekEnd ->
                    if (seekId == ID_SEEK) {
                        var targetId = 0L
                        var position = -1L
                        forEachElement(bytes, seekStart, seekEnd) { childId, childStart, childEnd ->
                            when (childId) {
                                ID_SEEK_ID -> targetId = readUInt(bytes, childStart, childEnd)
                                ID_SEEK_POSITION -> position = readUInt(bytes, childStart, childEnd)
                            }
                            true
                        }
                        if (position >= 0) {
                            when (targetId) {
                                // Only the Tracks and Info targets are recorded. Converting them
                                // to file offsets relies on segmentData matching the file offset,
                                // which holds because the first window starts at byte 0.
                                ID_TRACKS -> tracksPosition = segmentData + position
                                ID_INFO -> infoPosition = segmentData + position
                            }
                        }
                    }
                    true
                }
            }
            // Returning false on a Cluster stops the walk there. Elements after the first Cluster,
            // such as a trailing Tracks, are reached only through the SeekHead.
            id != ID_CLUSTER
        }

        // Tracks / Info fuera de la primera ventana: salto a la posición del SeekHead
        if (!sawTracks) {
            // Tracks is fetched whenever a position was recorded, without checking the request
            // budget; Info below does check it.
            tracksPosition?.let { position ->
                readElementAt(reader, position, ID_TRACKS) { data, start, end ->
                    parseTracks(data, start, end, end < data.size)
                }
            }
        }
        if (!sawInfo && reader.requests < MAX_REQUESTS) {
            infoPosition?.let { position ->
                readElementAt(reader, position, ID_INFO) { data, start, end -> parseInfo(data, start, end) }
            }
        }

        // Ticks times nanoseconds per tick gives nanoseconds, and dividing by one million gives
        // ms. For example, 5,400,000 ticks at 1,000,000 ns gives 5,400,000 ms, which is 90
        // minutes. Values above 48 hours are dropped.
        val duration = durationTicks?.let { ((it * timescale) / 1_000_000).toLong() }?.takeIf { it in 1..172_800_000 }
        return ProbeResult(
            outcome = if (duration != null || height != null) ProbeStatus.READ else ProbeStatus.UNKNOWN,
            container = "mkv",
            durationMs = duration,
            isDurationReliable = duration != null,
            width = width, height = height,
            audioLanguages = audioLangs.distinct(),
            isAudioComplete = tracksComplete && audioTracks > 0 && audioLangs.size == audioTracks,
            httpStatus = first.status, requests = reader.requests,
            note = null
        )
    }

    // --- MP4 / ISO-BMFF ---

    internal fun readUInt32(bytes: ByteArray, offset: Int): Long {
        // Out-of-range reads return 0, which callers treat as a missing or invalid size.
        if (offset < 0 || offset + 4 > bytes.size) return 0
        return ((bytes[offset].toLong() and 0xFF) shl 24) or
            ((bytes[offset + 1].toLong() and 0xFF) shl 16) or
            ((bytes[offset + 2].toLong() and 0xFF) shl 8) or
            (bytes[offset + 3].toLong() and 0xFF)
    }

    /**
     * The top 32 bits are shifted into a signed Long, so a value with the high bit set comes out
     * negative and fails the callers' duration > 0 checks.
     */
    internal fun readUInt64(bytes: ByteArray, offset: Int): Long {
        if (offset < 0 || offset + 8 > bytes.size) return 0
        return (readUInt32(bytes, offset) shl 32) or readUInt32(bytes, offset + 4)
    }

    /**
     * Returns an empty string when out of range, so a type comparison fails instead of throwing.
     */
    internal fun readFourCc(offset: Int, bytes: ByteArray): String {
        if (offset < 0 || offset + 4 > bytes.size) return ""
        return String(bytes, offset, 4, StandardCharsets.ISO_8859_1)
    }

    // timescale del mvhd (los bytes empiezan en el campo de versión)
    private fun mvhdTimescale(bytes: ByteArray): Long {
        // Version 1 mvhd has 64-bit creation and modification times, which moves the timescale
        // from offset 12 to offset 20.
        if (bytes.isEmpty()) return 0L
        return if (bytes[0] == 1.toByte()) {
            if (bytes.size >= 24) readUInt32(bytes, 20) else 0L
        } else {
            if (bytes.size >= 16) readUInt32(bytes, 12) else 0L
        }
    }

    // duración del mvhd en ms; null si falta o es improbable
    private fun mvhdDurationMs(bytes: ByteArray): Long? {
        if (bytes.isEmpty()) return null
        val timescale: Long
        val duration: Long
        if (bytes[0] == 1.toByte()) {
            if (bytes.size < 32) return null
            timescale = readUInt32(bytes, 20)
            duration = readUInt64(bytes, 24)
        } else {
            if (bytes.size < 20) return null
            timescale = readUInt32(bytes, 12)
            duration = readUInt32(bytes, 16)
        }
        // A 32-bit duration of all ones is treated as unknown. For example, timescale 1000 and
        // duration 5,400,000 give 5,400,000 ms.
        if (timescale <= 0 || duration <= 0 || duration == 0xFFFFFFFFL) return null
        return (duration * 1000.0 / timescale).toLong().takeIf { it in 1..172_800_000 }
    }

    // duración del mehd (primer hijo del mvex) en ms, con el timescale del mvhd
    private fun mehdDurationMs(bytes: ByteArray, timescale: Long): Long? {
        // The bytes start at the mehd box header: size at 0, type at 4, version at 8 and the
        // duration at 12.
        if (timescale <= 0 || bytes.size < 16 || readFourCc(4, bytes) != "mehd") return null
        // Version 1 stores a 64-bit fragment duration, version 0 a 32-bit one; both are converted
        // with the movie timescale from mvhd.
        val duration = if (bytes[8] == 1.toByte()) {
            if (bytes.size < 20) return null
            readUInt64(bytes, 12)
        } else {
            readUInt32(bytes, 12)
        }
        if (duration <= 0 || duration == 0xFFFFFFFFL) return null
        return (duration * 1000.0 / timescale).toLong().takeIf { it in 1..172_800_000 }
    }

    // tkhd (tamaño), mdhd (idioma) y hdlr (tipo de pista) del contenido de un trak
    private fun parseTrak(bytes: ByteArray): Mp4TrackInfo {
        var width: Int? = null
        var height: Int? = null
        var language: String? = null
        var handler: String? = null

        // Walks sibling boxes in [start, end) and descends only into mdia, at most two levels. Box
        // offsets index the same array as the content.
        fun walk(start: Int, end: Int, depth: Int) {
            var offset = start
            do {
                val bodyStart = offset + 8
                if (bodyStart > end) return
                val size = readUInt32(bytes, offset)
                val type = readFourCc(offset + 4, bytes)
                // A declared size below 8, which covers 0 ("to end") and 1 (64-bit size, not read
                // here), is treated as running to the end of the range. The walk then stops after
                // that box.
                val boxEnd = if (size < 8) end else minOf(offset + size, end.toLong()).toInt()

                when (type) {
                    "hdlr" -> if (offset + 20 <= bytes.size) handler = readFourCc(offset + 16, bytes)
                    "mdhd" -> {
                        val version = bytes.getOrNull(bodyStart)?.toInt() ?: 0
                        // The language follows the creation time, modification time, timescale and
                        // duration: 20 bytes in version 0, 32 in version 1.
                        val langOffset = bodyStart + if (version == 1) 32 else 20
                        if (langOffset + 2 <= bytes.size) {
                            // idioma empaquetado: tres letras de 5 bits
                            val code = ((bytes[langOffset].toInt() and 0xFF) shl 8) or (bytes[langOffset + 1].toInt() and 0xFF)
                            val letters = StringBuilder().also {
                                // Each 5-bit group plus 0x60 is a lowercase letter. For example,
                                // 0x15C7 splits into 5, 14 and 7, giving "eng".
                                for (shift in intArrayOf(10, 5, 0)) it.append((((code shr shift) and 31) + 0x60).toChar())
                            }.toString()
                            language = letters.takeIf { l -> l.all { it in 'a'..'z' } && l != "und" }
                        }
                    }
                    "mdia" -> if (depth < 2) walk(bodyStart, boxEnd, depth + 1)
                    "tkhd" -> {
                        val version = bytes.getOrNull(bodyStart)?.toInt() ?: 0
                        // Width and height are the last two fields of tkhd, at body offset 76 in
                        // version 0 or 88 in version 1.
                        val wh = bodyStart + if (version == 1) 88 else 76
                        if (wh + 8 <= bytes.size) {
                            // The fields are 16.16 fixed point, so the upper 16 bits hold the
                            // integer pixels. For example, 0x07800000 gives 1920.
                            width = (readUInt32(bytes, wh) shr 16).toInt().takeIf { it in 1..16384 }
                            height = (readUInt32(bytes, wh + 4) shr 16).toInt().takeIf { it in 1..16384 }
                        }
                    }
                }
                if (size < 8) return
                // Guards against a box end behind its body start, so the offset always advances.
                offset = if (boxEnd < bodyStart) bodyStart else boxEnd
                // se sigue mientras falte el tipo, el idioma o el alto de una pista de vídeo
            } while (handler == null || language == null || (handler == "vide" && height == null))
        }

        // Runs over the trak content fetched by the caller, which is at most 1024 bytes, so boxes
        // beyond that are not seen.
        walk(0, bytes.size, 0)
        return Mp4TrackInfo(width, height, language, handler)
    }

    // Busca moov entre las cajas de nivel superior y lo recorre hijo a hijo
    // pidiendo solo cabeceras y el contenido de mvhd, mvex y trak
    private suspend fun probeMp4(reader: ChunkReader, first: ByteRangeResponse): ProbeResult {
        var mvhdDuration: Long? = null
        var fragmentDuration: Long? = null
        var width: Int? = null
        var height: Int? = null
        val audioLangs = ArrayList<String>()
        var audioTracks = 0
        var unknownTracks = 0
        var moovComplete = false
        var fragmented = false
        var movieTimescale = 0L
        var moovSize = 0L

        fun buildMp4Result(): ProbeResult {
            // A fragmented file reports only the mehd duration; the mvhd value is ignored even
            // when present.
            val duration = if (fragmented) fragmentDuration else mvhdDuration
            return ProbeResult(
                outcome = if (duration == null && height == null) ProbeStatus.UNKNOWN else ProbeStatus.READ,
                container = "mp4",
                durationMs = duration,
                isDurationReliable = duration != null && (moovComplete || !fragmented && moovSize >= BIG_INDEX_BYTES),
                width = width, height = height,
                audioLanguages = audioLangs.distinct(),
                isAudioComplete = moovComplete && unknownTracks == 0 && audioTracks > 0 && audioLangs.size == audioTracks,
                httpStatus = first.status, requests = reader.requests
            )
        }

        var offset = 0L
        var moov: ChunkHeader? = null
        var hops = 0
        // Follows at most 12 top-level boxes, one header read each, looking for moov. A moov
        // placed after a large mdat costs only one hop, because offsets are jumped rather than
        // read.
        while (hops < 12) {
            hops++
            val header = reader.readHeader(offset) ?: return buildMp4Result()
            if (header.type == "moov") {
                moov = header
                break
            }
            // A zero or negative size would keep the offset from advancing, so the search ends
            // with whatever was found, which is nothing.
            if (header.size <= 0) return buildMp4Result()
            offset += header.size
        }
        if (moov == null) return buildMp4Result()

        moovSize = moov.size
        var childOffset = moov.offset + moov.headerSize
        val moovEnd = moov.offset + moov.size
        var videoFound = false
        var trackCount = 0
        while (trackCount < MAX_TRACKS) {
            // Reaching the moov end with room for no further header is the only point where moov
            // counts as complete.
            if (childOffset + 8 > moovEnd) {
                moovComplete = true
                break
            }
            val child = reader.readHeader(childOffset)
            if (child == null || child.size <= 0) return buildMp4Result()
            val dataOffset = child.offset + child.headerSize
            when (child.type) {
                "trak" -> {
                    trackCount++
                    val length = minOf(child.size - child.headerSize, 1024L).toInt()
                    val info = reader.readBytes(dataOffset, length)?.let { parseTrak(it) }
                    val handler = info?.handler
                    if (info != null && handler == "vide") {
                        val trackHeight = info.height
                        if (trackHeight != null && trackHeight > 0 && !videoFound) {
                            width = info.width
                            height = trackHeight
                            videoFound = true
                        }
                    } else if (info != null && handler == "soun") {
                        audioTracks++
                        info.language?.let { audioLangs.add(it) }
                    } else if (handler == null) {
                        unknownTracks++
                    }
                }
                "mvhd" -> {
                    // 32 bytes cover the version 1 timescale and 64-bit duration. A version 0
                    // header needs only 20 of them.
                    val bytes = reader.readBytes(dataOffset, 32)
                    if (bytes != null) {
                        movieTimescale = mvhdTimescale(bytes)
                        mvhdDuration = mvhdDurationMs(bytes) ?: mvhdDuration
                    }
                }
                "mvex" -> {
                    fragmented = true
                    val length = minOf(child.size - child.headerSize, 32L).toInt()
                    // A read shorter than 20 bytes cannot hold a mehd, so none is made. The
                    // duration conversion depends on an mvhd appearing earlier in moov.
                    if (length >= 20) {
                        val bytes = reader.readBytes(dataOffset, length)
                        if (bytes != null) fragmentDuration = mehdDurationMs(bytes, movieTimescale)
                    }
                }
            }
            // Advances by the child's declared size, so each loop pass reads one header plus at
            // most one content window.
            childOffset += child.size
            // con duración y vídeo ya leídos no se gasta lo que queda del presupuesto
            if (mvhdDuration != null && videoFound && reader.requests >= 5 && childOffset + 8 <= moovEnd) break
        }

        return buildMp4Result()
    }

    /** [readElementAt] under the name RetryContinuation (its frame: the same four parameters, the id and the block saved) calls. */
    @JvmStatic
    @JvmName("seekElement")
    internal suspend fun seekElement(
        reader: ChunkReader, position: Long, expectedId: Long,
        block: (ByteArray, Int, Int) -> Unit
    ) = readElementAt(reader, position, expectedId, block)
}

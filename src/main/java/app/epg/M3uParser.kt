/*
 * Turns the lines of an M3U playlist into two views: live channels grouped by group title and then
 * by entry title, and per-URL Channel records keyed by the stream URL. parse walks the lines once.
 * It keeps the latest #EXTINF as a PendingItem, and later #EXTVLCOPT or #KODIPROP lines fill
 * header and DRM option maps for it. The next non-comment URL line consumes all three. The regex
 * fields with extractAttr read attribute values, buildPlaylistKey derives fallback channel ids,
 * and parseHeaders with headerValue split option text into HTTP headers.
 */
package app.epg

import app.drm.DrmTypes
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.DrmConfig
import com.zenvaria.tv.data.repository.XtreamUrlNormalizer
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Locale

object M3uParser {
    /**
     * Each pattern captures the text between the double quotes of one attribute, so a value can
     * never contain a quote; extractAttr uses only the first match on the line.
     */
    val tvgIdPattern = Regex("tvg-id=\"([^\"]*)\"")
    val tvgNamePattern = Regex("tvg-name=\"([^\"]*)\"")
    val groupTitlePattern = Regex("group-title=\"([^\"]*)\"")
    val tvgLogoPattern = Regex("tvg-logo=\"([^\"]*)\"")
    val catchupDaysPattern = Regex("catchup-days=\"([^\"]*)\"")
    val catchupTzPattern = Regex("catchup-tz=\"([^\"]*)\"")
    /**
     * The lookbehind on this and radioPattern rejects a match preceded by a word character or
     * hyphen, so tvg-adult="1" or xradio="1" is not read as the flag.
     */
    val adultPattern = Regex("(?<![\\w-])adult=\"([^\"]*)\"")
    val radioPattern = Regex("(?<![\\w-])radio=\"([^\"]*)\"")
    val movieUrlPattern = Regex("://[^/\\s]+/(movie|series)/")

    /**
     * Lines are trimmed and blank ones skipped; perGroup and channelsByKey keep first-seen order,
     * so groups, entries within a group and Channel records come out in playlist order.
     */
    fun parse(lines: Sequence<String>, playlistId: String): M3uParseResult {
        // Group title to entry title to ChannelEntry; repeated titles in one group merge into one
        // entry that collects every URL as an alias.
        val perGroup = LinkedHashMap<String, LinkedHashMap<String, ChannelEntry>>()
        val channelsByKey = LinkedHashMap<String, Channel>()
        val playlistKey = playlistId.trim()
        // Headers and DRM options for the current entry; both are cleared at each #EXTINF, so
        // options never carry over from one entry to the next.
        val streamContext = LinkedHashMap<String, String>()
        val drmContext = LinkedHashMap<String, String>()
        var pending: PendingItem? = null
        // Counts every URL line taken as a live channel, repeats included, so the index stored in
        // Channel can skip values when a URL appears twice.
        var globalIndex = 0
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty()) continue
            if (line.startsWith("#EXTINF")) {
                // The title follows the first comma that is not inside a quoted attribute value
                var title: String? = null
                // Toggling on each quote makes the comma in tvg-name="A, B" be ignored, so
                // #EXTINF:-1 tvg-name="A, B",Title yields Title.
                var inQuotes = false
                for (index in line.indices) {
                    val ch = line[index]
                    if (ch == '"') {
                        inQuotes = !inQuotes
                    } else if (ch == ',' && !inQuotes) {
                        title = line.substring(index + 1).trim()
                        break
                    }
                }
                // With no unquoted comma, falls back to the text after the last comma, or to the
                // whole line when it has no comma at all.
                val idTag = title ?: line.substringAfterLast(",", line).trim()
                val attrs = ExtinfAttributes(line)
                val channelName = extractAttr(tvgNamePattern, line) ?: idTag
                // extractAttr returns null for missing or blank values, so group-title="" also
                // lands in Outros.
                val groupTitle = extractAttr(groupTitlePattern, line) ?: "Outros"
                val tvg = extractAttr(tvgLogoPattern, line)
                val tvgIdTag = extractAttr(tvgIdPattern, line)
                val epgId = if (tvgIdTag == null) "" else tvgIdTag
                val adult = extractAttr(adultPattern, line) == "1"
                // radio accepts 1 or true in any case, while adult above needs exactly 1.
                val radio = setOf("1", "true").contains(extractAttr(radioPattern, line)?.lowercase(Locale.ROOT))
                // A missing or non-numeric catchup-days gives 0, which later means no per-URL
                // catchup entry is recorded.
                val catchupDays = extractAttr(catchupDaysPattern, line)?.toIntOrNull() ?: 0
                val catchupTz = extractAttr(catchupTzPattern, line)
                pending = PendingItem(idTag, channelName, groupTitle, tvg, epgId, adult, radio, catchupDays, catchupTz ?: "", attrs)
                streamContext.clear()
                drmContext.clear()
                // Headers from #EXTINF attributes are set first; later option lines naming the
                // same header replace them.
                val userAgent = attrs.firstNonEmptyValue("http-user-agent", "user-agent")
                if (userAgent != null) {
                    streamContext.put("User-Agent", userAgent)
                }
                val referer = attrs.firstNonEmptyValue("http-referrer", "http-referer", "referrer", "referer")
                if (referer != null) {
                    streamContext.put("Referer", referer)
                }
            } else if (!line.startsWith("#")) {
                val parsed = pending
                // Movie and series URLs are not live channels and leave the pending entry untouched
                if (!movieUrlPattern.containsMatchIn(line) && parsed != null) {
                    val groupName = parsed.groupName
                    val itemsMap = perGroup.getOrPut(groupName) { LinkedHashMap() }
                    // The entry is keyed by idTag; its channel name, logo and EPG id come from the
                    // first #EXTINF with that title, and later ones only add aliases, flags and
                    // catchup.
                    val entry = itemsMap.getOrPut(parsed.name) { ChannelEntry(parsed.channelName, parsed.logo, parsed.epgId) }
                    entry.aliases.add(line)
                    // The adult flag is stored in enabled and the radio flag in favorite; once set
                    // by any alias they stay true for the whole entry.
                    if (parsed.adult) {
                        entry.enabled = true
                    }
                    if (parsed.radio) {
                        entry.favorite = true
                    }
                    val days = parsed.catchupDays
                    if (days > 0) {
                        entry.catchupByUrl.put(line, LiveChannelCatchup(days, parsed.catchupTimezone))
                    }
                    // A URL already seen keeps its first Channel, though the repeat still advances
                    // globalIndex.
                    if (!channelsByKey.containsKey(line)) {
                        val epgId = parsed.epgId.takeIf { !it.isBlank() }
                        val attrs = parsed.attrs
                        // A non-blank primehub-id attribute wins; otherwise playlist " p1 " with
                        // tvg-id BBC.UK gives p1:m3u:bbc.uk: followed by the URL hash part.
                        val id = attrs.attribute("primehub-id")?.takeIf { !it.isBlank() }
                            ?: (playlistKey + ":" + buildPlaylistKey(line, epgId))
                        val streamId = attrs.attribute("primehub-sid")?.toIntOrNull()
                        var catchupType = attrs.attribute("catchup")
                        // A positive catchup-days is used; otherwise a numeric timeshift
                        // attribute, else 0.
                        val catchupDays = if (days > 0) {
                            days
                        } else {
                            attrs.attribute("timeshift")?.toIntOrNull() ?: 0
                        }
                        val logo = XtreamUrlNormalizer.resolveStreamUrl(parsed.logo, null)
                        // Maps xc, in any case, to xtream; other values pass through unchanged.
                        if (catchupType.equals("xc", ignoreCase = true)) {
                            catchupType = "xtream"
                        }
                        val catchupSource = attrs.attribute("catchup-source")
                        val tvgName = extractAttr(tvgNamePattern, attrs.line)
                        val channelNumber = attrs.firstNonEmptyValue("tvg-chno", "tvg-ch-number", "channel-number", "ch-number", "number")
                        // Snapshot of the headers gathered for this entry, with blank values
                        // dropped.
                        val headers = streamContext.filter { !it.value.isBlank() }.toMap()
                        val language = attrs.firstNonEmptyValue("tvg-language", "tvg-lang", "language", "lang")
                        val country = attrs.firstNonEmptyValue("tvg-country", "country")
                        val quality = attrs.firstNonEmptyValue("quality", "tvg-quality", "resolution")
                        // A DrmConfig is built only when a non-blank license type was seen; key
                        // and data may still be null.
                        val drm = drmContext["license_type"]?.takeIf { !it.isBlank() }?.let { licenseType ->
                            DrmConfig(DrmTypes.normalizeDrmType(licenseType), drmContext["license_key"], drmContext["license_data"])
                        }
                        channelsByKey.put(line, Channel(id, parsed.name, line, groupName, logo, epgId, parsed.name, streamId,
                            catchupDays, catchupType, catchupSource, tvgName, channelNumber, headers, language, country,
                            quality, drm = drm, index = globalIndex))
                    }
                    // Clearing pending makes later URL lines and option lines wait for the next
                    // #EXTINF.
                    globalIndex++
                    pending = null
                }
            } else if (pending != null && (line.startsWith("#EXTVLCOPT", ignoreCase = true) || line.startsWith("#KODIPROP", ignoreCase = true))) {
                // Text after the first colon; a line without a colon gives an empty option and is
                // skipped.
                val option = line.substringAfter(':', "").trim()
                if ((!option.isBlank())) {
                    // Prefixes match ignoring case and the value is everything after the first
                    // equals sign; a later line for the same key overwrites an earlier one.
                    if (option.startsWith("inputstream.adaptive.license_type=", ignoreCase = true)) {
                        drmContext.put("license_type", headerValue(option))
                    } else if (option.startsWith("inputstream.adaptive.license_key=", ignoreCase = true)) {
                        drmContext.put("license_key", headerValue(option))
                    } else if (option.startsWith("inputstream.adaptive.license_data=", ignoreCase = true)) {
                        drmContext.put("license_data", headerValue(option))
                    } else if (option.startsWith("http-user-agent=", ignoreCase = true)) {
                        streamContext.put("User-Agent", headerValue(option))
                    } else if (option.startsWith("user-agent=", ignoreCase = true)) {
                        streamContext.put("User-Agent", headerValue(option))
                    } else if (option.startsWith("http-referrer=", ignoreCase = true)) {
                        streamContext.put("Referer", headerValue(option))
                    } else if (option.startsWith("http-referer=", ignoreCase = true)) {
                        streamContext.put("Referer", headerValue(option))
                    } else if (option.startsWith("referer=", ignoreCase = true)) {
                        streamContext.put("Referer", headerValue(option))
                    } else if (option.startsWith("referrer=", ignoreCase = true)) {
                        streamContext.put("Referer", headerValue(option))
                    } else if (option.startsWith("inputstream.adaptive.stream_headers=", ignoreCase = true)) {
                        // Both header options merge the parsed map into the current headers,
                        // replacing entries with the same name.
                        streamContext.putAll(parseHeaders(headerValue(option)))
                    } else if (option.startsWith("inputstream.adaptive.manifest_headers=", ignoreCase = true)) {
                        streamContext.putAll(parseHeaders(headerValue(option)))
                    }
                }
            }
        }
        // Blank logos become null here, and the empty lists, empty maps and trailing nulls are
        // fixed for every LiveChannel.
        val grouped = perGroup.map { (groupName, itemsMap) ->
            LiveChannelGroup(groupName, itemsMap.map { (name, entry) ->
                val aliases = entry.aliases.toList()
                val catchupEnabled = entry.enabled
                val catchupFlagDash = entry.favorite
                val catchup = entry.catchupByUrl.toMap()
                val logo = entry.logo
                val attributesEmpty = if (logo == null || logo.isBlank()) {
                    null
                } else {
                    logo
                }
                LiveChannel(name, entry.channelName, entry.epgId, emptyList(), aliases, attributesEmpty, emptyMap(),
                    catchupEnabled, catchupFlagDash, catchup, null, null)
            })
        }
        return M3uParseResult(grouped, channelsByKey)
    }

    /**
     * Returns the first capture of the first match, trimmed, or null when nothing matches or the
     * value is empty after trimming.
     */
    fun extractAttr(pattern: Regex, line: String): String? {
        return pattern.find(line)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() }
    }

    fun buildPlaylistKey(url: String, epgId: String?): String {
        val normalizedEpgId = (epgId ?: "").trim().lowercase(Locale.US)
        val trimmedUrl = url.trim()
        val urlHash = if ((trimmedUrl.isEmpty())) {
            "empty"
        } else {
            // SHA-1 of the UTF-8 URL, hex-encoded and cut to 16 digits, prefixed with the URL
            // length.
            val digest = MessageDigest.getInstance("SHA-1").digest(trimmedUrl.toByteArray(Charsets.UTF_8))
            "${trimmedUrl.length}-${digest.joinToString("") { "%02x".format(it) }.take(16)}"
        }
        if (!normalizedEpgId.isBlank()) {
            return "m3u:$normalizedEpgId:$urlHash"
        }
        return "m3u:$urlHash"
    }

    fun parseHeaders(rawHeaders: String): Map<String, String> {
        if (rawHeaders.isBlank()) {
            return emptyMap()
        }
        // Splitting happens before decoding, so an encoded %26 or %7C stays inside its segment.
        val segments = rawHeaders.split('&', '|')
        val headers = segments.mapNotNull { segment ->
            val trimmedSegment = segment.trim()
            val decoded = try {
                // URLDecoder also turns + into a space; a segment that fails to decode is kept as
                // written.
                URLDecoder.decode(trimmedSegment, "UTF-8")
            } catch (t: Throwable) {
                trimmedSegment
            }
            // Equals is preferred over colon, so a=b:c gives key a and value b:c; a segment with
            // neither is dropped.
            val separator = if (decoded.contains("=")) {
                "="
            } else if (decoded.contains(":")) {
                ":"
            } else {
                null
            }
            if (separator == null) {
                null
            } else {
                val key = decoded.substringBefore(separator, decoded).trim()
                val value = decoded.substringAfter(separator, decoded).trim()
                if (key.isBlank() || value.isBlank()) {
                    null
                } else {
                    val trimmed = key.trim().lowercase(Locale.ROOT)
                    // Known user agent and referer spellings, in any case, map to canonical names;
                    // other keys keep their own case.
                    val headerName = when (trimmed) {
                        "http-user-agent" -> "User-Agent"
                        "http-referrer" -> "Referer"
                        "http-referer" -> "Referer"
                        "referrer" -> "Referer"
                        "useragent" -> "User-Agent"
                        "user-agent" -> "User-Agent"
                        "referer" -> "Referer"
                        else -> key.trim()
                    }
                    headerName to value
                }
            }
        }
        // When a header name repeats, the last segment wins.
        return headers.toMap()
    }

    /**
     * Everything after the first equals sign, trimmed; with no equals sign the whole text is
     * returned, e.g. referer=a=b gives a=b.
     */
    fun headerValue(line: String): String {
        return line.substringAfter('=', line).trim()
    }
}

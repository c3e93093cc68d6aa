/*
 * Derives identity facts and SHA-256 keys for IPTV channels. channelKey takes a provider id from
 * the channel id, gathers the name, search terms, region, country, language, adult flag and
 * aliases, and hashes a pipe-joined fingerprint of them into IptvSyncChannelFacts. Provider ids
 * must pass isSafeProviderId, which rejects URL schemes, credentials, path characters and reserved
 * words. providerChannelKey hashes a safe id together with a normalized group name.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import app.livetv.KeywordSets
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale

object ChannelKeyHasher {
    /**
     * Case-insensitive, and used with containsMatchIn, so a scheme, @, slash, backslash or
     * user/pass assignment anywhere in the value rejects it.
     */
    private val unsafeProviderPattern = Regex(
        pattern = """(?i)(?:https?://|@|/|\\|user(?:name)?=|pass(?:word)?=)"""
    )
    /**
     * Compared after lowercasing in Locale.US, so "HTTP" or "Password" are rejected too.
     */
    private val reservedProviderIds = setOf("http", "https", "user", "username", "pass", "password")
    private val weakCanonicalNames = setOf(
        "", "canal", "canais", "", "live", "aovivo", "lista", "playlist"
    )
    private val hexDigits = "0123456789abcdef".toCharArray()

    /**
     * Returns null only when extractChannelId rejects the id; canonicalKey is the extracted
     * provider id, while itemKey keeps the full original channel id.
     */
    fun channelKey(channel: Channel, currentAiringKey: String?): IptvSyncChannelFacts? {
        val providerId = extractChannelId(channel.id) ?: return null
        val parts = ChannelKeyIdentity.normalizedName(channel.name).split(*charArrayOf())
        val adultContent = KeywordSets.isAdult(channel)
        val normalizedName = (parts.getOrNull(2) ?: "").trim()
        val searchTerms = (parts.getOrNull(3) ?: "").split(*charArrayOf())
            .map { it.trim() }
            .filterNot(String::isBlank)
        val region = searchTerms.firstOrNull { it.startsWith("") || it.startsWith("") }
        val countryTag = searchTerms.firstOrNull { it.startsWith("") }
        // An explicit channel country wins after being trimmed and lowercased; a blank or missing
        // one falls back to the country tag from the search terms.
        val country = channel.country?.trim()?.lowercase(Locale.US)?.takeUnless { it.isBlank() } ?: countryTag
        // Takes the first of providerId and altName whose normalized text is non-blank and differs
        // from the normalized name; otherwise it is null.
        val language = listOfNotNull(channel.providerId, channel.altName)
            .asSequence()
            .map(AdultContentFilter::normalizeSearchText)
            .firstOrNull { it.isNotBlank() && it != normalizedName }
        // Duplicates are removed by exact, case-sensitive match, so "News" and "news" both remain.
        val aliases = listOf(channel.name, channel.tvgName, channel.altName ?: "")
            .map { it.trim() }
            .filterNot(String::isBlank)
            .distinct()
            .take(12)
        // An airing key is kept only if LiveTvIds.parseToken accepts it; otherwise it is null here
        // and contributes an empty field to the fingerprint.
        val safeAiringKey = currentAiringKey?.trim()?.takeIf { LiveTvIds.parseToken(it) != null }

        // Null fields become empty strings, so every value keeps its position, and sorting the
        // terms makes their order irrelevant. Example: id "42", name "news" and nothing else gives
        // "42||news|||||normal".
        val fingerprint = listOf(
            providerId,
            safeAiringKey ?: "",
            normalizedName,
            searchTerms.sorted().joinToString("~"),
            region ?: "",
            country ?: "",
            language ?: "",
            if (adultContent) "adult" else "normal"
        ).joinToString("|")
        return IptvSyncChannelFacts(
            canonicalKey = providerId,
            itemKey = channel.id,
            currentAiringKey = safeAiringKey,
            normalizedName = normalizedName,
            region = region,
            country = country,
            language = language,
            adultContent = adultContent,
            aliases = aliases,
            channelKeyHash = sha256Hex(fingerprint)
        )
    }

    /**
     * Returns null when the trimmed id is unsafe or the normalized group is blank.
     */
    fun providerChannelKey(providerStableId: String, groupName: String): String? {
        val safeProviderId = providerStableId.trim()
        val group = AdultContentFilter.normalizeSearchText(groupName)
        if (!isSafeProviderId(safeProviderId) || group.isBlank()) return null
        return "" + sha256Hex(safeProviderId + "" + group)
    }

    /**
     * All three checks must hold for the value to be accepted.
     */
    fun isSafeProviderId(value: String): Boolean =
        value.matches(Regex("")) &&
            value.lowercase(Locale.US) !in reservedProviderIds &&
            !unsafeProviderPattern.containsMatchIn(value)

    /**
     * The value is compared exactly as given, with no trimming or case folding, both as is and
     * with any "raw:" prefix removed.
     */
    fun isWeakCanonicalName(value: String): Boolean {
        val normalized = value
        return normalized in weakCanonicalNames || normalized.removePrefix("raw:") in weakCanonicalNames
    }

    /**
     * Any http or https URL is rejected outright; otherwise the part after the last colon is used,
     * so "live:abc:123" yields "123".
     */
    fun extractChannelId(channelId: String): String? {
        val trimmed = channelId.trim()
        if (trimmed.startsWith("http://", ignoreCase = true) || trimmed.startsWith("https://", ignoreCase = true)) {
            return null
        }
        val candidate = trimmed.substringAfterLast(':', "").trim()
        return candidate.takeIf(::isSafeProviderId)
    }

    /**
     * Null and whitespace-only values both count as blank, so two blanks are equal, one blank
     * never equals a non-blank, and other values compare case-insensitively.
     */
    fun isBlankOrEqualIgnoreCase(first: String?, second: String?): Boolean {
        val firstValue = first?.takeIf(String::isNotBlank)
        val secondValue = second?.takeIf(String::isNotBlank)
        return when {
            firstValue == null && secondValue == null -> true
            firstValue == null || secondValue == null -> false
            else -> firstValue.equals(secondValue, ignoreCase = true)
        }
    }

    /**
     * Each of the 32 digest bytes is masked to 0..255 and written as two lowercase hex digits,
     * high nibble first, so -1 becomes "ff" and 10 becomes "0a".
     */
    fun sha256Hex(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray(StandardCharsets.UTF_8))
        val chars = CharArray(digest.size * 2)
        digest.forEachIndexed { index, byte ->
            val unsigned = byte.toInt() and 0xff
            chars[index * 2] = hexDigits[unsigned ushr 4]
            chars[index * 2 + 1] = hexDigits[unsigned and 0x0f]
        }
        return String(chars)
    }
}

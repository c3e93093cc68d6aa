/*
 * Cleans, screens and deduplicates review text. buildSummary turns markup into a bounded plain
 * summary, and isLowQuality flags spam-like or symbol-heavy text. mergeUnique and dedupeKey
 * compare text through normalizeKey, so accent, case and punctuation differences match.
 */
package app.details

import com.zenvaria.tv.data.model.Review
import java.text.Normalizer
import java.util.Locale

internal object ReviewText {
    private val WHITESPACE = Regex("\\s+")
    private val MARKDOWN_LINK = Regex("\\[([^\\]]+)]\\([^)]*\\)")
    private val HTML_TAG = Regex("<[^>]*>")
    private val MARKDOWN_CHARS = Regex("[*_`>#]+")
    val SPOILER_TAG = Regex("\\[/?spoiler]", RegexOption.IGNORE_CASE)
    private val SPAM_URL = Regex(
        "\\b(?:https?://|www\\.|discord\\.gg|t\\.me/|telegram|whatsapp|onlyfans|airdrop|promo\\s+code|coupon|download\\s+now|watch\\s+(?:free|online)|free\\s+stream|\\.xyz\\b|\\.top\\b|\\.click\\b|\\.link\\b|\\.site\\b)\\b",
        RegexOption.IGNORE_CASE
    )
    private val DOMAIN_URL =
        Regex("\\b[a-z0-9-]+\\.(?:com|net|org|xyz|top|click|link|site|online|shop|info)\\b", RegexOption.IGNORE_CASE)
    private val DIACRITICS = Regex("\\p{Mn}+")
    private val NON_ALNUM = Regex("[^\\p{L}\\p{N}]+")

    /**
     * Markdown links keep their label, and tags and markdown symbols become spaces. Text under 40
     * characters, or with fewer than 8 words of two or more characters, yields null.
     */
    fun buildSummary(raw: String): String? {
        val withoutMarkdownLinks = raw.replace(MARKDOWN_LINK, "$1")
        val withoutTags = withoutMarkdownLinks.replace(HTML_TAG, " ")
        val withoutMarkdownChars = withoutTags.replace(MARKDOWN_CHARS, " ")
        val summary = withoutMarkdownChars.replace(WHITESPACE, " ").trim()
        val words = summary.split(WHITESPACE).count { it.length > 1 }
        if (summary.length < 40 || words < 8) return null
        if (summary.length <= 1400) return summary

        val prefix = summary.take(1400 - 4)
        // (1396 * 0.6).toInt() = 837. A last ". " at 1200 gives boundary 1201 and the suffix "
        // (…)". Without one at or past 837, the cut falls back to the last space, or else to all
        // 1396 characters, with "…".
        val minimumBoundary = ((1400 - 4) * 0.6).toInt()
        val sentenceEnd = maxOf(prefix.lastIndexOf(". "), prefix.lastIndexOf("! "), prefix.lastIndexOf("? "))
        val boundary = when {
            sentenceEnd >= minimumBoundary -> sentenceEnd + 1
            prefix.lastIndexOf(' ') >= minimumBoundary -> prefix.lastIndexOf(' ')
            else -> prefix.length
        }
        // Outside a sentence cut, step back so a surrogate pair is not split
        val cut = if (sentenceEnd < minimumBoundary && boundary >= 1 && boundary < summary.length &&
            summary[boundary].isLowSurrogate() && summary[boundary - 1].isHighSurrogate()
        ) boundary - 1 else boundary
        val safeBoundary = prefix.take(cut)
        val separator = if (sentenceEnd >= minimumBoundary) " (…)" else "…"
        return safeBoundary.trimEnd() + separator
    }

    /**
     * Besides spam patterns and more than 6 "$" or "!", text fails when letters are under 45% of
     * non-whitespace: "Great 10/10" has 5 of 10 and passes.
     */
    fun isLowQuality(raw: String): Boolean {
        val text = raw.trim()
        return text.isBlank() ||
            SPAM_URL.containsMatchIn(text) ||
            DOMAIN_URL.containsMatchIn(text) ||
            text.count { it == '$' } > 6 ||
            text.count { it == '!' } > 6 ||
            text.count { !it.isWhitespace() }.coerceAtLeast(1)
                .let { sampled -> text.count { it.isLetter() }.toFloat() / sampled < .45f }
    }

    /**
     * Groups are read in order, keeping the first review per key (140 normalized content
     * characters, author ignored) and stopping at 8.
     */
    fun mergeUnique(vararg groups: List<Review>): List<Review> {
        val keys = HashSet<String>()
        val merged = ArrayList<Review>(8)
        for (group in groups) for (review in group) {
            if (merged.size >= 8) return merged
            if (keys.add(normalizeKey(review.content).take(140))) merged.add(review)
        }
        return merged
    }

    fun dedupeKey(review: Review): String =
        normalizeKey(review.authorUsername.ifBlank { review.author }) + ":" +
            normalizeKey(review.content).take(140)

    /**
     * For example, "Café!!" becomes "cafe".
     */
    private fun normalizeKey(value: String): String =
        Normalizer.normalize(value, Normalizer.Form.NFD)
            .replace(DIACRITICS, "")
            .lowercase(Locale.US)
            .replace(NON_ALNUM, " ")
            .trim()
}

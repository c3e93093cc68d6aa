/*
 * Bundles many unrelated one-argument functions behind one function type, and the constructor's
 * kind fixes which branch of invoke runs. Input arrives as Any? and is cast to the type that
 * branch expects, so a mismatched argument throws ClassCastException. Results are untyped, so
 * callers must cast them back.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.AudienceType
import com.zenvaria.tv.data.model.CatalogEntry
import com.zenvaria.tv.data.model.CatalogItem
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaType
import org.jsoup.nodes.Element
import pin.AdultPin
import pin.PinHasher

/**
 * Shared implementation of several small mapping and filter functions;
 * [kind] selects which one runs.
 */
class RepositoryLambda(val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // Any kind outside 0 to 28 falls through to the final formatter branch.
        return when (kind) {
            // Java's formatter adds 256 to a negative Byte before hex formatting, so -1 gives "ff"
            // and 10 gives "0a", the same as the masked form in kind 26.
            0 -> "%02x".format(o as Byte)
            1 -> {
                o as Addon
                Unit
            }
            2 -> (o as CatalogItem).id.startsWith("nuvio:")
            3 -> (o as Throwable).cause
            4 -> (o as Throwable).message
            5 -> (o as Throwable).cause
            6 -> (o as Throwable).message
            7 -> {
                val raw = o as String
                // A value that is already hashed is returned unchanged; otherwise a normalized
                // value that is not a valid PIN yields null instead of a hash.
                if (AdultPin.isHashed(raw)) {
                    raw
                } else {
                    AdultPin.toValidPin(AdultPin.normalize(raw))
                        ?.let { PinHasher.hash(it, "primehub_adult_master_v1") }
                }
            }
            // Kinds 8 and 9 ignore their argument.
            8 -> Long.MAX_VALUE
            9 -> 1
            10 -> "%02x".format(o as Byte)
            11 -> (o as Category).name.lowercase()
            12 -> (o as Category).name.lowercase()
            13 -> !(o as String).isBlank()
            14 -> {
                val image = o as Element
                // jsoup returns an empty abs:src when it cannot resolve the URL, so the raw
                // attribute is used instead.
                val src = image.attr("abs:src")
                if (src.isBlank()) image.attr("src") else src
            }
            15 -> !(o as String).isBlank()
            16 -> (o as CatalogEntry).reference != null
            17 -> (o as CatalogEntry).audienceType == AudienceType.GENERAL
            18 -> (o as CatalogEntry).isEnabled
            19 -> (o as CatalogEntry).audienceType == AudienceType.KIDS
            20 -> (o as CatalogEntry).isEnabled
            21 -> {
                val token = o as String
                // Capitalize the first character only
                if (token.isNotEmpty()) {
                    // For example, "hello" becomes "Hello".
                    token[0].toString().uppercase() + token.substring(1)
                } else {
                    token
                }
            }
            22 -> "%02x".format(o as Byte)
            23 -> (o as String?)?.trim()?.lowercase()
            24 -> "%02x".format(o as Byte)
            25 -> {
                o as Boolean
                Unit
            }
            26 -> "%02x".format((o as Byte).toInt() and 0xff)
            27 -> {
                val items = o as List<CardItem>
                // All items are validated before take keeps the first 12, so an invalid thirteenth
                // item still throws.
                items.map { item ->
                    if (item.workId <= 0) {
                        throw IllegalStateException("Cart\u00e3o sem obra")
                    }
                    if (item.mediaType == MediaType.TV && (item.season == null || item.episode == null)) {
                        throw IllegalStateException("S\u00e9rie sem epis\u00f3dio")
                    }
                    item.copy()
                }.take(12)
            }
            28 -> "%02x".format(o as Byte)
            else -> EntryFormatter.format(o as FormattableEntry)
        }
    }
}

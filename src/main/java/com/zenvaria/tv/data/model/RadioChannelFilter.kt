/*
 * Decides whether a playlist entry is a radio station by reducing its group and name to lowercase
 * ASCII words and matching those words in a fixed order.
 */
package com.zenvaria.tv.data.model

import java.text.Normalizer
import java.util.Locale

object RadioChannelFilter {
    const val CATEGORY_ID = "radio"
    const val LABEL = "\uD83D\uDCFB R\u00E1dios"

    const val GROUP = "R\u00E1dios"

    fun isRadioChannel(channel: Channel): Boolean {
        return isRadioEntry(channel.group, channel.name)
    }

    /**
     * An adult word in the group rejects the entry first. Next, a "radio" or "radios" token
     * without "tv" accepts it. Only then is the name checked, so the group "Rádios FM" (key
     * "radios fm") returns true.
     */
    fun isRadioEntry(group: String, name: String): Boolean {
        val groupKey = normalizeText(group)
        val tokens = groupKey
            .split(' ')
            .filter { it.isNotBlank() }
            .toSet()

        if (tokens.any { it in setOf("adult", "adulto", "adultos", "xxx", "porn", "porno", "sexo", "sex", "erotico", "erotica") }) {
            return false
        }

        // No category id is passed on this path, so this check never matches.
        val categoryId: String? = null
        val explicitRadioGroup = categoryId in setOf("radio_streams", "radio")
        if (explicitRadioGroup) {
            return true
        }

        val groupSuggestsRadio = (tokens.contains("radio") || tokens.contains("radios")) && !tokens.contains("tv")
        if (groupSuggestsRadio) {
            return true
        }

        val nameKey = normalizeText(name)
        // A name starting with "radio tv " is rejected even though it also starts with "radio ".
        return !nameKey.startsWith("radio tv ") && (
            nameKey.startsWith("radio ") ||
                nameKey.endsWith(" radio") ||
                nameKey.endsWith(" radios") ||
                nameKey == "radio"
            )
    }

    /**
     * NFD splits accented letters so the mark stripping turns "Rádio" into "radio". Each run of
     * other characters becomes one space.
     */
    fun normalizeText(raw: String): String {
        val normalized = Normalizer.normalize(raw, Normalizer.Form.NFD)
        return normalized
            .replace(Regex("\\p{M}+"), "")
            .lowercase(Locale.ROOT)
            .replace(Regex("[^a-z0-9]+"), " ")
            .trim()
    }
}

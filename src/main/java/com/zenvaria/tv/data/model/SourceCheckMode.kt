package com.zenvaria.tv.data.model

import java.util.Locale

/**
 * How catalogs treat titles by source availability: not checked ([DISABLED]), hide only titles
 * known to be unavailable ([INCLUDE_UNKNOWN]), or show only titles confirmed available
 * ([CONFIRMED_ONLY]). [wireValue] is the stored/synced form, [label] and [description] the
 * settings texts.
 */
enum class SourceCheckMode(val wireValue: String, val label: String, val description: String) {
    DISABLED("disabled", "Desativado", "Os catálogos mostram todos os títulos."),
    INCLUDE_UNKNOWN("include_unknown", "Incluir não verificados", "Oculta só os títulos sem fonte disponível."),
    CONFIRMED_ONLY("confirmed_only", "Somente confirmados", "Mostra só os títulos com fonte confirmada.");

    companion object {
        /**
         * Reads a stored value by its wire value or its name, ignoring case and surrounding
         * blanks; null or anything else gives [DISABLED].
         */
        @JvmStatic
        fun parse(value: String?): SourceCheckMode {
            val key = value?.trim()?.lowercase(Locale.US) ?: return DISABLED
            return entries.firstOrNull { it.wireValue == key || it.name.lowercase(Locale.US) == key } ?: DISABLED
        }
    }
}

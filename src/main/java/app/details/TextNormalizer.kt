package app.details

import java.text.Normalizer
import java.util.Locale

object TextNormalizer {

    @JvmField
    val ptBrLocale: Locale = Locale("pt", "BR")

    /**
     * Normaliza texto para comparação: minúsculas, sem acentos e espaços aparados.
     */
    @JvmStatic
    fun normalize2(value: String): String {
        // NFD splits accented letters into a base letter plus marks, and the regex drops the
        // marks, so "Ação " becomes "acao".
        return Normalizer.normalize(value, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
            .lowercase(Locale.ROOT)
            .trim()
    }
}

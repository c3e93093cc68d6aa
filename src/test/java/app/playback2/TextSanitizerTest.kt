package app.playback2

import org.junit.Assert.assertEquals
import org.junit.Test

/** Stream detail values that only say "unknown" or a zero size count as missing; real values come back trimmed. */
class TextSanitizerTest {
    @Test
    fun placeholdersAndZeroSizesAreMissing() {
        val values = listOf(" Não informado ", "N/A", "n.d.", "0,0 MB", "00 kib", null, "  ", "?")
        assertEquals(List(values.size) { null }, values.map { TextSanitizer.normalizeValue(it) })
        assertEquals(listOf("1.2 GB", "Dublado", "0.5"), listOf(" 1.2 GB", "Dublado ", "0.5").map { TextSanitizer.normalizeValue(it) })
    }
}

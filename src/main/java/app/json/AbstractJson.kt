/*
 * Holds the configuration and module shared by JSON instances and parses a complete string into a
 * JsonElement, rejecting input that continues after the element.
 */
package app.json

import app.media2.MediaHelper
import f7.c0_2
import ph.j
import ph.m_2

abstract class AbstractJson constructor(
    val configuration: JsonConfiguration,
    val serializersModule: MediaHelper
) {
    private val classCache = k2.v_2(16)

    /**
     * Reads one element through a reader over the whole string, then requires the reader's next
     * token to be 10, which the error message calls EOF. Otherwise it reports the character just
     * before position q.
     */
    fun parseElement(string: String): JsonElement {
        val reader = c0_2(string)
        val file = j(this, m_2.OBJ, reader, JsonTokenSwitchMap.descriptor).f(JsonTokenSwitchMap)
        if (reader.h() != 10) {
            c0_2.p(
                reader,
                "Expected EOF after parsing, but had ${(reader.u as String)[reader.q - 1]} instead",
                0,
                6
            )
        }
        return file as JsonElement
    }

    companion object {
        @JvmField
        val DEFAULT = DefaultJson(
            JsonConfiguration(
                ignoreUnknownKeys = false,
                explicitNulls = true,
                prettyPrintIndent = "    ",
                classDiscriminator = "type",
                useAlternativeNames = true,
                classDiscriminatorMode = CalendarNavigation.POLYMORPHIC
            ),
            qh.a_2.a)
    }
}

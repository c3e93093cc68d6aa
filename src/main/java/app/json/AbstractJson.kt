package app.json

import app.media2.MediaHelper
import f7.c0_2
import kotlinx.serialization.json.internal.StreamingJsonDecoder
import kotlinx.serialization.json.internal.WriteMode

abstract class AbstractJson constructor(
    val configuration: JsonConfiguration,
    val serializersModule: MediaHelper
) {
    private val classCache = k2.v_2(16)

    fun parseElement(string: String): JsonElement {
        val reader = c0_2(string)
        // Reads exactly one element from the whole string.
        val file = StreamingJsonDecoder(this, WriteMode.OBJ, reader, JsonTokenSwitchMap.descriptor, null).decodeSerializableValue(JsonTokenSwitchMap)
        // Any input left after that element is reported as an error, so "{} x" is rejected instead
        // of being parsed as {}.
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

/*
 * Builds a body with BinaryWriter and hands it to writeFile with a header. ProtoReader then reads
 * the file back in its on-disk order: three header varints, the text table, then the body's
 * references. reader.strings has to be filled from that table before any readStringRef call.
 */
package app.epg

import java.nio.file.Files
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

/** The guide cache file: varint header (magic, version, header fields), the body's text table (each text once), then the body, read back by ProtoReader. */
class BinaryCacheFileTest {
    @Test
    fun writtenFileReadsBackWithSharedTexts() {
        val file = File(Files.createTempDirectory("epg").toFile(), "guide.bin")
        val body = BinaryWriter()
        body.writeString("Globo")
        body.writeString(null)
        // writePath stores a path as two texts: the directory with its trailing slash, and the
        // file name.
        body.writePath("logos/globo.png")
        // A repeated text adds no new table entry, and null takes none either: four writes leave
        // three entries.
        body.writeString("Globo")
        body.writeVarLong(300)
        body.writeFile(file, 0x45504721, 3, null) { writeVarLong(2) }
        val reader = ProtoReader(file.readBytes())
        assertEquals(listOf(0x45504721L, 3L, 2L), listOf(reader.readVarint(), reader.readVarint(), reader.readVarint()))
        reader.strings = Array(reader.readVarint().toInt()) { reader.readLengthPrefixedString() }
        assertEquals(listOf("Globo", "logos/", "globo.png"), reader.strings.toList())
        assertEquals(listOf("Globo", null, "logos/globo.png", "Globo"),
            listOf(reader.readStringRef(), reader.readStringRef(), reader.readConcatenatedStrings(), reader.readStringRef()))
        assertEquals(300L, reader.readVarint())
        assertEquals(false, reader.hasRemaining())
        assertEquals(false, File(file.path + ".tmp").exists())
    }
}

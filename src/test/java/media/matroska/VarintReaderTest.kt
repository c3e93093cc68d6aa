/*
 * Reads EBML varints with VarintReader from fixed byte sequences. The checks cover lengths 1, 2, 4
 * and 8, both marker modes, end of stream (-1), a length over the limit (-2) and a zero first
 * byte, which throws.
 */
package media.matroska

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.extractor.DefaultExtractorInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** EBML variable-length integers: the first set bit gives the length, the marker is kept or dropped, too-long ones and end of stream are flagged. */
@RunWith(RobolectricTestRunner::class)
class VarintReaderTest {
    /**
     * Each Int is truncated to a byte so values like 0xDF fit. The length is unset, so the stream
     * ends only when the bytes run out.
     */
    private fun input(vararg bytes: Int): DefaultExtractorInput {
        val source = ByteArrayDataSource(ByteArray(bytes.size) { bytes[it].toByte() })
        source.open(DataSpec(Uri.parse("data:varint")))
        return DefaultExtractorInput(source, 0, C.LENGTH_UNSET.toLong())
    }

    @Test
    fun readsVarintsOfEachLengthUntilTheEnd() {
        val reader = VarintReader()
        val input = input(0x41, 0x02, 0x81, 0x1A, 0x45, 0xDF, 0xA3, 0x01, 0, 0, 0, 0, 0, 0, 0x05)
        // 0x41 has its first set bit second, so the varint is 2 bytes. With the marker dropped,
        // 0x41 0x02 reads as 0x0102.
        assertEquals(0x0102L, reader.readVarint(input, false, true, 8))
        assertEquals(1L, reader.readVarint(input, false, true, 8))
        // 0x1A has its first set bit fourth, so 4 bytes are read. With the marker kept, the value
        // is 0x1A45DFA3.
        assertEquals(0x1A45DFA3L, reader.readVarint(input, false, false, 4))
        // 0x01 means 8 bytes, ending in 0x05, so the value is 5.
        assertEquals(5L, reader.readVarint(input, false, true, 8))
        assertEquals(-1L, reader.readVarint(input, true, true, 8))
    }

    @Test
    fun flagsTooLongVarintsAndRejectsAZeroFirstByte() {
        val reader = VarintReader()
        val input = input(0x20, 0x00, 0x01, 0x82, 0x00)
        // 0x20 announces 3 bytes against a limit of 2, so -2 is returned. The test then skips the
        // varint's remaining 0x00 0x01 by hand.
        assertEquals(-2L, reader.readVarint(input, false, true, 2))
        input.skipFully(2)
        assertEquals(2L, reader.readVarint(input, false, true, 2))
        // 0x00 has no set bit, so no length can be read.
        assertThrows(IllegalStateException::class.java) { reader.readVarint(input, false, true, 8) }
    }
}

/*
 * Tests DataForwarder in two roles. Wrapping a TrackOutput, it passes formats through but drops
 * embedded ApicFrame pictures over 1 MiB. Built without a target, it discards sample data read
 * from a DataReader in chunks of at most 4096 bytes and reports end of input.
 */
package app.playback2

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.metadata.id3.ApicFrame
import java.io.EOFException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A track output that forwards formats without cover pictures over 1 MiB, or discards samples in 4 KiB reads. */
@RunWith(RobolectricTestRunner::class)
class DataForwarderTest {
    /**
     * A JPEG ApicFrame with a fixed description and picture type, whose data has the given size.
     */
    private fun picture(size: Int) = ApicFrame("image/jpeg", "cover", 3, ByteArray(size))

    @Test
    fun forwardsFormatsWithoutOversizedPictures() {
        val formats = mutableListOf<Format>()
        // Only format() records anything; the sample callbacks do nothing, so the test sees just
        // what gets forwarded.
        val forwarder = DataForwarder(object : TrackOutput {
            override fun format(format: Format) { formats += format }
            override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int) = 0
            override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {}
            override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {}
        })
        // A picture of exactly 1,048,576 bytes is kept, and the format is forwarded as the same
        // instance. With a 1,048,577-byte picture and a 10-byte one, the forwarded format keeps
        // only the 10-byte frame.
        val small = Format.Builder().setMetadata(Metadata(picture(1_048_576))).build()
        forwarder.format(small)
        forwarder.format(Format.Builder().setMetadata(Metadata(picture(1_048_577), picture(10))).build())
        assertSame(small, formats[0])
        assertEquals(listOf(10), (0 until formats[1].metadata!!.length()).map { (formats[1].metadata!!.get(it) as ApicFrame).pictureData.size })
    }

    @Test
    fun discardsSamplesInBoundedReads() {
        // The source holds 5,000 bytes. The first read is capped at 4,096 and the second returns
        // the remaining 904, though 10,000 are asked each time. At the end, RESULT_END_OF_INPUT
        // comes back when end of input is allowed, and EOFException is thrown when it is not.
        val source = ByteArrayDataSource(ByteArray(5_000)).also { it.open(DataSpec(Uri.parse("data:x"))) }
        val discard = DataForwarder()
        assertEquals(4_096, discard.sampleData(source, 10_000, false))
        assertEquals(904, discard.sampleData(source, 10_000, false))
        assertEquals(C.RESULT_END_OF_INPUT, discard.sampleData(source, 10, true))
        assertThrows(EOFException::class.java) { discard.sampleData(source, 10, false) }
    }
}

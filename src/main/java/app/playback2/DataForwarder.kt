/*
 * Implements a media3 TrackOutput that either passes format, sample-data, duration and
 * sample-metadata calls through to a wrapped output or drops them. The one-argument constructor
 * picks pass-through and the no-argument constructor picks discard; neither mode nor target
 * changes afterwards. In pass-through mode each format first loses oversized embedded ID3 and FLAC
 * pictures from its metadata. In discard mode, reader input is still read through a scratch
 * buffer, so the input is consumed.
 */
package app.playback2

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.id3.ApicFrame
import java.io.EOFException
import kotlin.math.min

/**
 * Equal to 1 MiB; the limit is inclusive, so a picture of exactly this many bytes is kept.
 */
private const val MAX_METADATA_PICTURE_BYTES = 1048576

// Mode 0 forwards everything to the wrapped output, mode 1 discards all data.
class DataForwarder : TrackOutput {
    /**
     * Holds the wrapped TrackOutput in mode 0 or a 4096-byte scratch array in mode 1; every cast
     * below relies on mode matching this.
     */
    private val target: Any
    private val mode: Int

    constructor(target: TrackOutput) {
        this.mode = 0
        this.target = target
    }

    constructor() {
        this.mode = 1
        this.target = ByteArray(4096)
    }

    override fun format(format: Format) {
        // In discard mode formats are ignored, so the metadata filter runs only when passing
        // through.
        if (mode != 0) return
        val normalized = stripNoisyMetadata(format)
        (target as TrackOutput).format(normalized)
    }

    override fun sampleData(data: ParsableByteArray, length: Int) {
        sampleData(data, length, TrackOutput.SAMPLE_DATA_PART_MAIN)
    }

    override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
        // Discard mode skips the bytes by moving the array's position forward by length, so the
        // caller sees them as consumed.
        when (mode) {
            0 -> (target as TrackOutput).sampleData(data, length, sampleDataPart)
            else -> data.setPosition(data.position + length)
        }
    }

    /**
     * Both branches delegate to the four-argument overload with the main sample-data part.
     */
    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean): Int = when (mode) {
        0 -> sampleData(input, length, allowEndOfInput, TrackOutput.SAMPLE_DATA_PART_MAIN)
        else -> sampleData(input, length, allowEndOfInput, TrackOutput.SAMPLE_DATA_PART_MAIN)
    }

    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int =
        when (mode) {
            0 -> (target as TrackOutput).sampleData(input, length, allowEndOfInput, sampleDataPart)
            else -> {
                val buffer = target as ByteArray
                // Reads at most one buffer's worth; with length 10000 this returns up to 4096, and
                // the caller must call again for the rest.
                val bytesRead = input.read(buffer, 0, min(buffer.size, length))
                // At end of input this throws EOFException unless the caller allowed it, in which
                // case RESULT_END_OF_INPUT is returned.
                if (bytesRead == C.RESULT_END_OF_INPUT) {
                    if (!allowEndOfInput) {
                        throw EOFException()
                    }
                    C.RESULT_END_OF_INPUT
                } else {
                    bytesRead
                }
            }
        }

    override fun durationUs(durationUs: Long): Unit = when (mode) {
        0 -> (target as TrackOutput).durationUs(durationUs)
        else -> Unit
    }

    override fun sampleMetadata(
        timeUs: Long,
        flags: Int,
        size: Int,
        offset: Int,
        cryptoData: TrackOutput.CryptoData?,
    ): Unit = when (mode) {
        0 -> (target as TrackOutput).sampleMetadata(timeUs, flags, size, offset, cryptoData)
        else -> Unit
    }

    // Drops embedded pictures larger than 1 MiB from the format's metadata.
    private fun stripNoisyMetadata(source: Format): Format {
        val metadata = source.metadata ?: return source
        val sanitizedEntries = (0 until metadata.length()).map { metadata.get(it) }.filter { entry ->
            entry !is ApicFrame || entry.pictureData.size <= MAX_METADATA_PICTURE_BYTES
        }.filter { entry ->
            entry !is PictureFrame || entry.pictureData.size <= MAX_METADATA_PICTURE_BYTES
        }
        // When nothing was removed, the original Format object is returned and no copy is built.
        if (sanitizedEntries.size == metadata.length()) return source
        // If every entry was removed the metadata becomes null rather than an empty Metadata;
        // otherwise the original presentation time is kept.
        return source.buildUpon().setMetadata(
            if (sanitizedEntries.isEmpty()) null else Metadata(metadata.presentationTimeUs, *sanitizedEntries.toTypedArray()),
        ).build()
    }
}

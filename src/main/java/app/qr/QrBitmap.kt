package app.qr

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max

/**
 * The QR code of [text] as a black-on-white bitmap of about [size] pixels a side (a 4-module
 * quiet zone around it); ServerQrCodeAction shows the key server's URL with it.
 *
 * The tree has no QR encoder and no served library makes one, so the symbol is built here as the
 * QR standard (ISO/IEC 18004) lays it out: byte mode (UTF-8), error correction level M, the
 * smallest version (1-40) that holds the text, Reed-Solomon blocks interleaved, and the mask with
 * the lowest penalty of rules 1, 2 and 4. Guesses: level M and the default size (the caller passes
 * only the text). Throws IllegalArgumentException when the text is too long for version 40.
 */
fun generateQrBitmap(text: String, size: Int = 512): Bitmap {
    val modules = QrSymbol.encode(text.toByteArray(Charsets.UTF_8))
    val quiet = 4
    val total = modules.size + 2 * quiet
    val scale = max(1, size / total)
    val side = total * scale
    val pixels = IntArray(side * side) { WHITE }
    for (y in modules.indices) {
        for (x in modules.indices) {
            if (!modules[y][x]) continue
            for (dy in 0 until scale) {
                val row = ((y + quiet) * scale + dy) * side
                for (dx in 0 until scale) pixels[row + (x + quiet) * scale + dx] = BLACK
            }
        }
    }
    return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888)
}

private const val WHITE = -0x1
private const val BLACK = -0x1000000

/** The module matrix of one QR symbol (true = dark), level M, byte mode. */
internal object QrSymbol {
    // Level M: error-correction codewords per block and number of blocks, by version (index 0 unused).
    private val ECC_PER_BLOCK = intArrayOf(
        -1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26,
        26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28,
    )
    private val NUM_BLOCKS = intArrayOf(
        -1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16,
        17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49,
    )
    private const val FORMAT_LEVEL_M = 0

    fun encode(data: ByteArray): Array<BooleanArray> {
        var version = 1
        while (true) {
            val countBits = if (version <= 9) 8 else 16
            val needed = 4 + countBits + data.size * 8
            if (data.size < (1 shl countBits) && needed <= dataCodewords(version) * 8) break
            require(version < 40) { "text too long for a QR code" }
            version++
        }
        val capacity = dataCodewords(version)
        val bits = BitBuffer()
        bits.append(0b0100, 4)
        bits.append(data.size, if (version <= 9) 8 else 16)
        data.forEach { bits.append(it.toInt() and 0xff, 8) }
        bits.append(0, minOf(4, capacity * 8 - bits.size))
        bits.append(0, (8 - bits.size % 8) % 8)
        val codewords = ByteArray(capacity)
        for (i in 0 until bits.size) if (bits[i]) codewords[i ushr 3] = (codewords[i ushr 3].toInt() or (0x80 ushr (i and 7))).toByte()
        var pad = 0xEC
        for (i in bits.size / 8 until capacity) {
            codewords[i] = pad.toByte()
            pad = pad xor (0xEC xor 0x11)
        }
        return Matrix(version).build(interleave(version, codewords))
    }

    private fun rawDataModules(version: Int): Int {
        var result = (16 * version + 128) * version + 64
        if (version >= 2) {
            val numAlign = version / 7 + 2
            result -= (25 * numAlign - 10) * numAlign - 55
            if (version >= 7) result -= 36
        }
        return result
    }

    private fun dataCodewords(version: Int): Int =
        rawDataModules(version) / 8 - ECC_PER_BLOCK[version] * NUM_BLOCKS[version]

    /** Splits [data] into its blocks, adds each block's Reed-Solomon codewords and interleaves them. */
    private fun interleave(version: Int, data: ByteArray): ByteArray {
        val numBlocks = NUM_BLOCKS[version]
        val eccLen = ECC_PER_BLOCK[version]
        val rawCodewords = rawDataModules(version) / 8
        val numShort = numBlocks - rawCodewords % numBlocks
        val shortLen = rawCodewords / numBlocks
        val divisor = rsDivisor(eccLen)
        val blocks = ArrayList<ByteArray>()
        var k = 0
        for (i in 0 until numBlocks) {
            val datLen = shortLen - eccLen + if (i < numShort) 0 else 1
            val dat = data.copyOfRange(k, k + datLen)
            k += datLen
            val ecc = rsRemainder(dat, divisor)
            val block = ByteArray(shortLen + 1)
            dat.copyInto(block, 0)
            ecc.copyInto(block, shortLen + 1 - eccLen)
            blocks.add(block)
        }
        val result = ByteArray(rawCodewords)
        var n = 0
        for (i in 0..shortLen) {
            for (j in 0 until numBlocks) {
                // Short blocks have no codeword at the data/ecc boundary.
                if (i != shortLen - eccLen || j >= numShort) result[n++] = blocks[j][i]
            }
        }
        return result
    }

    private fun rsDivisor(degree: Int): IntArray {
        val result = IntArray(degree)
        result[degree - 1] = 1
        var root = 1
        for (i in 0 until degree) {
            for (j in result.indices) {
                result[j] = gfMultiply(result[j], root)
                if (j + 1 < result.size) result[j] = result[j] xor result[j + 1]
            }
            root = gfMultiply(root, 0x02)
        }
        return result
    }

    private fun rsRemainder(data: ByteArray, divisor: IntArray): ByteArray {
        val result = IntArray(divisor.size)
        for (b in data) {
            val factor = (b.toInt() and 0xff) xor result[0]
            for (i in 0 until result.size - 1) result[i] = result[i + 1]
            result[result.size - 1] = 0
            for (i in result.indices) result[i] = result[i] xor gfMultiply(divisor[i], factor)
        }
        return ByteArray(result.size) { result[it].toByte() }
    }

    private fun gfMultiply(x: Int, y: Int): Int {
        var z = 0
        for (i in 7 downTo 0) {
            z = (z shl 1) xor ((z ushr 7) * 0x11D)
            z = z xor (((y ushr i) and 1) * x)
        }
        return z
    }

    private class BitBuffer {
        private val bits = ArrayList<Boolean>()
        val size: Int get() = bits.size
        operator fun get(i: Int) = bits[i]
        fun append(value: Int, length: Int) {
            for (i in length - 1 downTo 0) bits.add((value ushr i) and 1 != 0)
        }
    }

    private class Matrix(private val version: Int) {
        private val size = version * 4 + 17
        private var modules = Array(size) { BooleanArray(size) }
        private val isFunction = Array(size) { BooleanArray(size) }

        fun build(codewords: ByteArray): Array<BooleanArray> {
            drawFunctionPatterns()
            drawCodewords(codewords)
            var best: Array<BooleanArray>? = null
            var bestPenalty = Int.MAX_VALUE
            val plain = modules.map { it.copyOf() }
            for (mask in 0 until 8) {
                modules = Array(size) { plain[it].copyOf() }
                applyMask(mask)
                drawFormatBits(mask)
                val penalty = penalty()
                if (penalty < bestPenalty) {
                    bestPenalty = penalty
                    best = Array(size) { modules[it].copyOf() }
                }
            }
            return best!!
        }

        private fun set(x: Int, y: Int, dark: Boolean) {
            modules[y][x] = dark
            isFunction[y][x] = true
        }

        private fun drawFunctionPatterns() {
            for (i in 0 until size) {
                set(6, i, i % 2 == 0)
                set(i, 6, i % 2 == 0)
            }
            drawFinder(3, 3)
            drawFinder(size - 4, 3)
            drawFinder(3, size - 4)
            val align = alignmentPositions()
            val last = align.size - 1
            for (i in align.indices) for (j in align.indices) {
                if ((i == 0 && j == 0) || (i == 0 && j == last) || (i == last && j == 0)) continue
                for (dy in -2..2) for (dx in -2..2) set(align[i] + dx, align[j] + dy, max(abs(dx), abs(dy)) != 1)
            }
            drawFormatBits(0) // reserves the format areas; redrawn per mask
            if (version >= 7) {
                var rem = version
                repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
                val bits = (version shl 12) or rem
                for (i in 0 until 18) {
                    val bit = (bits ushr i) and 1 != 0
                    val a = size - 11 + i % 3
                    val b = i / 3
                    set(a, b, bit)
                    set(b, a, bit)
                }
            }
        }

        private fun drawFinder(x: Int, y: Int) {
            for (dy in -4..4) for (dx in -4..4) {
                val dist = max(abs(dx), abs(dy))
                val xx = x + dx
                val yy = y + dy
                if (xx in 0 until size && yy in 0 until size) set(xx, yy, dist != 2 && dist != 4)
            }
        }

        private fun alignmentPositions(): IntArray {
            if (version == 1) return IntArray(0)
            val numAlign = version / 7 + 2
            val step = (version * 8 + numAlign * 3 + 5) / (numAlign * 4 - 4) * 2
            val result = IntArray(numAlign)
            result[0] = 6
            var pos = size - 7
            for (i in numAlign - 1 downTo 1) {
                result[i] = pos
                pos -= step
            }
            return result
        }

        private fun drawFormatBits(mask: Int) {
            val data = (FORMAT_LEVEL_M shl 3) or mask
            var rem = data
            repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
            val bits = ((data shl 10) or rem) xor 0x5412
            fun bit(i: Int) = (bits ushr i) and 1 != 0
            for (i in 0..5) set(8, i, bit(i))
            set(8, 7, bit(6))
            set(8, 8, bit(7))
            set(7, 8, bit(8))
            for (i in 9 until 15) set(14 - i, 8, bit(i))
            for (i in 0 until 8) set(size - 1 - i, 8, bit(i))
            for (i in 8 until 15) set(8, size - 15 + i, bit(i))
            set(8, size - 8, true)
        }

        private fun drawCodewords(data: ByteArray) {
            var i = 0
            var right = size - 1
            while (right >= 1) {
                if (right == 6) right = 5
                for (vert in 0 until size) {
                    for (j in 0..1) {
                        val x = right - j
                        val upward = ((right + 1) and 2) == 0
                        val y = if (upward) size - 1 - vert else vert
                        if (!isFunction[y][x] && i < data.size * 8) {
                            modules[y][x] = ((data[i ushr 3].toInt() ushr (7 - (i and 7))) and 1) != 0
                            i++
                        }
                    }
                }
                right -= 2
            }
        }

        private fun applyMask(mask: Int) {
            for (y in 0 until size) for (x in 0 until size) {
                val invert = when (mask) {
                    0 -> (x + y) % 2 == 0
                    1 -> y % 2 == 0
                    2 -> x % 3 == 0
                    3 -> (x + y) % 3 == 0
                    4 -> (x / 3 + y / 2) % 2 == 0
                    5 -> x * y % 2 + x * y % 3 == 0
                    6 -> (x * y % 2 + x * y % 3) % 2 == 0
                    else -> ((x + y) % 2 + x * y % 3) % 2 == 0
                }
                if (invert && !isFunction[y][x]) modules[y][x] = !modules[y][x]
            }
        }

        /** Penalty rules 1 (runs of 5+ in rows and columns), 2 (2x2 blocks) and 4 (dark balance). */
        private fun penalty(): Int {
            var result = 0
            for (y in 0 until size) {
                var runX = 1
                var runY = 1
                for (x in 1 until size) {
                    if (modules[y][x] == modules[y][x - 1]) runX++ else runX = 1
                    if (runX == 5) result += 3 else if (runX > 5) result++
                    if (modules[x][y] == modules[x - 1][y]) runY++ else runY = 1
                    if (runY == 5) result += 3 else if (runY > 5) result++
                }
            }
            for (y in 0 until size - 1) for (x in 0 until size - 1) {
                val c = modules[y][x]
                if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1]) result += 3
            }
            val dark = modules.sumOf { row -> row.count { it } }
            val total = size * size
            val k = (abs(dark * 20 - total * 10) + total - 1) / total - 1
            result += k * 10
            return result
        }
    }
}

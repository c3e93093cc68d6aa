package app.epg

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream

class BinaryWriter {
    /**
     * LinkedHashMap keeps insertion order, so the table in writeAll lists texts in id order.
     */
    val strings = LinkedHashMap<String, Int>()
    val buffer = ByteArrayOutputStream(65536)

    companion object {
        /** Escreve o cabeçalho, a tabela de textos do corpo e os bytes do corpo
         * no stream. */
        @JvmStatic
        fun writeAll(
            header: BinaryWriter,
            body: BinaryWriter,
            out: OutputStream
        ) {
            header.buffer.writeTo(out)
            val stringTable = BinaryWriter()
            stringTable.writeVarLong(body.strings.size.toLong())
            for (text in body.strings.keys) {
                val bytes = text.toByteArray(Charsets.UTF_8)
                // The length counts UTF-8 bytes, not chars: "ã" adds 2.
                stringTable.writeVarLong(bytes.size.toLong())
                stringTable.buffer.write(bytes)
            }
            // The table goes before the body so readers know every id before the body bytes
            // reference it.
            stringTable.buffer.writeTo(out)
            body.buffer.writeTo(out)
        }
    }

    /** Grava o arquivo `magic · versão · payload` pelo cache criptografado.
     * Com `encryptedCache == null`, grava o arquivo diretamente, passando por um
     * arquivo temporário. */
    fun writeFile(
        file: File,
        magic: Int,
        version: Int,
        encryptedCache: EncryptedCache?,
        writeBody: BinaryWriter.() -> Unit
    ) {
        val header = BinaryWriter()
        header.writeVarLong(magic.toLong())
        header.writeVarLong(version.toLong())
        header.writeBody()
        // writeAll only writes body.strings, so any text ids in the header would have nothing to
        // resolve to.
        check(header.strings.isEmpty()) { "cabeçalho não pode usar a tabela de textos" }
        if (encryptedCache != null) {
            encryptedCache.writeEncrypted(file) { out -> writeAll(header, this, out) }
            return
        }
        // The stream goes to ".tmp" first. If renameTo returns false, the copy puts the data in
        // place.
        val tmp = File(file.path + ".tmp")
        tmp.outputStream().buffered(262_144).use { out -> writeAll(header, this, out) }
        if (!tmp.renameTo(file)) {
            // Se o rename falhar, copia por cima do destino e apaga o temporário.
            tmp.copyTo(file, true)
            tmp.delete()
        }
    }

    /** Referência a uma string: o id 0 significa ausência; os demais são
     * `id + 1`. Nunca repete textos iguais. */
    fun writeString(value: String?) {
        if (value == null) {
            writeVarLong(0)
            return
        }
        val id = strings.getOrPut(value) { strings.size }
        // Ids start at 0, so adding 1 keeps 0 free to mean null.
        writeVarLong((id + 1).toLong())
    }

    /** Divide um caminho em diretório e nome para reaproveitar o prefixo repetido. */
    fun writePath(value: String) {
        // Without a slash this gives 0, so the directory is "". For "a/b.xml" the parts are "a/"
        // and "b.xml".
        val slash = value.lastIndexOf('/').plus(1)
        writeString(value.substring(0, slash))
        writeString(value.substring(slash))
    }

    /** Varint com 7 bits por byte; rejeita valores negativos. */
    fun writeVarLong(value: Long) {
        require(value >= 0) { "número negativo: $value" }
        var rest = value
        // For example, 300 is written as 0xAC then 0x02.
        while (rest >= 0x80) {
            buffer.write((rest and 0x7F or 0x80).toInt())
            rest = rest ushr 7
        }
        buffer.write(rest.toInt())
    }
}

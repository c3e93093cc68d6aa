package app.epg

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.BufferedWriter
import java.io.Reader
import java.net.URI

class XtreamPlaylist {
    companion object {
        val reservedKeys = setOf("username", "password", "type", "output")

        /** Devolve o erro de conta informado pelo servidor na resposta, ou null se não houver. */
        fun checkAccount(obj: JsonObject): ChannelLoadException? {
            // The top-level "error" is checked before user_info, so it wins when both are present.
            optString(obj, "error")?.let {
                return ChannelLoadException("a conta foi recusada pelo servidor ($it)", true)
            }
            (obj.get("user_info") as? JsonObject)?.asJsonObject?.let { ui ->
                val status = optString(ui, "status")
                // A missing status alone does not reject the account; only auth "0" or a status
                // other than "Active", in any case, does.
                if (optString(ui, "auth") == "0" || (status != null && !status.equals("Active", ignoreCase = true))) {
                    return ChannelLoadException("a conta está ${status?.lowercase() ?: "inativa"} no servidor", false)
                }
            }
            return null
        }

        /**
         * Normaliza um valor pra ir dentro de aspas num atributo do `#EXTINF`:
         * troca aspas duplas por simples (quebrariam o par de aspas do atributo) e
         * quebras de linha por espaço (rompem a linha do `#EXTINF`), e apara as bordas.
         */
        fun sanitizeName(s: String): String = s
            .replace('"', '\'')
            .replace('\r', ' ')
            .replace('\n', ' ')
            .trim()

        fun optString(obj: JsonObject, key: String): String? {
            val e = obj.get(key)
            // Only a non-blank primitive counts; a JSON null, an object, an array or the literal
            // text "null" all come back as null, so callers treat them as missing.
            return (e as? JsonPrimitive)?.asString?.takeIf { it.isNotBlank() && it != "null" }
        }

        /**
         * Extrai host/usuário/senha de uma URL terminada em `/get.php` (parâmetros
         * `username` e `password`) ou de um caminho com `/playlist/<user>/<pass>`.
         * Qualquer outra coisa devolve null.
         */
        fun parseCredentials(url: String): Account? {
            val parsed = runCatching { URI(url.trim()) }.getOrNull() ?: return null
            // Both http and https pass this check.
            val scheme = parsed.scheme?.takeIf { it.startsWith("http") } ?: return null
            val path = parsed.rawPath.orEmpty()
            val query = parsed.rawQuery.orEmpty()
                .split("&")
                .mapNotNull { pair -> pair.split("=", limit = 2).takeIf { it.size == 2 }?.let { it[0].lowercase() to it[1] } }
                .toMap()
            val base = "$scheme://${parsed.rawAuthority}"
            if (path.endsWith("/get.php")) {
                val user = query["username"]?.takeIf { it.isNotBlank() }
                val pass = query["password"]?.takeIf { it.isNotBlank() }
                if (user != null && pass != null) return Account("$base${path.removeSuffix("/get.php")}", user, pass)
            } else {
                val segs = path.split("/").filter { it.isNotEmpty() }
                val i = segs.indexOf("playlist")
                // Example: "/api/playlist/u1/p1" splits to [api, playlist, u1, p1], so i is 1 and
                // 4 >= 4; the result is base + "/api", user "u1", password "p1". Segments after
                // the password are ignored.
                if (i >= 0 && segs.size >= i + 3) {
                    val apiPath = segs.take(i).joinToString("") { "/$it" }
                    return Account("$base$apiPath", segs[i + 1], segs[i + 2])
                }
            }
            return null
        }

        /** Lê o mapa `categoria-id → nome` da API. Lança se a API não respondeu como lista. */
        fun parseCategories(reader: Reader): Map<String, String> {
            val root = JsonParser.parseReader(reader)
            // A JSON object here means the server answered with an account status, so its account
            // error is thrown when present, else a generic one.
            if (root is JsonObject) throw checkAccount(root.asJsonObject) ?: Exception("resposta não é uma lista (API desativada?)")
            if (root !is JsonArray) throw Exception("resposta não é uma lista (API desativada?)")
            return root.asJsonArray.mapNotNull { e ->
                val obj = (e as? JsonObject)?.asJsonObject ?: return@mapNotNull null
                val id = optString(obj, "category_id") ?: return@mapNotNull null
                id to (optString(obj, "category_name").orEmpty())
            }.toMap()
        }

        /**
         * Lê a resposta da API (lista de canais ao vivo) como stream e escreve a
         * playlist M3U desses canais. Devolve o número de canais escritos.
         */
        fun writePlaylist(
            playlistId: String,
            categoryNames: Map<String, String>,
            reader: Reader,
            writer: BufferedWriter,
            dispatchLambda: (String, String?) -> String
        ): Int {
            // Lenient mode lets slightly malformed server JSON through.
            val json = JsonReader(reader).also { it.isLenient = true }
            when (json.peek()) {
                JsonToken.BEGIN_OBJECT -> {
                    val root = JsonParser.parseReader(json)
                    throw checkAccount(root.asJsonObject) ?: Exception("resposta não é uma lista (API desativada?)")
                }
                JsonToken.BEGIN_ARRAY -> json.beginArray()
                else -> throw Exception("resposta não é uma lista (API desativada?)")
            }
            // An empty list fails before the header is written, so the writer gets nothing.
            if (!json.hasNext()) throw Exception("nenhum canal ao vivo na API")
            writer.write("#EXTM3U\n")
            var channels = 0
            // Canal malformado é pulado; erro de leitura propaga pro chamador.
            while (json.hasNext()) {
                // Each element is parsed on its own, keeping only one channel in memory at a time.
                val obj = (JsonParser.parseReader(json) as? JsonObject)?.asJsonObject ?: continue
                val streamId = optString(obj, "stream_id") ?: continue
                val name = optString(obj, "name")?.let { sanitizeName(it) } ?: continue
                val group = optString(obj, "category_id")?.let { categoryNames[it] }
                    ?.let { sanitizeName(it) }?.takeIf { it.isNotBlank() } ?: "Outros"
                writer.write("#EXTINF:-1 tvg-id=\"${optString(obj, "epg_channel_id")?.let { sanitizeName(it) }.orEmpty()}\"")
                writer.write(" tvg-name=\"$name\" tvg-logo=\"${optString(obj, "stream_icon")?.let { sanitizeName(it) }.orEmpty()}\"")
                writer.write(" group-title=\"$group\"")
                if (optString(obj, "is_adult") == "1") writer.write(" adult=\"1\"")
                if (optString(obj, "stream_type") == "radio_streams") writer.write(""" radio="1"""")
                // Non-numeric durations count as 0, which turns catchup off.
                val archiveDays = optString(obj, "tv_archive_duration")?.toIntOrNull() ?: 0
                if (optString(obj, "tv_archive") == "1" && archiveDays > 0)
                    writer.write(""" catchup="xc" catchup-days="$archiveDays"""")
                // The sanitized id goes into attributes; the raw streamId is what reaches
                // dispatchLambda.
                val sid = sanitizeName(streamId)
                writer.write(""" primehub-id="${playlistId.trim()}:xtream:$sid" primehub-sid="$sid"""")
                writer.write(",$name\n")
                writer.write(dispatchLambda(streamId, optString(obj, "container_extension")))
                writer.write("\n")
                channels++
            }
            json.endArray()
            // By here the header is already written even when every channel was skipped.
            if (channels == 0) throw Exception("nenhum canal válido na API")
            return channels
        }

        /**
         * Converte um código HTTP 401/403, ou 404 quando [hasAccount], em
         * [ChannelLoadException]; qualquer outro código devolve null.
         */
        fun httpAuthError(code: Int, hasAccount: Boolean): ChannelLoadException? = when {
            code == 401 || code == 403 -> ChannelLoadException("o servidor recusou o usuário/senha (HTTP $code); a conta pode ter vencido", false)
            code == 404 && hasAccount -> ChannelLoadException("o servidor não reconhece a conta (HTTP 404); a conta pode ter vencido", false)
            else -> null
        }

    }
}

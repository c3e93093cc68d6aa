package app.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem.SubtitleConfiguration
import androidx.media3.common.MimeTypes
import com.zenvaria.tv.data.model.Subtitle
import java.util.Locale

/**
 * How an addon's external [Subtitle] becomes a side-loaded subtitle of the player's media item, as
 * app/home's ContentMapperLambda (cases 23 and 24) maps it: [subtitleLabel] names the track in the
 * track list, [subtitleMimeType] tells the player how to parse the file from its URL.
 */

/** The name shown in the track list: the subtitle's label, else its language, else its id. */
fun subtitleLabel(subtitle: Subtitle): String =
    subtitle.label.ifBlank { subtitle.lang.ifBlank { subtitle.id } }

/**
 * The subtitle format from the file's extension (the URL's path, query ignored): WebVTT, SSA/ASS,
 * TTML; anything else is read as SubRip, the format addons serve.
 */
fun subtitleMimeType(url: String): String {
    val path = (runCatching { Uri.parse(url).path }.getOrNull() ?: url).lowercase(Locale.ROOT)
    return when {
        path.endsWith(".vtt") || path.endsWith(".webvtt") -> MimeTypes.TEXT_VTT
        path.endsWith(".ass") || path.endsWith(".ssa") -> MimeTypes.TEXT_SSA
        path.endsWith(".ttml") || path.endsWith(".dfxp") || path.endsWith(".xml") -> MimeTypes.APPLICATION_TTML
        else -> MimeTypes.APPLICATION_SUBRIP
    }
}

/**
 * ContentMapperLambda case 23: the subtitle's URL trimmed, a scheme-relative "//host/.." taken as
 * https; a blank URL, or one the builder rejects, gives null (no configuration).
 */
fun subtitleConfiguration(subtitle: Subtitle): SubtitleConfiguration? {
    var url = subtitle.url.trim()
    if (url.isBlank()) return null
    if (url.startsWith("//")) {
        url = "https:$url"
    }
    return runCatching {
        SubtitleConfiguration.Builder(Uri.parse(url))
            .setLabel(subtitleLabel(subtitle))
            .setMimeType(subtitleMimeType(url))
            .setLanguage(subtitle.lang)
            .setSelectionFlags(subtitle.selectionFlags)
            .setRoleFlags(C.ROLE_FLAG_SUBTITLE)
            .build()
    }.getOrNull()
}

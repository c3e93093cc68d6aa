package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The catch-up URLs of [program] (a programme already aired) on [channel], the likeliest first,
 * as the live player's catch-up path asks for them (PlayerScreenContent2:
 * `repository.catchupUrls(channel, program).firstOrNull()`, the channel's live URL when there is
 * none; TvViewModel.resolvePlaybackUrl tries such candidates in turn). Empty when the channel
 * names no way to reach its archive.
 *
 * The ways come from the channel's playlist attributes (M3uParser: `catchup` as catchupType, "xc"
 * read as "xtream"; `catchup-source` as catchupSource):
 * - a `catchup-source` template: a full URL, or (type "append" or no scheme) a suffix appended to
 *   the live URL; its placeholders filled from the programme ([fillCatchupTemplate]);
 * - type "shift": the live URL with `utc` (programme start) and `lutc` (now) in seconds;
 * - type "flussonic" (and its "fs" / "flussonic-hls" / "flussonic-ts" forms): Flussonic's archive
 *   names in place of the live URL's last path segment;
 * - an Xtream panel's live URL (`/live/<user>/<pass>/<id>.<ext>`, or `/<user>/<pass>/<id>`), which
 *   TvViewModel.supportsCatchup already takes as catch-up capable with no type: the panel's
 *   `timeshift` path (`/timeshift/<user>/<pass>/<minutes>/<yyyy-MM-dd:HH-mm>/<id>.ts`, the path
 *   type the provider router, the redactor and StreamUrlPolicy know), then its `timeshift.php`
 *   form (StreamResolver plays it as MPEG-TS).
 * Guesses, as the tree has no body for this: the placeholder names are the ones IPTV playlists
 * use for `catchup-source`; the Xtream start time is written in UTC (the channel keeps no
 * `catchup-tz`); the duration is the programme's length in whole minutes, rounded up.
 */
fun IptvRepository.catchupUrls(channel: Channel, program: EpgProgram): List<String> =
    catchupUrlsAt(channel, program, System.currentTimeMillis())

/** [catchupUrls] with the clock's time [now] given (the `lutc` / `offset` placeholders read it). */
internal fun catchupUrlsAt(channel: Channel, program: EpgProgram, now: Long): List<String> {
    val urls = LinkedHashSet<String>()
    val live = channel.streamUrl.trim()
    val type = channel.catchupType?.trim()?.lowercase(Locale.US).orEmpty()
    val source = channel.catchupSource?.trim().orEmpty()
    if (source.isNotEmpty()) {
        val filled = fillCatchupTemplate(source, program, now)
        val absolute = filled.startsWith("http://", ignoreCase = true) || filled.startsWith("https://", ignoreCase = true)
        if (absolute && type != "append") urls += filled else urls += appendToUrl(live, filled)
    }
    when (type) {
        "shift", "timeshift" ->
            urls += appendToUrl(live, fillCatchupTemplate("utc={utc}&lutc={lutc}", program, now))
        "flussonic", "fs", "flussonic-hls", "flussonic-ts", "flussonic-dash" ->
            flussonicUrl(live, type, program)?.let { urls += it }
    }
    xtreamTimeshiftUrls(channel, program).forEach { urls += it }
    return urls.toList()
}

private val xtreamTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm", Locale.US).withZone(ZoneOffset.UTC)

/** The programme's length in whole minutes, rounded up, at least one. */
private fun durationMinutes(program: EpgProgram): Long =
    ((program.endTime - program.startTime + 59_999L) / 60_000L).coerceAtLeast(1L)

/**
 * Fills a `catchup-source` template: `{utc}` / `${start}` / `{start}` the programme's start and
 * `{utcend}` / `${end}` / `{end}` its end (epoch seconds), `{lutc}` / `${now}` / `${timestamp}`
 * now, `{duration}` / `${duration}` its length in seconds, `{offset}` / `${offset}` the seconds
 * since it started, and `{Y}` `{m}` `{d}` `{H}` `{M}` `{S}` its start's UTC date and time.
 */
internal fun fillCatchupTemplate(template: String, program: EpgProgram, now: Long): String {
    val start = program.startTime / 1000L
    val end = program.endTime / 1000L
    val at = Instant.ofEpochMilli(program.startTime).atZone(ZoneOffset.UTC)
    val values = linkedMapOf(
        "\${start}" to start, "{utc}" to start, "{start}" to start,
        "\${end}" to end, "{utcend}" to end, "{end}" to end,
        "\${now}" to now / 1000L, "\${timestamp}" to now / 1000L, "{lutc}" to now / 1000L,
        "\${duration}" to end - start, "{duration}" to end - start,
        "\${offset}" to (now / 1000L - start), "{offset}" to (now / 1000L - start),
    )
    var out = template
    for ((key, value) in values) out = out.replace(key, value.toString())
    val parts = mapOf(
        "{Y}" to "%04d".format(Locale.US, at.year), "{m}" to "%02d".format(Locale.US, at.monthValue), "{d}" to "%02d".format(Locale.US, at.dayOfMonth),
        "{H}" to "%02d".format(Locale.US, at.hour), "{M}" to "%02d".format(Locale.US, at.minute), "{S}" to "%02d".format(Locale.US, at.second),
    )
    for ((key, value) in parts) out = out.replace(key, value)
    return out
}

/** [suffix] added to [url]: as is when it starts a query or path itself, else as query parameters. */
private fun appendToUrl(url: String, suffix: String): String = when {
    suffix.startsWith("?") && url.contains('?') -> url + "&" + suffix.removePrefix("?")
    suffix.startsWith("?") || suffix.startsWith("&") || suffix.startsWith("/") -> url + suffix
    else -> url + (if (url.contains('?')) "&" else "?") + suffix
}

/**
 * Flussonic's archive URL: the live URL's last path segment (`index.m3u8`, `mono.m3u8`,
 * `video.m3u8`, `mpegts` ...) replaced by `<name>-<start>-<seconds>.m3u8` for HLS, or
 * `timeshift_abs-<start>.ts` for MPEG-TS ("flussonic-ts", or a live URL that is not HLS).
 */
private fun flussonicUrl(live: String, type: String, program: EpgProgram): String? {
    val url = live.toHttpUrlOrNull() ?: return null
    val last = url.pathSegments.lastOrNull().orEmpty()
    val start = program.startTime / 1000L
    val seconds = (program.endTime - program.startTime) / 1000L
    val hls = last.endsWith(".m3u8", ignoreCase = true) && type != "flussonic-ts"
    val name = if (hls) "${last.substringBeforeLast('.').ifBlank { "index" }}-$start-$seconds.m3u8" else "timeshift_abs-$start.ts"
    return url.newBuilder().setPathSegment(url.pathSize - 1, name).build().toString()
}

/**
 * The Xtream panel's catch-up URLs of [program] when [channel]'s live URL is a panel's
 * (`<base>/live/<user>/<pass>/<id>.<ext>` or `<base>/<user>/<pass>/<id>`, the stream id from the
 * playlist's primehub-sid when it gave one): the `timeshift` path, then `timeshift.php`.
 */
private fun xtreamTimeshiftUrls(channel: Channel, program: EpgProgram): List<String> {
    val url = channel.streamUrl.trim().toHttpUrlOrNull() ?: return emptyList()
    val segments = url.pathSegments.filter { it.isNotEmpty() }
    val liveIndex = segments.indexOfFirst { it.equals("live", ignoreCase = true) }
    val first = when {
        liveIndex >= 0 && segments.size == liveIndex + 4 -> liveIndex + 1
        liveIndex < 0 && segments.size == 3 -> 0
        else -> return emptyList()
    }
    val username = segments[first]
    val password = segments[first + 1]
    val streamId = channel.streamId?.toString() ?: segments[first + 2].substringBefore('.')
    if (username.isBlank() || password.isBlank() || streamId.isEmpty() || !streamId.all { it.isDigit() }) return emptyList()
    val prefix = segments.take(if (liveIndex >= 0) liveIndex else 0)
    val base: HttpUrl.Builder = url.newBuilder().query(null).fragment(null).encodedPath("/")
    prefix.forEach { base.addPathSegment(it) }
    val minutes = durationMinutes(program).toString()
    val start = xtreamTime.format(Instant.ofEpochMilli(program.startTime))
    val path = base.build().newBuilder()
        .addPathSegment("timeshift").addPathSegment(username).addPathSegment(password)
        .addPathSegment(minutes).addPathSegment(start).addPathSegment("$streamId.ts")
        .build().toString()
    val php = base.build().newBuilder()
        .addPathSegment("timeshift.php")
        .addQueryParameter("username", username).addQueryParameter("password", password)
        .addQueryParameter("stream", streamId).addQueryParameter("start", start)
        .addQueryParameter("duration", minutes)
        .build().toString()
    return listOf(path, php)
}

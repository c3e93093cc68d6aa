/*
 * Resolves streams for one addon: it reads the identity and path from the captured refs, builds an
 * EpisodeRuntimeRequest from them and the captured query fields, and needs a positive TMDB id and
 * a non-blank bearer label. A TimedRequestContinuation is started only when the addon is a Nuvio
 * server.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import app.sync3.ProbeConfig
import kotlin.jvm.internal.Ref

/**
 * Builds the stream request for an addon and resolves it through the Nuvio server with bearer auth;
 * without an identity, a positive id, a token or a Nuvio addon the fallback flow is returned.
 */
class StreamResolveLambda(
    val `this$0`: StreamRepository,
    val `$query`: String,
    val `$year`: Int,
    val `$season`: Int,
    val `$episode`: Int?,
    val `$imdbId`: Int?,
    val `$title`: List<Addon>,
    val `$sourceHint`: String,
    val `$addons`: String,
    val `$ref`: String,
    val `$addonIdentity`: Ref.ObjectRef<*>,
    val `$ref$1`: Ref.ObjectRef<*>,
    val `$sourceFailed`: Boolean
) : (Addon, (Any?) -> Any?) -> ah.w_2 {

    override fun invoke(addon: Addon, scope: (Any?) -> Any?): ah.w_2 {
        val nuvioSource = `this$0`.nuvioServerSource
        val addonList = listOf(addon)
        // Every early exit returns ah.w_2(4, StreamResult()), whether the identity is missing, the
        // id is not positive or there is no label.
        val identity = `$addonIdentity`.element as PlaybackMediaIdentity? ?: return ah.w_2(4, StreamResult())
        val path = `$ref$1`.element as String
        val match = EpisodeRuntimeRequest(
            `$query`, `$year`, `$season`, `$episode`, `$imdbId`, `$title`, `$sourceHint`, `$addons`, `$ref`,
            identity, identity.mediaKey(), path, `$sourceFailed`
        )
        val resolvedIdentity = match.identity ?: return ah.w_2(4, StreamResult())
        // The match's tmdbId is used when it is positive, otherwise the identity's. For example,
        // match 0 and identity 1399 give 1399, and if both are null or not positive the method
        // returns early.
        val resolvedId = match.tmdbId?.takeIf { it > 0 } ?: resolvedIdentity.tmdbId?.takeIf { it > 0 } ?: return ah.w_2(4, StreamResult())

        // The label is used only when fallbackHandler() returns true and the label is not blank;
        // the auth header is then "Bearer " plus the label.
        val nuvioLabel: String? = if (ProbeConfig.fallbackHandler() as Boolean) {
            val label = ProbeConfig.label
            if (label.isBlank()) null else label
        } else null

        val nuvioAuth: String = nuvioLabel?.let { "Bearer " + it } ?: return ah.w_2(4, StreamResult())

        // addonList holds only this one addon, so this checks whether that addon is a Nuvio
        // server.
        val hasNuvio = addonList.any { NuvioServerSource.isNuvioServer(it) }
        val result = if (hasNuvio) ah.w_2(TimedRequestContinuation(scope, nuvioSource, nuvioAuth, resolvedId, match, resolvedIdentity, null)) else ah.w_2(4, StreamResult())

        return result
    }
}

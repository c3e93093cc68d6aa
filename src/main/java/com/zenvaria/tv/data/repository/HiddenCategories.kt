package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.PlaylistGroupKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import org.json.JSONArray

/**
 * The active profile's hidden categories (CategoryOptionsMenu's "Ocultar categoria": "Some das
 * categorias, da busca e de Todos canais"): their "playlist|group" keys ([hiddenCategoryKey]), kept
 * as a JSON list under the profile's "iptv_hidden_category_ids" (the name is a guess from
 * RemoteSettingsSyncCoroutine's HiddenCategoryIdsKey(profileId); the profile's keys as
 * [ProfileManager.stringKey] scopes them). [HiddenTargetsUpdate] edits it.
 */
fun IptvRepository.hiddenKey(): Preferences.Key<String> = profileManager.stringKey("iptv_hidden_category_ids")

fun IptvRepository.hiddenCodec(): HiddenListCodec = HiddenListCodec

/** The hidden keys stored in [prefs], in their order (a list that cannot be read counts as none). */
fun IptvRepository.hiddenList(prefs: Preferences): List<String> = hiddenCodec().decode(prefs[hiddenKey()])

/** The hidden list's codec: a JSON list of the keys (as the cloud sync writes the hidden movie categories). */
object HiddenListCodec {
    fun encode(keys: List<String>): String = JSONArray(keys).toString()

    fun decode(raw: String?): List<String> = runCatching {
        val array = JSONArray(raw.orEmpty().ifBlank { "[]" })
        (0 until array.length()).map { array.optString(it).trim() }.filter { it.isNotEmpty() }.distinct()
    }.getOrDefault(emptyList())
}

/**
 * A channel's category key: its playlist and its group trimmed ("Sem grupo" for a blank one), as
 * ChannelValidator checks a channel against the profile's hidden categories.
 */
fun hiddenCategoryKey(channel: Channel): String =
    PlaylistGroupKey.keyOf(channel.playlistId, channel.group.trim().ifBlank { "Sem grupo" })

/** The active profile's hidden category keys. */
suspend fun IptvRepository.hiddenCategories(): Set<String> = hiddenList(context.dataStore.data.first()).toSet()

/** Hides [targets] (category keys) or shows them again; true when the stored list changed. */
suspend fun IptvRepository.setCategoriesHidden(targets: List<String>, hidden: Boolean): Boolean {
    val changed = Ref.BooleanRef()
    context.dataStore.edit { prefs -> HiddenTargetsUpdate(this, changed, hidden, targets, prefs) }
    return changed.element
}

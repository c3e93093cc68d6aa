package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The Trakt outbox: Trakt history writes that failed (mark watched/unwatched ...) wait here, per
 * profile, as a JSON list of [TraktOutboxItem] in the app DataStore, to be replayed later. Built by
 * the Dagger component (SwitchingProvider id 10) from the context and ProfileManager.
 *
 * [enqueue] appends one item under the profile's key in one DataStore edit (the edit body is the
 * first-commit piece TraktOutboxAppend: the guard runs first, then the item is appended without a
 * duplicate check); OutboxRemovalContinuation rewrites the list without replayed ids.
 *
 * Guesses: the key name ("profile_<id>_trakt_outbox", ProfileManager's profile-scoped form); the
 * third argument of enqueue is the guard TraktOutboxAppend runs before it reads (the callers pass
 * their account check there: sessionContext / createActionTask / outboxAccountFor); an unreadable
 * stored list counts as empty.
 * Not written: execute and processEntries (the replay: only their continuation slots are shown).
 */
class TraktOutboxQueue(
    val context: Context,
    val profileManager: ProfileManager,
) {
    private val gson = Gson()
    private val listType = object : TypeToken<List<TraktOutboxItem>>() {}.type

    /** Writes a list as the JSON the queue stores. */
    val codec = Codec()

    inner class Codec {
        fun encode(items: List<TraktOutboxItem>): String = gson.toJson(items, listType)
    }

    /** The stored JSON list as a mutable list (null, blank or unreadable JSON: empty). */
    fun parseOutboxItems(raw: String?): MutableList<TraktOutboxItem> {
        if (raw.isNullOrBlank()) return mutableListOf()
        val items: List<TraktOutboxItem>? = runCatching { gson.fromJson<List<TraktOutboxItem>>(raw, listType) }.getOrNull()
        return items.orEmpty().toMutableList()
    }

    /** The key the outbox of [profileId] is stored under. */
    fun outboxKey(profileId: String): Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_trakt_outbox")

    /** Appends [item] to the outbox of [profileId]; [guard] runs first and may abort by throwing. */
    suspend fun enqueue(item: TraktOutboxItem, profileId: String, guard: (() -> Unit)?) {
        val key = outboxKey(profileId)
        context.dataStore.edit { prefs -> TraktOutboxAppend(guard, key, item, prefs, this) }
    }
}

package app.core

import android.content.SharedPreferences

/**
 * The SharedPreferences file behind the offline-access state: AccountManager.init builds it on
 * "primehub_offline_access" and hands it to FormatErrors.store, before FormatErrors reads the saved
 * "state", "limits" and "unavailable" entries.
 *
 * Only the constructor is called in the tree, so it only holds [prefs]. No twin in the tree
 * (storage.PrefsStore, used by TrustPolicyManager, is missing as well).
 */
class PrefsStore(val prefs: SharedPreferences)

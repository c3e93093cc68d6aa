/*
 * Cuts a bucket-keyed settings JSON down to what a settings policy allows for either an
 * account-side or a device-side write. stripScopePrefix drops a leading global: or profile:<id>:
 * tag from a setting id. filterByPolicy walks buckets and fields in sorted order, and the first
 * value copied into an output bucket is the one that stays.
 */
package com.zenvaria.tv.data.model

import org.json.JSONObject

object ProfileSettingsFilter {

    const val PRIME_HUB_ACCOUNT_OVERRIDE_BUCKET = "__account__"
    const val PRIME_HUB_DEVICE_OVERRIDE_BUCKET = "__device__"

    private val PRIME_HUB_DEVICE_ONLY_FIELDS = setOf("deviceModeOverride")

    fun stripScopePrefix(settingId: String): String = when {
        settingId.startsWith("global:") -> settingId.removePrefix("global:")
        settingId.startsWith("profile:") -> {
            // Skip the "profile:<id>:" part; the id's closing colon is searched from after "profile:".
            val idx = settingId.indexOf(':', 8)
            // If no colon follows the id, or nothing comes after it, the id is returned unchanged;
            // "profile:7:theme" finds the colon at index 9 and yields "theme".
            if (idx >= 0 && idx + 1 < settingId.length) settingId.substring(idx + 1)
            else settingId
        }
        else -> settingId
    }

    fun filterByPolicy(
        settings: JSONObject,
        policy: PrimeHubSettingsPolicy,
        forAccount: Boolean,
        prefix: String,
    ): JSONObject {
        // An invalid policy filters nothing, and the whole input is copied through its string
        // form.
        if (!policy.isValid) return JSONObject(settings.toString())
        val out = JSONObject()
        // The prefix bucket sorts first, since false orders before true, and the rest follow
        // alphabetically. Existing fields are never overwritten, so the prefix bucket wins any
        // conflict.
        settings.keys().asSequence().toList()
            .sortedWith(compareBy<String> { it != prefix }.thenBy { it })
            .forEach { bucketKey ->
                val bucket = settings.optJSONObject(bucketKey) ?: return@forEach
                bucket.keys().asSequence().toList().sorted().forEach { fieldId ->
                    if (fieldId in PRIME_HUB_DEVICE_ONLY_FIELDS) {
                        if (!forAccount && !bucket.isNull(fieldId)) {
                            val deviceObj = out.optJSONObject(PRIME_HUB_DEVICE_OVERRIDE_BUCKET)
                                ?: JSONObject().also { out.put(PRIME_HUB_DEVICE_OVERRIDE_BUCKET, it) }
                            if (!deviceObj.has(fieldId)) deviceObj.put(fieldId, bucket.get(fieldId))
                        }
                        return@forEach
                    }
                    val definition = policy.item(fieldId) ?: return@forEach
                    // Account output keeps editable fields that sync to the account and are not
                    // device-scoped. Device output keeps editable fields that are device-scoped or
                    // do not sync to the account.
                    val excluded = if (forAccount) {
                        !definition.editable || definition.sync != "account" || definition.scope == "device"
                    } else {
                        !definition.editable || (definition.scope != "device" && definition.sync == "account")
                    }
                    if (excluded || bucket.isNull(fieldId)) return@forEach

                    // Account-scoped fields gather in the account bucket. Other account fields
                    // keep their source bucket, but they are dropped when that source is an
                    // override bucket. Device output goes entirely to the device bucket.
                    val targetBucket = when {
                        forAccount && definition.scope == "account" -> PRIME_HUB_ACCOUNT_OVERRIDE_BUCKET
                        forAccount && (bucketKey == PRIME_HUB_ACCOUNT_OVERRIDE_BUCKET || bucketKey == PRIME_HUB_DEVICE_OVERRIDE_BUCKET) -> return@forEach
                        forAccount -> bucketKey
                        else -> PRIME_HUB_DEVICE_OVERRIDE_BUCKET
                    }
                    val targetObj = out.optJSONObject(targetBucket)
                        ?: JSONObject().also { out.put(targetBucket, it) }
                    if (!targetObj.has(fieldId)) targetObj.put(fieldId, bucket.get(fieldId))
                }
            }
        return out
    }
}

/*
 * Turns a settings-policy JSON object into a map of per-setting entries keyed by setting name, and
 * answers lookups against that map. parse is the builder shown here; it returns EMPTY when the
 * input or its "items" object is absent, and skips malformed entries instead of failing. The map
 * is a LinkedHashMap, so items keep the key order in which the JSON object iterates.
 */
package com.zenvaria.tv.data.model

import org.json.JSONObject

data class PrimeHubSettingsPolicy(
    val revision: Int,
    val contractHash: String,
    val effectiveRevision: String,
    val items: Map<String, PrimeHubSettingPolicy>
) {
    /**
     * A policy with revision 0 or no items counts as invalid, so both EMPTY and any parse result
     * lacking "revision" fail this check.
     */
    val isValid: Boolean
        get() = revision > 0 && items.isNotEmpty()

    fun item(field: String): PrimeHubSettingPolicy? = items[field]

    /** The policy of the setting [field] (the settings apply's name for [item]). */
    fun fieldPolicy(field: String): PrimeHubSettingPolicy? = item(field)

    /** Whether the policy lets the device keep its own value of at least one setting. */
    fun hasAnyAllowedField(): Boolean = items.values.any { it.isAllowed() }

    companion object {
        /**
         * Result parse returns for null input or a missing "items" object; its isValid is false.
         */
        val EMPTY = PrimeHubSettingsPolicy(0, "", "", emptyMap())

        fun parse(json: JSONObject?): PrimeHubSettingsPolicy {
            if (json == null) return EMPTY
            val rawItems = json.optJSONObject("items") ?: return EMPTY
            val parsedItems = linkedMapOf<String, PrimeHubSettingPolicy>()
            val keys = rawItems.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val raw = rawItems.optJSONObject(key) ?: continue
                val path = raw.optString("path").trim()
                // Entries with a blank key or a blank "path" are dropped silently, like the
                // non-object values skipped above.
                if (key.isBlank() || path.isBlank()) continue
                val rawOptions = raw.optJSONObject("options")
                val options = rawOptions?.let { source ->
                    buildMap {
                        val optionKeys = source.keys()
                        while (optionKeys.hasNext()) {
                            val option = optionKeys.next()
                            val label = source.optString(option)
                            // Options whose label is blank are left out, so the options map may
                            // hold fewer entries than the JSON object.
                            if (label.isNotBlank()) put(option, label)
                        }
                    }
                } ?: emptyMap()

                // When "visible" is absent it takes the value of "editable", so
                // {"path":"p","editable":true} yields visible true.
                parsedItems[key] = PrimeHubSettingPolicy(
                    path = path,
                    authority = raw.optString("authority", "server"),
                    scope = raw.optString("scope", "profile"),
                    sync = raw.optString("sync", "account"),
                    editable = raw.optBoolean("editable", false),
                    visible = raw.optBoolean("visible", raw.optBoolean("editable", false)),
                    label = raw.optString("label"),
                    options = options,
                )
            }

            return PrimeHubSettingsPolicy(
                revision = json.optInt("revision", 0),
                contractHash = json.optString("contract_hash"),
                effectiveRevision = json.optString("effective_revision"),
                items = parsedItems
            )
        }
    }
}

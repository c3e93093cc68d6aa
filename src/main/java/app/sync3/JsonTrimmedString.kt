package app.sync3

import org.json.JSONObject

/**
 * The trimmed value of field [name], or "" when it is missing, JSON null or the text "null":
 * BootstrapClient.optTrimmedString(name, json) in the receiver form CatalogAvailabilityRequest
 * calls (`state.optTrimmedString("key")`). Same logic as that member (BootstrapClient is not in
 * the build yet, so the callers cannot be pointed at it).
 *
 * Written from its callers and its twin.
 */
internal fun JSONObject.optTrimmedString(name: String): String =
    if (isNull(name)) "" else optString(name).trim().takeUnless { it == "null" }.orEmpty()

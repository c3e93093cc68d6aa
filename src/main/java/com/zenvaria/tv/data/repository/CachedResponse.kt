/*
 * Holds a JSON payload together with its save time in milliseconds.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONObject

class CachedResponse(val data: JSONObject, val savedAtMs: Long)

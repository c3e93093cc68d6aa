/*
 * Fetches account info for the given credentials on the IO dispatcher and returns that result.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IptvRepository.saveCredentials(creds: XtreamCredentials) = withContext(Dispatchers.IO) { api.getAccountInfo(creds) }

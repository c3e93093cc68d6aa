package com.zenvaria.tv.data.api

import java.io.IOException

/**
 * A non-success HTTP status from a media request. An IOException, so data source readers pass it
 * on like any other I/O failure; code is the HTTP status.
 */
class HttpException(val code: Int, message: String) : IOException(message)

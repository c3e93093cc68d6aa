package com.zenvaria.tv.data.repository

/**
 * What [SingleFlightCache] hands the callers waiting on a key when its leader was cancelled or
 * failed without an exception: a waiter that catches it retries the key on its own.
 */
class LeaderGoneException : Exception()

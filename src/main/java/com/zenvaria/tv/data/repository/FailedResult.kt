/*
 * Wraps the exception of a failed operation as a FailedResult value.
 */
package com.zenvaria.tv.data.repository

data class Failed(val error: Exception) : FailedResult

/*
 * Holds a chosen stream index together with its StreamKind.
 */
package com.zenvaria.tv.data.repository

data class Pick(val index: Int, val kind: StreamKind)

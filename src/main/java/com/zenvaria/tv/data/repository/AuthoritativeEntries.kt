/*
 * Pairs a list of entries with a flag that says whether the list is authoritative.
 */
package com.zenvaria.tv.data.repository

class AuthoritativeEntries(
    val authoritative: Boolean,
    val entries: List<Entry>
)

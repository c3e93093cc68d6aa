package com.zenvaria.tv.data.repository

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import android.provider.BaseColumns

/**
 * The TV provider (a device service: the launcher's "Play Next" row and preview channels, authority
 * [TvContract.AUTHORITY]) for the tests, registered with Robolectric.setupContentProvider. It keeps
 * the rows inserted per table (`watch_next_program`, `preview_program`, `channel`) in memory, each
 * with its `_id`; it answers a query of a table or of one row (all columns or those asked for),
 * and updates or deletes one row by id.
 */
class TvProgramsProvider : ContentProvider() {
    private val tables = LinkedHashMap<String, LinkedHashMap<Long, ContentValues>>()
    private var nextId = 1L

    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String? = null

    /** The rows of [table] (e.g. "watch_next_program"), by id. */
    @Synchronized
    fun rows(table: String): List<ContentValues> = tables[table].orEmpty().values.map { ContentValues(it) }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = uri.pathSegments[0]
        val id = nextId++
        val row = ContentValues(values ?: ContentValues())
        row.put(BaseColumns._ID, id)
        row.putIfAbsent(TvContract.WatchNextPrograms.COLUMN_BROWSABLE, 1)
        tables.getOrPut(table) { LinkedHashMap() }[id] = row
        return ContentUris.withAppendedId(Uri.parse("content://${TvContract.AUTHORITY}/$table"), id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val table = uri.pathSegments[0]
        val rows = tables[table].orEmpty()
        val chosen = if (uri.pathSegments.size > 1) listOfNotNull(rows[uri.pathSegments[1].toLong()]) else rows.values.toList()
        val columns = projection ?: chosen.flatMap { it.keySet() }.distinct().toTypedArray()
        val cursor = MatrixCursor(columns)
        for (row in chosen) cursor.addRow(columns.map { row.get(it) })
        return cursor
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = tables[uri.pathSegments[0]]?.get(uri.pathSegments.getOrNull(1)?.toLong()) ?: return 0
        values?.let { row.putAll(it) }
        return 1
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (tables[uri.pathSegments[0]]?.remove(uri.pathSegments.getOrNull(1)?.toLong()) != null) 1 else 0

    private fun ContentValues.putIfAbsent(key: String, value: Int) {
        if (!containsKey(key)) put(key, value)
    }
}

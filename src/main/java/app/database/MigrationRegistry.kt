/*
 * Uses one insertion-ordered map for two jobs. format and redact swap labels and ids for numbered
 * placeholders from ErrorSanitizer.extensionPlaceholder, and addMigrations files migrations in
 * per-start-version TreeMaps keyed by end version. New placeholder numbers come from the map's
 * size, so stored migration groups also count toward them.
 */
package app.database

import app.diagnostics.ErrorSanitizer
import app.diagnostics.MessageTransformer
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import q7.a_2

// The kind argument does not change how the registry is set up.
class MigrationRegistry(kind: Int) : MessageTransformer {
    val registry = LinkedHashMap<Any, Any>()

    override fun format(integer: Int?, placed: String): String {
        if (integer == null) return placed
        val key = "rotulo:$integer"
        val registry = this.registry
        var id = registry[key]
        if (id == null) {
            // A new label gets the map's size plus one. With two entries present, integer 7 gets
            // 3, and a later 7 finds and reuses 3.
            id = registry.size + 1
            registry[key] = id
        }
        return ErrorSanitizer.extensionPlaceholder((id as Number).toInt())
    }

    override fun redact(id: String): String {
        // Lowercasing with Locale.ROOT makes "ABC" and "abc" share one placeholder, and the prefix
        // keeps ids apart from label keys.
        val key = "id:${id.lowercase(Locale.ROOT)}"
        val registry = this.registry
        var placeholderId = registry[key]
        if (placeholderId == null) {
            placeholderId = registry.size + 1
            registry[key] = placeholderId
        }
        return ErrorSanitizer.extensionPlaceholder((placeholderId as Number).toInt())
    }
    fun addMigrations(vararg migrations: a_2) {
        // Group migrations by start version, each keyed by its end version
        for (migration in migrations) {
            val startVersion = migration.a
            var map = this.registry[startVersion]
            if (map == null) {
                // TreeMap keeps each start version's migrations sorted by end version, so ends
                // added as 3 then 2 are held as 2, 3.
                map = TreeMap<Int, a_2>()
                this.registry[startVersion] = map
            }
            @Suppress("UNCHECKED_CAST")
            map as TreeMap<Int, a_2>
            val endVersion = migration.b
            if (map.containsKey(endVersion)) {
                // Overwriting existing migration
                Objects.toString(map[endVersion])
                migration.toString()
            }
            map[endVersion] = migration
        }
    }
}

/*
 * Holds the settings and defaults for opening a database called name in the given Context.
 * addMigrations records each migration's a and b values in migrationVersions, then hands the same
 * migrations to migrationContainer, a MigrationRegistry that files them by start version.
 */
package app.database

import app.util.pair.h
import android.content.Context
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import q7.a_2

class DatabaseBuilder(
    val context: Context,
    val name: String
) {
    var queryExecutor: Executor? = null
    var transactionExecutor: Executor? = null
    var openHelperFactory: h? = null
    val callbacks = ArrayList<Any>()
    val typeConverters = ArrayList<Any>()
    val autoMigrationSpecs = ArrayList<Any>()
    var allowMainThreadQueries = false
    val version = 1
    var allowDestructiveMigration = true
    var multiInstanceEnabled = false
    val autoCloseTimeout = -1L
    val migrationContainer = MigrationRegistry(0)
    val typeConverterInstances = LinkedHashSet<Any>()
    var migrationVersions: HashSet<Int>? = null

    fun addMigrations(vararg migrations: a_2) {
        if (this.migrationVersions == null) {
            // Created only on the first addMigrations call. Because it is a set, a version shared
            // by several migrations is stored once, so migrations with a and b of 1 to 2 and 2 to
            // 3 leave {1, 2, 3}.
            this.migrationVersions = HashSet<Int>()
        }
        for (migration in migrations) {
            val migStart = migration.a
            this.migrationVersions!!.add(migStart)
            this.migrationVersions!!.add(migration.b)
        }
        this.migrationContainer.addMigrations(*migrations)
    }
}

package com.zenvaria.tv.data.repository

/**
 * The companion object of the Java enum [StorageMode] (its `Companion` field). Nothing in the tree
 * calls a member of it (a lookup by stored text would sit here, but no caller shows one), so it is
 * written empty: it exists only so that StorageMode.java, and its 36 importers, compile.
 */
class StorageModeCompanion

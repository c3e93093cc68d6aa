package com.zenvaria.tv.data.repository

/**
 * The last sync's outcome (when, and whether it succeeded), as StatusFlowMapper parses it from the
 * stored "ok:<millis>" / "fail:<millis>" status. Joined: the class stands in the tree as
 * NavigationAction.java (constructor (timestampMs, success), its toString prints
 * "LastSyncStatus(...)"), so this name points at it.
 */
typealias LastSyncStatus = NavigationAction

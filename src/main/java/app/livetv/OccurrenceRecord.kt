package app.livetv

/**
 * The record OccurrenceKeyProperty reads the key of: a touch category rail item, the only record of
 * the live TV screen that carries an [TouchCategoryRailItem.occurrenceKey] (the key the rail's
 * clicks are tracked by, OccurrenceTracker / OccurrenceCacheClear).
 */
internal typealias OccurrenceRecord = TouchCategoryRailItem

/*
 * Exposes OccurrenceRecord's occurrenceKey as a reusable property reference.
 */
package app.livetv

internal val OccurrenceKeyProperty = OccurrenceRecord::occurrenceKey

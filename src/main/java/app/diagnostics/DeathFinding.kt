/*
 * Carries one diagnosed process death as an immutable value with optional cause, trace and
 * records.
 */
package app.diagnostics

/**
 * Only session lacks a default, so every caller must pass it, even null.
 */
data class DeathFinding(
    val source: String,
    val severity: String,
    val deathKind: String,
    val rule: String,
    val message: String,
    val probableCause: String? = null,
    val bootChanged: Boolean = false,
    val trace: EditorialEntry = EditorialEntry.NONE,
    val record: ExitRecord? = null,
    val session: EndedSession?,
)

/*
 * Pairs the override that was in place before a trial with the override being tried.
 */
package app.core

internal data class Pending(val previousOverride: String, val trialOverride: String)

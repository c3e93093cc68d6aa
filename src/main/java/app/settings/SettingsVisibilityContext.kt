/*
 * Groups policy state, editable paths, legacy visibility flags and feature and device flags into
 * one immutable value.
 */
package app.settings

data class SettingsVisibilityContext(val policyActive: Boolean, val editablePaths: Set<String>, val legacyVisibility: Map<String, Boolean>, val adultPinConfigured: Boolean, val subtitleAiEnabled: Boolean, val liveTvEnabled: Boolean, val hasOnDemandSources: Boolean, val televisionInterface: Boolean)

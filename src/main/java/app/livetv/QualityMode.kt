package app.livetv

/**
 * The live TV stability mode of a profile (LiveTvSettingsState.stabilityMode). ProfileSettingsLoader
 * reads it from the stored text: the weak-box words ("forcar_box_fraca", "weak", "force_weak",
 * "low_ram" ...) give FORCE_WEAK, the higher-quality words ("quality", "force_high", "high" ...)
 * FORCE_HIGH, anything else AUTO. Constants in that order (a guess). Not app.epg.QualityMode, which
 * QualityMapping sizes to at least four constants.
 */
enum class QualityMode {
    FORCE_WEAK,
    FORCE_HIGH,
    AUTO,
}

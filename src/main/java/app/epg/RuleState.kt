package app.epg

/**
 * Visibility state of a channel/group rule (Rule2.state). QualityResolver.parseVisibility maps the
 * saved value to it: "oculta"/"oculto" -> HIDDEN, "desativada"/"desativado" -> DISABLED, anything
 * else -> VISIBLE; these three are all the constants named anywhere.
 */
enum class RuleState {
    VISIBLE,
    HIDDEN,
    DISABLED,
}

package app.theme

import app.skin.SkinTokens
import app.util3.AppUtils

/**
 * The skin tokens used where none are provided: SkinDefaults.ProvideSkinTokens' default argument
 * and the default of its skinTokensLocal. They are the app's default skin that
 * [AppUtils.buildSkinTokens] builds (near-black surfaces, near-white text, teal accent).
 * SkinDefaults' first-commit line gave skinTokensLocal `ValueProvider(8)`: the R8-merged lambda
 * class of app.livetv, a `() -> Any?` whose kind 8 reads memory use, not a `() -> SkinTokens`; the
 * line now names this function. Guess: the local's default is these tokens (not an error for a
 * missing provider), as ProvideSkinTokens' own default is.
 */
fun defaultSkinTokens(): SkinTokens = AppUtils.buildSkinTokens()

package app.livetv

/**
 * What a program of the full-screen guide offers (FullscreenGuideItem.state). The guide's select
 * action (app/home DeferredActionSupplier kind 9) goes by the ordinal: a playable past program is
 * played from the archive, the live one plays the channel live (no program), and an unavailable
 * past or a future program does nothing. UiActionLambda kind 8 picks [PastPlayable] or
 * [PastUnavailable] for a past program, app/sync ChannelPredicates kind 23 marks [Future] ones.
 * [Live] is named here: the ordinal 2 branch is the only one that plays with no program.
 * ActionTypeMapping's switch table (named ActionType, the first commit's name) is over it.
 */
enum class GuideItemType {
    PastPlayable,
    PastUnavailable,
    Live,
    Future,
}

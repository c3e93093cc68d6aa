package com.zenvaria.tv.data.repository

/**
 * A safety redirect block on the player's next-episode request: while one is held,
 * [NextEpisodePolicy.decide] holds automatic advance and blocks every other request, whatever the
 * gate bypass. Its callers read only whether one is held; nothing in the build sets one yet (the
 * redirect check that holds it is not in the tree), so the player route passes none.
 */
class SafetyRedirectBlock

/*
 * Function object that maps a football guide game to its id.
 */
package com.zenvaria.tv.data.repository

object ContinueWatchingItemIdGetter : (FootballGuideGame) -> String {
    override fun invoke(game: FootballGuideGame): String {
        return game.id
    }
}

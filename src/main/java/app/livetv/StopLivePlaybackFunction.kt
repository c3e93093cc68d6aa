/*
 * Function reference to stopLivePlayback. Invoking it passes the stored array and the argument
 * cast to String, then returns Unit.
 */
package app.livetv

class StopLivePlaybackFunction(
   val playWarmFavoriteChannel: Array<Function3<Any, Any, Any, Any>>,
   val caseId: Int
) : kotlin.jvm.internal.a_2(
   "stopLivePlayback",
   "LiveTvScreenContent\$stopLivePlayback([Lkotlin/jvm/functions/Function3;Ljava/lang/String;ZZ)V"
), (Any) -> Any? {
   override operator fun invoke(p0: Any): Any? {
      stopLivePlayback(playWarmFavoriteChannel, p0 as String)
      return Unit
   }
}

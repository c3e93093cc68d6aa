package com.zenvaria.tv.data.repository

// Empty suspend block: completes at once with Unit
class UnitSuspendFunction : (Any?) -> Any? {
  /**
   * The argument is ignored, so any value may be passed in.
   */
  override fun invoke(p1: Any?): Any? {
    return Unit
  }
}

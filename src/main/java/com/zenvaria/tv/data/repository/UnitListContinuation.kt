package com.zenvaria.tv.data.repository

/** Ignores each emitted list. */
object UnitListContinuation { suspend operator fun invoke(list: List<*>) {} }

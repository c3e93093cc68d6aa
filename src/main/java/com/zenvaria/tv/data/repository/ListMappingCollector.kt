package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

/** Emits [Unit] downstream for every list it receives. */
class ListMappingCollector(
  private val collector: FlowCollector<Unit>,
  ) : FlowCollector<List<*>> {
  /**
   * List contents are dropped; even an empty list yields one Unit.
   */
  override suspend fun emit(value: List<*>) { collector.emit(Unit); }
}

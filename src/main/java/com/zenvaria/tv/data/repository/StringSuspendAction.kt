package com.zenvaria.tv.data.repository

/** Exposes [KeyedRepository.loadByKey] as a suspend lambda over string keys. */
internal fun KeyedRepository.keyLoader(): suspend (String) -> Any? = { key -> loadByKey(key) }

package com.zenvaria.tv.data.repository

/**
 * The name MkvBlockHandler reads the Matroska Info step under: the built [MediaProbe], the one probe
 * of a remote video's duration and tracks (its readMkvInfo is probeMkv's Info step).
 */
typealias MediaDurationProbe = MediaProbe

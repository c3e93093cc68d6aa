/*
 * Implementers supply the SyncServerType that getPlayback returns.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.SyncServerType;

public interface StreamProvider {
    SyncServerType getPlayback();
}

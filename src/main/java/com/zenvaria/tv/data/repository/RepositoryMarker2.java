/*
 * Interface with no methods, so implementing it adds no behaviour.
 */
package com.zenvaria.tv.data.repository;

public interface RepositoryMarker2 {
}

/*
 * An empty interface; implementing it adds no methods or behavior.
 */
package com.zenvaria.tv.data.repository;

public interface RepositoryMarker {}

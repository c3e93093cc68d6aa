/*
 * An empty interface that declares no methods or constants.
 */
package com.zenvaria.tv.data.repository;

public interface RepositoryMarker3 {}

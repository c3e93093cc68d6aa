/*
 * Declares an interface with no methods, so it can only tag types.
 */
package com.zenvaria.tv.data.repository;

public interface Marker {}

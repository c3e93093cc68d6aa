/*
 * Declares an empty public interface with no methods.
 */
package com.zenvaria.tv.data.repository;

public interface MarkerInterface {
}

/*
 * Declares no methods; MissingResult implements it.
 */
package com.zenvaria.tv.data.repository;

public interface ResultMarker {
}

/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package com.zenvaria.tv.data.api;

public interface ApiMarker {
}

/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.zenvaria.tv.ui.screens.collections;

public interface CollectionsEventListener {}

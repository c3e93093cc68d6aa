/*
 * Empty class with no members or behaviour.
 */
package com.zenvaria.tv.data.repository;

public final class EmptyMarker2 {
}

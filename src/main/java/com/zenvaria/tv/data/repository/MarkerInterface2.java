/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package com.zenvaria.tv.data.repository;

public interface MarkerInterface2 {
}

/*
 * Declares no fields or methods beyond the default constructor.
 */
package com.zenvaria.tv.data.repository;

public final class UnusedPlaceholder {
}

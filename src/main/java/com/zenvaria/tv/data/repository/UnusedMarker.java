/*
 * Empty final class that declares no fields or methods.
 */
package com.zenvaria.tv.data.repository;

public final class UnusedMarker {
}

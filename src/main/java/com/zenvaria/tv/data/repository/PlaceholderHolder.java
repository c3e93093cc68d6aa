/*
 * Empty final class with no fields, methods or behaviour of its own.
 */
package com.zenvaria.tv.data.repository;

public final class PlaceholderHolder {
}

package com.zenvaria.tv.data.repository;

/**
 * Empty final class with no fields or methods, carrying no state.
 */
public final class PlaceholderObject {
}

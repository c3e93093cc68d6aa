/*
 * Empty final class without fields or methods; it holds no state.
 */
package com.zenvaria.tv.data.repository;

public final class RepositoryMarker {
}

/*
 * An empty final class that declares no fields or methods at all.
 */
package com.zenvaria.tv.data.repository;

public final class RepositoryPlaceholder {}

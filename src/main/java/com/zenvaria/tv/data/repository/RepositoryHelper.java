/*
 * An empty final class with no fields, constructors or methods declared.
 */
package com.zenvaria.tv.data.repository;

public final class RepositoryHelper {}

/*
 * An empty final class with no members beyond the implicit constructor.
 */
package com.zenvaria.tv.data.repository;

public final class EmptyRepositoryStub {}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenvaria.tv.data.repository;

public final class RepositoryHolderAlt {}

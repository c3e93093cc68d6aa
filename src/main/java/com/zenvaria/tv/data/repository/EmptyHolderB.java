/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.zenvaria.tv.data.repository;

public final class EmptyHolderB {}

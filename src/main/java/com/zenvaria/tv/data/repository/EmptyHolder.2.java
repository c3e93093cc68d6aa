/*
 * Declares a final class with no members at all.
 */
package com.zenvaria.tv.data.repository;

public final class EmptyHolder {}

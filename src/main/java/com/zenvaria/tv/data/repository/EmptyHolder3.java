/*
 * Declares an empty final class with no members or behaviour.
 */
package com.zenvaria.tv.data.repository;

public final class EmptyHolder3 {}

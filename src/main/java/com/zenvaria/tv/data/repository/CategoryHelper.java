/*
 * Empty final class with no fields, methods or declared constructor.
 */
package com.zenvaria.tv.data.repository;

public final class CategoryHelper {}

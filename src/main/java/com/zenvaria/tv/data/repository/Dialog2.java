/*
 * Final class declaring no fields, methods or constructors.
 */
package com.zenvaria.tv.data.repository;

public final class Dialog2 {}

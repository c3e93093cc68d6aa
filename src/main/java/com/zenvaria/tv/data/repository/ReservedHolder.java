/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package com.zenvaria.tv.data.repository;

public final class ReservedHolder {
}

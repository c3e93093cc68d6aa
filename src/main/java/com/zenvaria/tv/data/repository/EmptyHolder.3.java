/*
 * Declares an empty final class EmptyHolder with no members.
 */
package com.zenvaria.tv.data.repository;

public final class EmptyHolder {
}

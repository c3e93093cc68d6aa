/*
 * Class with no members or behavior; only its type can be used.
 */
package com.zenvaria.tv.data.repository;

public final class EmptyHolder2 {
}

/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.zenvaria.tv.data.repository;

public final class ReviewLanguagesCompanion {
}

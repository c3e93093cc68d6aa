/*
 * Tests whether a character is a letter using Character.isLetter.
 */
package com.zenvaria.tv.data.repository

object LetterPredicate : (Char) -> Boolean {
  override fun invoke(char: Char): Boolean {
    return Character.isLetter(char)
  }
}

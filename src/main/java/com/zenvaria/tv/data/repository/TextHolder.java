/*
 * Holds one String, which may be null, fixed at construction.
 */
package com.zenvaria.tv.data.repository;

public final class TextHolder {
   private final String text;

   public TextHolder(String text) {
      this.text = text;
   }

   public final String getText() {
      return this.text;
   }
}

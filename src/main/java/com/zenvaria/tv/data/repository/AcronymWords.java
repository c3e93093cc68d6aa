/*
 * Pairs an acronym with its list of words; the constructor keeps the caller's list itself without
 * copying, so later changes to that list show through getWords.
 */
package com.zenvaria.tv.data.repository;

import java.util.ArrayList;
import java.util.List;

public final class AcronymWords
{
  private final List<String> words;
  private final String acronym;
  
  public AcronymWords(String acronym, ArrayList words)
  {
    this.words = words;
    this.acronym = acronym;
  }
  
  public final String getAcronym()
  {
    return acronym;
  }
  
  public final List getWords()
  {
    return words;
  }
}

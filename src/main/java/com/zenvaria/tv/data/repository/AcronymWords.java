package com.zenvaria.tv.data.repository;

import java.util.ArrayList;
import java.util.List;

public final class AcronymWords
{
  private final List<String> words;
  private final String acronym;
  
  /**
   * The list is stored as passed, so later changes by the caller appear in getWords.
   */
  public AcronymWords(String paramAcronym, ArrayList paramWords)
  {
    words = paramWords;
    acronym = paramAcronym;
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

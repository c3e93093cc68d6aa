/*
 * Abstract class whose only member is the constant $stable, set to 0.
 */
package com.zenvaria.tv.data.repository;

public abstract class StableHolder
{
  public static final int $stable = 0;
}

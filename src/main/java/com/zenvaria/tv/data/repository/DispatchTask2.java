/*
 * Runnable that applies one PersistentCache operation to a fixed string argument, chosen by mode.
 * Mode 0 calls removeEntry and mode 1 calls deleteIfCorrupt; any other value, such as 2 or -1,
 * calls removeLegacy. The owner, argument and mode are all set at construction.
 */
package com.zenvaria.tv.data.repository;

public final class DispatchTask2
  implements Runnable
{
  public final int mode;
  public final PersistentCache owner;
  public final String argument;
  
  public DispatchTask2(PersistentCache paramPersistentCache, String paramString, int paramInt)
  {
    mode = paramInt;
    owner = paramPersistentCache;
    argument = paramString;
  }
  
  @Override
  public final void run()
  {
    switch (mode)
    {
    case 0: 
      {
        String argument = this.argument;
        PersistentCache.removeEntry(owner, argument);
        return;
      }
    case 1: 
      PersistentCache.deleteIfCorrupt(owner, argument);
      return;
    default: 
      PersistentCache.removeLegacy(owner, argument);
      return;
    }
  }
}

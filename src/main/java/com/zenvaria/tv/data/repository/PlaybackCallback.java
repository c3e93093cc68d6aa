/*
 * Callback that casts its argument to CachedStreamResult and passes it, with the stored cache key,
 * title, source URL and timeout, to StreamRepository.cacheStreamResult. It then returns vf.b0_2.a.
 * Both switch branches make the same call, so the mode value does not change what b does.
 */
package com.zenvaria.tv.data.repository;

public final class PlaybackCallback
  implements lg.d_2
{
  public final int mode;
  public final StreamRepository this$0;
  public final String cacheKey;
  public final String title;
  public final String sourceUrl;
  public final long timeoutMs;
  
  public PlaybackCallback(StreamRepository owner, String cacheKey, String title, String sourceUrl, long timeoutMs, int mode)
  {
    this.mode = mode;
    this$0 = owner;
    this.cacheKey = cacheKey;
    this.title = title;
    this.sourceUrl = sourceUrl;
    this.timeoutMs = timeoutMs;
  }
  
  @Override
  public final Object b(Object paramObject)
  {
    switch (mode)
    {
    case 0: 
      {
        // An argument that is not a CachedStreamResult throws ClassCastException here; null passes
        // the cast and goes on to cacheStreamResult.
        CachedStreamResult cachedStreamResult = (CachedStreamResult)paramObject;
        StreamRepository.cacheStreamResult(this$0, cacheKey, title, sourceUrl, cachedStreamResult, timeoutMs);
        return vf.b0_2.a;
      }
    default: 
      {
        CachedStreamResult cachedStreamResult = (CachedStreamResult)paramObject;
        StreamRepository.cacheStreamResult(this$0, cacheKey, title, sourceUrl, cachedStreamResult, timeoutMs);
        return vf.b0_2.a;
      }
    }
  }
}

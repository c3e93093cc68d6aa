/*
 * Restores frames from a cache file into the owner's frame cache. The file holds a header value, a
 * version and a record count, then records of timestamp, origin byte, length and bytes. Each frame
 * goes under a ten-second bucket of its timestamp, and only if that bucket is empty. A fully read
 * file has its modified time refreshed, and a file that throws while being read is deleted.
 */
package app.thumbnail;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.helpers.KeyCodeMapper;
import kotlin.Result;
import kotlin.Unit;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

	public final class DiskCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
		public final File file;
		public final SeekPreviewManager owner;

		public DiskCacheLoader(SeekPreviewManager owner, File file, Continuation continuation) {
			super(2, continuation);
			this.owner = owner;
			this.file = file;
		}

		@Override
		public final Continuation create(Object value, Continuation continuation) {
			return new DiskCacheLoader(this.owner, this.file, continuation);
		}

		@Override
		public final Object invoke(Object p1, Object p2) {
			CoroutineScope scope = (CoroutineScope) p1;
			return ((DiskCacheLoader) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(Object obj) {
			CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
			kotlin.ResultKt.throwOnFailure(obj);
			ThumbnailCache frameCache = this.owner.frameCache;
			File file = this.file;
			frameCache.getClass();
				if (file.isFile()) {
					Object result;
					try {
						DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file), 8192));
						boolean loaded = false;
						try {
							if (dataInputStream.readInt() == 1346917204 && dataInputStream.readInt() == 1) {
								int amount = KeyCodeMapper.clamp(dataInputStream.readInt(), 0, 4000);
								boolean restored = false;
								boolean complete = true;
								for (int i = 0; i < amount; i++) {
									long timestamp = dataInputStream.readLong();
									// getOrNull gives null for indexes outside the enum, including
									// negative signed bytes, and those origins fall back to
									// SCREEN.
									ApiException origin = kotlin.collections.ArraysKt.getOrNull(ApiException.values(), dataInputStream.readByte());
									if (origin == null) {
										origin = ApiException.SCREEN;
									}
									int numBytes = dataInputStream.readInt();
									// Such a length ends the loop and marks the read incomplete.
									// The file then counts as not loaded, even if earlier frames
									// were added.
									if (numBytes <= 0 || numBytes > 262144) {
										complete = false;
										break;
									}
									byte[] bytes = new byte[numBytes];
									dataInputStream.readFully(bytes);
									long safe = timestamp >= 0 ? timestamp : 0;
									// Example: 25,300 gives bucket 2, which it shares with 21,000;
									// negative timestamps fall into bucket 0.
									int bucket = (int) (safe / 10_000L);
									Object lock = frameCache.lock;
									synchronized (lock) {
										// For a duplicate bucket, the frame already in the cache
										// is kept.
										if (!frameCache.entries.containsKey(bucket)) {
											Integer key = Integer.valueOf(bucket);
											JpegFrame frame = new JpegFrame(timestamp, bytes, origin);
											frameCache.entries.put(key, frame);
											restored = true;
										}
										frameCache.evictOldest();
									}
								}
								if (complete) {
									// The counter rises once per load, not once per frame, and
									// only if a frame was added. compareAndSet retries if another
									// thread changed the value in between.
									if (restored) {
										MutableStateFlow counter = frameCache.counter;
										Object current;
										int newValue;
										do {
											current = counter.getValue();
											newValue = ((Number) current).intValue();
										} while (!counter.compareAndSet(current, Integer.valueOf(newValue + 1)));
									}
									loaded = true;
								}
							}
						} catch (Throwable th) {
							try {
								throw th;
							} catch (Throwable th2) {
								kotlin.io.CloseableKt.closeFinally(dataInputStream, th);
								throw th2;
							}
						}
						dataInputStream.close();
						// A wrong header or frame length leaves the file as it is
						if (!loaded) {
							return Unit.INSTANCE;
						}
						result = file.setLastModified(System.currentTimeMillis());
					} catch (Throwable error) {
						result = kotlin.ResultKt.createFailure(error);
					}
					// Any throw lands here, such as a truncated file that ends early, and the file
					// is removed; a failed delete is swallowed.
					if (result instanceof Result.Failure) {
						try {
							file.delete();
						} catch (Throwable th3) {
							kotlin.ResultKt.createFailure(th3);
						}
					}
				}
			return Unit.INSTANCE;
		}
}

package app.thumbnail;

import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.lang.Unit;

import java.io.File;

	/**
	 * Coroutine body that writes the owner's frame cache out to the given file.
	 */
	public final class DiskCacheDelete extends SuspendLambda implements Function2 {

		public final File file;
		public final SeekPreviewManager owner;

		public DiskCacheDelete(SeekPreviewManager owner, File file, Continuation continuation) {
			super(2, continuation);
			this.owner = owner;
			this.file = file;
		}

		@Override
		public final Continuation v(Continuation continuation, Object value) {
			DiskCacheDelete cacheDelete = new DiskCacheDelete(this.owner, this.file, continuation);
			return cacheDelete;
		}

		@Override
		public final Object invoke(Object p1, Object p2) {
			CoroutineScope scope = (CoroutineScope) p1;
			return ((DiskCacheDelete) v((Continuation) p2, scope)).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(Object obj) {
			CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
			androidx.leanback.transition.c_2.J(obj);

			// Writes whatever frames are in the cache when the coroutine runs, not when it was
			// created.
			owner.frameCache.writeToFile(this.file);

			return Unit.INSTANCE;
		}
	}

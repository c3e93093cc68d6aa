/*
 * Grabs one preview frame for a track through the owner's codec and session. If the codec is not
 * usable, the track is discarded instead. Otherwise the track's session is prepared while the
 * owner's grabbing flag is up, and a non-null result goes to handleGrabResult. The owner's
 * fetching flag is cleared on every exit. If the track is still current and a seek is pending
 * afterwards, a new seek request follows.
 */
package app.thumbnail;

import android.os.SystemClock;

import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.holder.MixedHolder;
import app.lang.Unit;
import app.util3.AppUtils;

	public final class FetchThumbnailTask extends SuspendLambda implements Function2 {
		public final SeekPreviewManager owner;
		public final MixedHolder request;
		public FetchThumbnailTask(SeekPreviewManager owner, MixedHolder track, Continuation continuation) {
			super(2, continuation);
			this.owner = owner;
			this.request = track;
		}

		@Override
		public final Continuation create(Object value, Continuation continuation) {
			return v(continuation, value);
		}

		public final Continuation v(Continuation continuation, Object value) {
			FetchThumbnailTask fetchThumbnailTask = new FetchThumbnailTask(this.owner, this.request, continuation);
			return fetchThumbnailTask;
		}

		@Override
		public final Object invoke(Object p1, Object p2) {
			CoroutineScope scope = (CoroutineScope) p1;
			return ((FetchThumbnailTask) v((Continuation) p2, scope)).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(Object obj) {
			CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
			androidx.leanback.transition.c_2.J(obj);
			try {
				CodecThumbnailer codec = this.owner.codec;
				// Proceeds only with a codec that is present, not closed and under 4 errors:
				// errorCount 3 passes, while 4 sends the track to discardTrack.
				if (codec != null && (!codec.closed && codec.errorCount < 4 ? false : true) == false) {
					MixedHolder track = this.request;
					RemoteVideoSource source = this.owner.getOrCreateSession(track);

					// Snapshot taken before preparing and handed to ChangeCheck along with the
					// owner and track.
					int pending = this.owner.pendingCount.get();

					if (this.owner.isCurrentTrack(track) && !this.owner.decodeUnavailable) {
						SystemClock.elapsedRealtime();
						this.owner.grabbing = true;
						AppUtils prepared;
						try {
								SeekPreviewManager owner = this.owner;
								MixedHolder track2 = this.request;
								ChangeCheck localObj = new ChangeCheck(owner, pending, track2, 1);
								prepared = source.prepare(localObj);
						} finally {
							this.owner.grabbing = false;
							this.owner.lastGrabTime = SystemClock.elapsedRealtime();
						}

						long grabTime = this.owner.lastGrabTime;
						if (prepared == null) {
							// A null result marks decoding as unavailable, so later fetches for
							// the current track stop before preparing.
							this.owner.decodeUnavailable = true;
							SeekPreviewManager manager = this.owner;
							long bitrateKb = source.source.info.bitrate / 1024;
							int duration = source.source.duration;
							manager.getClass();
						} else {
							this.owner.handleGrabResult(this.request, source, -1L, prepared);
						}
					} else {
						return Unit.INSTANCE;
					}
				} else {
					this.owner.discardTrack(this.request, "o decodificador de miniaturas parou", 0L);
					return Unit.INSTANCE;
				}
			} finally {
				// Runs on the early returns too, so another fetch can be started.
				this.owner.fetching.set(false);
			}
			SeekPreviewManager manager = this.owner;
			MixedHolder track3 = this.request;
			if (manager.isCurrentTrack(track3) && SeekPreviewManager.hasPendingSeek(this.owner)) {
				this.owner.requestTrackSeek(track3);
			}
			return Unit.INSTANCE;
		}
}

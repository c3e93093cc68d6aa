/*
 * A callback that performs one player action chosen when it is built, then runs onDone. Code 0
 * seeks back 10000 ms, code 1 toggles play and pause, and any other value seeks forward 10000 ms.
 */
package app.details;

import app.playback3.PlaybackState;
import kotlin.Unit;

public final class PlaybackSeekAction implements kotlin.jvm.functions.Function0 {
        // 0 = seek back, 1 = toggle playback, anything else = seek forward
        public final int $action;
        public final PlaybackState $player;
        public final kotlin.jvm.functions.Function0 $onDone;

        /**
         * The action code is the last parameter, after the player and the completion callback.
         */
        public PlaybackSeekAction(PlaybackState playbackState, kotlin.jvm.functions.Function0 action, int i) {
            this.$action = i;
            this.$player = playbackState;
            this.$onDone = action;
        }

        @Override
        public final Object invoke() {
            switch (this.$action) {
                case 0: {
                    this.$player.seekBy(-10000L);
                    this.$onDone.invoke();
                    return Unit.INSTANCE;
                }
                case 1: {
                    this.$player.togglePlayPause();
                    this.$onDone.invoke();
                    return Unit.INSTANCE;
                }
                default: {
                    this.$player.seekBy(10000L);
                    // Each branch runs onDone only after its player call returns. If seekBy or
                    // togglePlayPause throws, onDone does not run.
                    this.$onDone.invoke();
                    return Unit.INSTANCE;
                }
            }
        }
    }

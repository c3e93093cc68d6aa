/*
 * One class for many tiny callbacks over a single MutableState, chosen by the $change$ number
 * passed in. Most cases write a fixed value (false, true, null or -1); one toggles it; some run a
 * Function0 stored in it; and two read from it. Every branch returns Unit except 18 and 28, which
 * return a value. The state's value type differs by case, so the number given at construction must
 * match what the state holds, or the casts in invoke throw ClassCastException.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.cast.CastManager;
import app.home.BackdropKt;
import app.home.CatalogState;
import app.playback2.PlaybackUtils;
import com.zenvaria.tv.data.model.MediaItem;
import lg.Function0;
import p9.a_2;
import q0.MutableState;
import vf.Unit;

public final class CollectionStateAction implements Function0 {
    public final int $change$;
    public final MutableState $this_currentRecomposeScopeImpl;

    public CollectionStateAction(int i, MutableState mutableState) {
        this.$change$ = i;
        this.$this_currentRecomposeScopeImpl = mutableState;
    }

    /**
     * Always selects case 26, which clears the state and then stops CastManager.instance.
     */
    public CollectionStateAction(a_2 appSettings, MutableState mutableState) {
        this.$change$ = 26;
        this.$this_currentRecomposeScopeImpl = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$this_currentRecomposeScopeImpl;
        switch (this.$change$) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 1:
                MediaItem mediaItem = CollectionsScreenKt2.EmptyMediaItem;
                // Stores -1 rather than a boolean, so this case expects an integer-valued state.
                mutableState.setValue(-1);
                break;
            case 2:
                u4.h.M(mutableState, false);
                break;
            case 3:
                u4.h.G(mutableState, false);
                break;
            case 4:
                u4.h.G(mutableState, false);
                break;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 6:
                mutableState.setValue(null);
                break;
            case 7:
                mutableState.setValue(null);
                break;
            case 8:
                u4.h.K(mutableState, false);
                break;
            case 9:
                u4.h.K(mutableState, false);
                break;
            case 10:
                u4.h.M(mutableState, false);
                break;
            case 11:
                u4.h.K(mutableState, true);
                break;
            case 12:
                ((Function0) mutableState.getValue()).invoke();
                break;
            case 13:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 14:
                ((Function0) mutableState.getValue()).invoke();
                break;
            case 15:
                ((Function0) mutableState.getValue()).invoke();
                break;
            case 16:
                // Flips the boolean, so true becomes false and false becomes true. A null value
                // would fail when unboxed.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 17:
                ((Function0) mutableState.getValue()).invoke();
                break;
            case 18:
                // Builds a status text from a CatalogState giving its number of rows and its
                // loading flag, reading the state twice.
                return " fileiras=" + ((CatalogState) mutableState.getValue()).rows.size() + " carregando=" + ((CatalogState) mutableState.getValue()).loading;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 20:
                BackdropKt.setBooleanState(mutableState, true);
                break;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 22:
                Object obj2 = BackdropKt.movieGenreNames;
                mutableState.setValue(true);
                break;
            case 23:
                Object obj3 = BackdropKt.movieGenreNames;
                mutableState.setValue(true);
                break;
            case 24:
                mutableState.setValue(false);
                break;
            case 25:
                mutableState.setValue(true);
                break;
            case 26:
                mutableState.setValue(false);
                // The state is cleared before stop() is called, so the flag is already false even
                // if stopping throws.
                CastManager.instance.stop();
                break;
            case 27:
                mutableState.setValue(false);
                break;
            case 28:
                return PlaybackUtils.readToggleState(mutableState);
            default:
                PlaybackUtils.setFlagState(mutableState, false);
                break;
        }
        return unit;
    }
}

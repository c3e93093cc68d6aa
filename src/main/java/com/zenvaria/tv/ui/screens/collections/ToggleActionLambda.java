/*
 * Action lambda whose behaviour is chosen by kind, with target cast to a different type in each
 * branch. Kind 0 reads a hero title, kind 1 computes a Boolean from a PlayerStateHolder, and kind
 * 2 toggles AppSettings or a player. Kind 3 starts an UpdateKidsCatalogJob on a CatalogViewModel,
 * and any other kind marks a StateHolder expanded. The two shorter constructors fix kind at 1 and
 * 2, so target's type must match the kind it is built with.
 */
package com.zenvaria.tv.ui.screens.collections;

import androidx.media3.exoplayer.ExoPlayer;
import app.discover.CatalogViewModel;
import app.discover.SearchUiState;
import app.discover.UpdateKidsCatalogJob;
import lg.Function0;
import app.home.PlayerStateHolder;
import playback.PlaybackHost;
import playback.StateHolder;
import q0.MutableState;
import settings.AppSettings;
import vf.Unit;

import java.util.concurrent.atomic.AtomicLong;

public final class ToggleActionLambda implements Function0 {
    public final boolean enabled;
    public final Object target;
    public final int kind;

    public ToggleActionLambda(boolean enabled, Object target, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.target = target;
    }

    public ToggleActionLambda(PlayerStateHolder psh, boolean enabled) {
        this.kind = 1;
        this.target = psh;
        this.enabled = enabled;
    }

    public ToggleActionLambda(boolean enabled, AppSettings at, ExoPlayer player) {
        this.kind = 2;
        this.enabled = enabled;
        this.target = player;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // Kind 0 expects target to be a MutableState of CollectionHeroState; when disabled
                // it returns null without reading the state.
                return enabled ? ((CollectionHeroState) ((MutableState) target).getValue()).getItemTitle() : null;
            }
            case 1: {
                PlayerStateHolder psh = (PlayerStateHolder) target;
                int before = psh.countState.getIntValue();
                boolean after = psh.isReady();
                // True only when disabled and either the holder is ready or the count is 0 or
                // below; for example, disabled, count 3 and not ready gives false.
                return !enabled && (after || before <= 0);
            }
            case 2: {
                // When enabled, the static AppSettings flag is flipped. Otherwise target is
                // treated as a player, and k or l is called depending on j.
                if (enabled) {
                    if (AppSettings.isEnabled()) {
                        AppSettings.disable();
                    } else {
                        AppSettings.enable();
                    }
                } else {
                    t4.f_2 player = (t4.f_2) (ExoPlayer) target;
                    if (player.j()) player.k();
                    else player.l();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                CatalogViewModel vm = (CatalogViewModel) target;
                if (enabled) {
                    SearchUiState current = (SearchUiState) vm.state.getValue();
                    String search = current.search;
                    // The search starts only when search is non-null, kids mode is on, the state
                    // is not busy, and no stored queryJob has c() returning true.
                    if (search != null && vm.kidsMode &&
                            !current.isBusy &&
                            (vm.queryJob == null || !vm.queryJob.c())) {
                        String query = ug.l_2.r1(current.query).toString();
                        String language = current.language;
                        // The guard counter is read before the state is replaced, and passed to
                        // the job together with the query, language and search.
                        long version = ((AtomicLong) vm.searchGuard.counter).get();
                        zg.h1_2 st = vm.state;
                        // The new state is written before the job is created, so the state change
                        // is visible before the job exists.
                        st.j(null, SearchUiState.copy(current, null,
                                false, null, null,
                                null, null,
                                null, null, false,
                                null, null, false, null, null, null, null, null,
                                null, true, null, null,
                                false, null, null,
                                null, null, false,
                                false, false, null, null,
                                null, -1048577, 3));
                        // queryJob is overwritten with the new job, and the busy check above tests
                        // it on the next call.
                        vm.queryJob = wg.b0_2.w(
                                androidx.lifecycle.w0_2.j(vm),
                                null, 0,
                                new UpdateKidsCatalogJob(vm, query, language, search, version, null),
                                3);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Expands at most once: a holder that is already expanded is left alone, so two
                // calls on the same holder raise the host counter from 0 to 1, not 2.
                if (enabled && !((StateHolder) target).expanded) {
                    StateHolder sh = (StateHolder) target;
                    sh.expanded = true;
                    PlaybackHost host = sh.host;
                    host.counter.setIntValue(host.counter.getIntValue() + 1);
                    host.setVisible(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Composable body with two variants chosen by stage. Stage 0 draws TvScreenScaffold, with
 * visibility read from modeState, a message from stateFlow, and MainScreenBody as its content.
 * Stage 1 remembers a ProgramLookupJob and launches it as an effect keyed on the current playback
 * source and two string states. The shared Object fields hold different types in each stage, so
 * each branch casts them to what its own constructor stored.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

import app.compose.lambda.ComposableLambda2;
import app.compose.runtime.Composer;
import app.compose.runtime.ComposerCompanion;
import app.compose.runtime.ComposerUtils;
import app.compose.runtime.MutableState;
import app.compose.runtime.MutableState2;
import app.core.DeviceModeTrialManager;
import app.core.DeviceType;
import app.lambdas.Function2;
import app.livetv.PlaybackSourceGroup;
import app.livetv.ProgramLookupJob;
import app.runtime.Unit;
import app.ui.scaffold.TvScreenScaffoldKt;

public final class MainScreenContent implements Function2 {

    /**
     * The first constructor sets 0 and the second sets 1. invoke runs the second branch for any
     * value other than 0.
     */
    public final int stage;
    public final Object uiState;
    public final Object case2Content;
    public final Object pageContent;
    public final Object primaryState;
    public final MutableState2 stateFlow;
    public final MutableState2 modeState;
    public final Object switcherState;

    /**
     * Stage 0: the DeviceType is stored in uiState, the activity in pageContent and the trial
     * manager in case2Content. invoke casts them back from there.
     */
    public MainScreenContent(MutableState2 modeState,
                             MutableState2 stateFlow,
                             DeviceType uiState,
                             MainActivity activity,
                             DeviceModeTrialManager contentState,
                             MutableState2 primaryState,
                             MutableState2 switcherState) {
        this.stage = 0;
        this.modeState = modeState;
        this.stateFlow = stateFlow;
        this.uiState = uiState;
        this.pageContent = activity;
        this.case2Content = contentState;
        this.primaryState = primaryState;
        this.switcherState = switcherState;
    }

    /**
     * Stage 1: the strings go to primaryState and switcherState, and the three MutableState values
     * go to uiState, pageContent and case2Content.
     */
    public MainScreenContent(MutableState2 modeState,
                             String primaryState,
                             MutableState2 stateFlow,
                             String switcherState,
                             MutableState uiState,
                             MutableState pageContent,
                             MutableState case2Content) {
        this.stage = 1;
        this.modeState = modeState;
        this.primaryState = primaryState;
        this.stateFlow = stateFlow;
        this.switcherState = switcherState;
        this.uiState = uiState;
        this.pageContent = pageContent;
        this.case2Content = case2Content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.stage) {
            case 0: {
                Composer composer = (Composer) p1;
                // Skip recomposition when nothing changed and the composer allows it
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Reading modeState here means a change in its value recomposes this block. A
                    // null value throws NullPointerException when unboxed.
                    boolean visible = (Boolean) this.modeState.getValue();
                    String message = (String) this.stateFlow.getValue();
                    DeviceModeTrialManager trialManager = (DeviceModeTrialManager) this.case2Content;
                    DeviceType deviceType = (DeviceType) this.uiState;
                    MainActivity activity = (MainActivity) this.pageContent;
                    MutableState2 switcher = (MutableState2) this.switcherState;
                    MutableState2 mode = this.modeState;
                    MutableState2 primary = (MutableState2) this.primaryState;
                    // MainScreenBody gets the device type, activity, trial manager and the three
                    // mode, primary and switcher states.
                    TvScreenScaffoldKt.TvScreenScaffold(visible, message,
                            ComposableLambda2.composableLambda(composer, -1111401828,
                                    new MainScreenBody(deviceType, activity, trialManager, mode, primary, switcher)),
                            composer, 384, 0);
                }
                return Unit.INSTANCE;
            }
            // Stage 1 branch.
            default: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    MutableState2 mode = this.modeState;
                    PlaybackSourceGroup source = (PlaybackSourceGroup) mode.getValue();
                    MutableState pageState = (MutableState) this.pageContent;
                    String pageValue = (String) pageState.getValue();
                    MutableState uiValueState = (MutableState) this.uiState;
                    String uiValue = (String) uiValueState.getValue();
                    // The remember step is enclosed between startReplaceGroup and
                    // composer.end(false), and each start must be matched by an end.
                    composer.startReplaceGroup(826996305);
                    boolean changed = composer.changed(mode);
                    String primary = (String) this.primaryState;
                    boolean anyChanged = changed | composer.changed(primary);
                    MutableState2 flow = this.stateFlow;
                    // The checks are joined with | rather than ||, so every changed call runs on
                    // every pass whatever the earlier results were.
                    boolean dirty = anyChanged | composer.changed(flow) | composer.changed((String) this.switcherState)
                            | composer.changed(uiValueState) | composer.changed(pageState);
                    Object effect = composer.rememberedValue();
                    // A new job is built when any checked input changed, or when nothing has been
                    // remembered yet, as on the first composition where rememberedValue returns
                    // the empty sentinel. Otherwise the job remembered earlier is reused.
                    if (dirty || effect == ComposerCompanion.empty) {
                        MutableState caseState = (MutableState) this.case2Content;
                        String switcher = (String) this.switcherState;
                        ProgramLookupJob programLookupJob = new ProgramLookupJob(primary, switcher, mode, flow,
                                uiValueState, pageState, caseState, null);
                        composer.updateRememberedValue(programLookupJob);
                        effect = programLookupJob;
                    }
                    Function2 block = (Function2) effect;
                    composer.end(false);
                    // The effect is keyed on the playback source and the two string values, so a
                    // change in any of the three restarts the block.
                    ComposerUtils.launchedEffect(source, pageValue, uiValue, block, composer);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

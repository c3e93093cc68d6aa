/*
 * Composable body with two variants chosen by stage. Stage 0 reads the LaunchState and draws
 * StorageGate with three callbacks bound to the activity's requestMandatoryStoragePermission,
 * validateMandatoryStorage and exitApp methods. Any other stage draws TvScreenScaffold whose
 * content is a new stage-0 instance sharing the same activity and state. Each callback is
 * remembered across recompositions and rebuilt only when the activity instance changes.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;
import com.zenvaria.tv.data.repository.ActionDispatcher2;

import app.compose.lambda.ComposableLambda2;
import app.compose.runtime.Composer;
import app.compose.runtime.ComposerCompanion;
import app.compose.runtime.MutableState2;
import app.lambdas.Function0;
import app.lambdas.Function2;
import app.reflect.FunctionRef;
import app.runtime.Unit;
import app.sync3.LaunchState;
import app.ui.scaffold.TvScreenScaffoldKt;
import app.tv.lists.StorageGateKt;

public final class PermissionScreenContent implements Function2 {
    /**
     * 0 draws the gate itself, and any other value draws the scaffold around it.
     */
    public final int stage;
    public final MainActivity activity;
    public final MutableState2 stateFlow;

    public PermissionScreenContent(MainActivity activity, MutableState2 stateFlow, int stage) {
        this.stage = stage;
        this.activity = activity;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Passed as the first ActionDispatcher2 argument. All three bound methods take no
        // parameters, as their ()V descriptors show.
        int argCount = 0;
        switch (this.stage) {
            case 0: {
                Composer composer = (Composer) p1;
                int stateFlags = ((Number) p2).intValue();

                // The body runs unless the low two flag bits equal 2 and the composer allows
                // skipping. In that case the group is skipped unchanged.
                if ((stateFlags & 3) != 2 || !composer.getSkipping()) {
                    // Reading stateFlow here means a new LaunchState recomposes the gate.
                    LaunchState state = (LaunchState) this.stateFlow.getValue();
                    // Each startReplaceGroup and end(false) pair encloses one remembered callback,
                    // and the three pairs have different keys.
                    composer.startReplaceGroup(-1738576272);
                    MainActivity activity = this.activity;
                    // changedInstance compares the activity with the one seen on the previous
                    // pass. A different activity makes the dispatcher be rebuilt, so a callback
                    // built for an earlier activity is not kept.
                    boolean dirty1 = composer.changedInstance(activity);
                    Object function1 = composer.rememberedValue();
                    if (dirty1 || function1 == ComposerCompanion.empty) {
                        // The callback is bound by name and JVM descriptor to
                        // requestMandatoryStoragePermission on this activity.
                        ActionDispatcher2 dispatcher = new ActionDispatcher2(argCount, activity, MainActivity.class, "requestMandatoryStoragePermission", "requestMandatoryStoragePermission()V", 0, 17);
                        composer.updateRememberedValue(dispatcher);
                        function1 = dispatcher;
                    }

                    FunctionRef factory = (FunctionRef) function1;
                    composer.end(false);

                    Function0 permissionLauncher = (Function0) factory;
                    composer.startReplaceGroup(-1738573881);
                    boolean dirty2 = composer.changedInstance(activity);
                    Object checkStorage = composer.rememberedValue();
                    if (dirty2 || checkStorage == ComposerCompanion.empty) {
                        // The second callback is bound to validateMandatoryStorage on the same
                        // activity, following the same remember rule.
                        ActionDispatcher2 dispatcher2 = new ActionDispatcher2(argCount, activity, MainActivity.class, "validateMandatoryStorage", "validateMandatoryStorage()V", 0, 18);
                        composer.updateRememberedValue(dispatcher2);
                        checkStorage = dispatcher2;
                    }

                    FunctionRef factory2 = (FunctionRef) checkStorage;
                    composer.end(false);

                    Function0 checkPermission = (Function0) factory2;
                    composer.startReplaceGroup(-1738571818);
                    boolean dirty3 = composer.changedInstance(activity);
                    Object exitAction = composer.rememberedValue();
                    if (dirty3 || exitAction == ComposerCompanion.empty) {
                        // The third callback is bound to exitApp.
                        exitAction = new ActionDispatcher2(argCount, activity, MainActivity.class, "exitApp", "exitApp()V", 0, 19);
                        composer.updateRememberedValue(exitAction);
                    }

                    FunctionRef factory3 = (FunctionRef) exitAction;
                    composer.end(false);

                    // The callbacks are passed in order: permission request, storage check, then
                    // exit.
                    StorageGateKt.StorageGate(state, permissionLauncher, checkPermission, (Function0) factory3, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }

                p1 = Unit.INSTANCE;
                return p1;
            }
            default: {
                Composer composer = (Composer) p1;
                int stateFlags = ((Number) p2).intValue();

                if ((stateFlags & 3) != 2 || !composer.getSkipping()) {
                    MainActivity arg0 = this.activity;
                    MutableState2 arg2 = this.stateFlow;

                    // The scaffold gets false and no message, and its content is a composable
                    // lambda wrapping a stage-0 instance with the same activity and state.
                    TvScreenScaffoldKt.TvScreenScaffold(false, null, ComposableLambda2.composableLambda(composer, -526645001, new PermissionScreenContent(arg0, arg2, 0)), composer, 384, 3);
                } else {
                    composer.skipToGroupEnd();
                }

                p1 = Unit.INSTANCE;
                return p1;
            }
        }
    }
}

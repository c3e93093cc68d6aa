package app.startup;

import app.startup2.StartupViewModel;
import com.zenvaria.tv.MainActivity;
import com.zenvaria.tv.data.repository.IptvLoadProgress;

/**
 * Branch 0 stores a Boolean as the activity's remoteRescueEnabled. Any other branch turns an
 * IptvLoadProgress into a loading update for the startup screen.
 */
public final class ProgressCallback implements kotlin.jvm.functions.Function1 {
    public final int branch;

    public ProgressCallback(MainActivity mainActivity, int branch) {
        this.branch = branch;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (branch) {
            case 0: {
                boolean enabled = (Boolean) value;
                this.activity.remoteRescueEnabled = enabled;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MainActivity activity = this.activity;
                IptvLoadProgress progress = (IptvLoadProgress) value;
                Number number = progress.getPercent();
                Float pct;
                // For example, percent 50 gives 0.50 × 0.12 + 0.84 = 0.90, percent 0 gives 0.84,
                // and percent 100 gives 0.96.
                if (number != null) {
                    // Maps 0..100 percent onto the 0.84..0.96 range of the loading bar.
                    pct = kotlin.ranges.RangesKt.coerceIn(kotlin.ranges.RangesKt.coerceIn(number.intValue(), 0, 100) / 100.0F * 0.12F + 0.84F, 0.84F, 0.96F);
                } else {
                    // When no percent is reported, pct stays null and the update below uses 0.9 as
                    // the fraction.
                    pct = null;
                }
                // Progress is ignored once isLaunched is true, so late progress reports never
                // reach the startup view model.
                if (!activity.isLaunched) {
                    StartupViewModel viewModel = MainActivityNamesKt.getViewModel(activity);
                    float fraction = pct != null ? pct.floatValue() : 0.9F;
                    String message = progress.getMessage();
                    // When StringsKt.isBlank(message) is true, the fixed text "Preparando a TV…" replaces
                    // the reported message.
                    viewModel.setLoading(
                            fraction,
                            kotlin.text.StringsKt.isBlank(message) ? "Preparando a TV…" : message,
                            false);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public final MainActivity activity;
}

package compose.layout;

import java.util.List;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.IntrinsicMeasureScope;


/**
 * Shared stateless measure policy. Intrinsic sizes are handed to shared helpers.
 */
public final class RowMeasurePolicy implements MeasurePolicy {
    public static final RowMeasurePolicy instance = new RowMeasurePolicy();

    @Override
    public final int a(IntrinsicMeasureScope scope, List list, int i) {
        return MeasurePolicy.super.maxIntrinsicHeight(scope, list, i);
    }

    @Override
    public final int b(IntrinsicMeasureScope scope, List list, int i) {
        return MeasurePolicy.super.maxIntrinsicWidth(scope, list, i);
    }

    @Override
    public final int c(IntrinsicMeasureScope scope, List list, int i) {
        return MeasurePolicy.super.minIntrinsicHeight(scope, list, i);
    }

    @Override
    public final MeasureResult d(k0 measureScope, List list, long j) {
        // The child list is not read. The layout size comes only from the constraints.
        return measureScope.E(androidx.compose.ui.unit.Constraints.j(j), androidx.compose.ui.unit.Constraints.i(j), kotlin.collections.MapsKt.emptyMap(), PlacementBlock.instance);
    }

    @Override
    public final int e(IntrinsicMeasureScope scope, List list, int i) {
        return MeasurePolicy.super.minIntrinsicWidth(scope, list, i);
    }
}

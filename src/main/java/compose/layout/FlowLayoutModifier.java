package compose.layout;

import app.functions.KeyParserKt;

import app.home.FlowEmitterAdapter;

import app.layout.EnvelopeConfig;

import app.size.Resolver;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.LayoutModifier;


import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.di.ComponentCallContinuation;

/**
 * Layout modifier that publishes the constraints of each measure pass to a state flow, so resolve
 * can wait for them.
 */
public final class FlowLayoutModifier implements Resolver, LayoutModifier {
    public final MutableStateFlow stateFlow;

    public FlowLayoutModifier() {
        // Starts with zero constraints, so the flow always has a value before the first measure
        // pass.
        long zeroConstraints = LayoutConstants.zeroConstraints;
        this.stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new androidx.compose.ui.unit.Constraints(zeroConstraints));
    }

    @Override
    public final int b(EnvelopeConfig envelopeConfig, Measurable measurable, int i) {
        return LayoutModifier.super.minIntrinsicHeight(envelopeConfig, measurable, i);
    }

    @Override
    public final int c(EnvelopeConfig envelopeConfig, Measurable measurable, int i) {
        return LayoutModifier.super.maxIntrinsicHeight(envelopeConfig, measurable, i);
    }

    @Override
    public final Object d(Object obj, kotlin.jvm.functions.Function2 operation) {
        // Fold over a single element: the operation gets the accumulator and this modifier.
        return operation.invoke(obj, this);
    }

    @Override
    public final int e(EnvelopeConfig envelopeConfig, Measurable measurable, int i) {
        return LayoutModifier.super.minIntrinsicWidth(envelopeConfig, measurable, i);
    }

    @Override
    public final MeasureResult f(k0 measureScope, Measurable measurable, long j) {
        androidx.compose.ui.unit.Constraints constraints = new androidx.compose.ui.unit.Constraints(j);
        MutableStateFlow stateFlow = this.stateFlow;
        // Published before the child is measured. Each pass replaces the previous value.
        stateFlow.setValue(constraints);
        // The child is measured with the same constraints, unchanged, and the layout takes the
        // child's exact size.
        Placeable placeable = measurable.a(j);
        int width = placeable.getWidth();
        int height = placeable.getHeight();
        f1.i_2 placementBlock = new f1.i_2(placeable, 8);
        return measureScope.E(width, height, kotlin.collections.MapsKt.emptyMap(), placementBlock);
    }

    @Override
    public final int g(EnvelopeConfig envelopeConfig, Measurable measurable, int i) {
        return LayoutModifier.super.maxIntrinsicWidth(envelopeConfig, measurable, i);
    }

    @Override
    public final boolean i(kotlin.jvm.functions.Function1 predicate) {
        // Gives the predicate's result for this one element.
        return (Boolean) predicate.invoke(this);
    }

    @Override
    public final androidx.compose.ui.Modifier j(androidx.compose.ui.Modifier modifier) {
        return KeyParserKt.composeModifiers(this, modifier);
    }

    @Override
    public final Object resolve(ComponentCallContinuation componentCallContinuation) {
        // Suspends until the constraints flow gives a value, then returns it.
        return FlowKt.first(new FlowEmitterAdapter(this.stateFlow, 2), componentCallContinuation);
    }
}

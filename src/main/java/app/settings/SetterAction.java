/*
 * Deferred callback for a quality filter config: the constructor captures a setter and one config,
 * and each invoke makes exactly one setter call, then returns Unit.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.zenvaria.tv.data.model.QualityFilterConfig;

/**
 * Function0 that hands the filter config's id to the setter, except case 1, which passes the whole
 * config object.
 */
public final class SetterAction implements Function0 {
    public final int caseIndex;
    public final Function1 setter;
    public final QualityFilterConfig item;

    public SetterAction(Function1 setter, QualityFilterConfig item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.setter = setter;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        QualityFilterConfig qualityFilterConfig = this.item;
        Function1 setter = this.setter;
        if (caseIndex == 0) {
            setter.invoke(qualityFilterConfig.getId());
            return unit;
        }
        // This branch handles every caseIndex except 0 and 1, e.g. 2 or -1, and gives it the same
        // id path as case 0.
        if (caseIndex != 1) {
            setter.invoke(qualityFilterConfig.getId());
            return unit;
        }
        // Only caseIndex 1 reaches here.
        setter.invoke(qualityFilterConfig);
        return unit;
    }
}

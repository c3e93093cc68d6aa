/*
 * Loads a live category by passing the names, the loader, the dependency array and the target
 * category's id to CollectionUtils.loadCategory. The variant set at construction picks a switch
 * branch. Every branch makes the same call, including the default for values other than 0 to 4, so
 * the variant does not change the result.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskRunner implements Function0 {
    public final int variant;
    public final wg.d1_2[] dependencies;
    public final Function1 loader;
    public final String[] names;
    public final LiveCategory target;

    /**
     * Parameters arrive in a different order from the fields: category, names, loader,
     * dependencies, then the variant.
     */
    public TaskRunner(LiveCategory liveCategory, String[] strArr, Function1 function1, wg.d1_2[] jobArr, int i) {
        this.variant = i;
        this.target = liveCategory;
        this.names = strArr;
        this.loader = function1;
        this.dependencies = jobArr;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The id is read from target at each invocation rather than captured at
                // construction.
                String str = target.id;
                CollectionUtils.loadCategory(names, loader, dependencies, str);
                return Unit.INSTANCE;
            case 1:
                String str2 = target.id;
                CollectionUtils.loadCategory(names, loader, dependencies, str2);
                return Unit.INSTANCE;
            case 2:
                String str3 = target.id;
                CollectionUtils.loadCategory(names, loader, dependencies, str3);
                return Unit.INSTANCE;
            case 3:
                String str4 = target.id;
                CollectionUtils.loadCategory(names, loader, dependencies, str4);
                return Unit.INSTANCE;
            case 4:
                String str5 = target.id;
                CollectionUtils.loadCategory(names, loader, dependencies, str5);
                return Unit.INSTANCE;
            default:
                String str6 = target.id;
                CollectionUtils.loadCategory(names, loader, dependencies, str6);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Runs one of four operations on a BrandColorExtractor, chosen by kind. Kind 0 clears brandColors
 * and returns Unit. Kind 1 returns the first decoder's Boolean, or false when that slot is null.
 * Kind 2 runs the first mediaCode action, and any other kind runs the first parseResult action.
 */
package app.livetv;

import app.functions.Action;
import app.types.Unit;

public final class NavLambda implements Action {
    public final int kind;
    public final BrandColorExtractor this$0;

    public NavLambda(BrandColorExtractor brandColorExtractor, int i) {
        this.kind = i;
        this.this$0 = brandColorExtractor;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.this$0.brandColors.setValue(null);
                return Unit.INSTANCE;
            case 1:
                Action action = this.this$0.decoders[0];
                return Boolean.valueOf(action != null && ((Boolean) action.invoke()).booleanValue());
            case 2:
                this.this$0.mediaCode[0].invoke();
                return Unit.INSTANCE;
            default:
                this.this$0.parseResult[0].invoke();
                return Unit.INSTANCE;
        }
    }
}

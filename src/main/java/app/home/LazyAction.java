package app.home;

import java.util.List;

public final class LazyAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object source;

    public LazyAction(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    /**
     * The scope argument is not stored; kind 2 needs only the focus requester.
     */
    public LazyAction(androidx.compose.foundation.lazy.LazyItemScope lazyItemScope, androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.kind = 2;
        this.source = focusRequester;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.kind) {
            case 0:
                androidx.compose.foundation.lazy.LazyListState listScrollState = (androidx.compose.foundation.lazy.LazyListState) this.source;
                androidx.compose.foundation.lazy.LazyListItemInfo itemInfo = (androidx.compose.foundation.lazy.LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull((List) listScrollState.getLayoutInfo().getVisibleItemsInfo());
                // -1 stands for no visible item.
                obj = itemInfo != null ? Integer.valueOf(itemInfo.getIndex()) : Integer.valueOf(-1);
                return obj;
            case 1:
                PlayerStateHolder playerStateHolder = (PlayerStateHolder) this.source;
                obj = Boolean.valueOf(playerStateHolder.lock.isLocked());
                return obj;
            default:
                androidx.compose.ui.focus.FocusRequester focusRequester = (androidx.compose.ui.focus.FocusRequester) this.source;
                // Any throwable from the focus request is caught and handed on, so invoke still returns
                // unit.
                try {
                    app.compose.FocusRequests.requestFocus(focusRequester);
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

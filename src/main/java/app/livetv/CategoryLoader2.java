/*
 * Coroutine block that resets a set of state holders each time it runs. It looks up and stores the
 * category index for the current key, sets four flags to false, and clears several other tracked
 * values. invoke builds a fresh instance through create with the given continuation and runs invokeSuspend on it
 * once. invokeSuspend has no suspension point, so the whole reset finishes inside that call. create passes the same
 * state objects by reference rather than copies, so every write is seen by whoever else holds
 * them.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import java.util.LinkedHashMap;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CategoryLoader2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
  public final LinkedHashMap $categoryIndexByName;
  public final MutableState $currentKey$delegate;
  public final androidx.compose.runtime.MutableIntState $lastApplied$delegate;
  public final MutableState $lastAppliedKey$delegate;
  public final MutableState $lastAppliedLoading$delegate;
  public final MutableState $lastAppliedLoadingMore$delegate;
  public final MutableState $lastAppliedOffline$delegate;
  public final MutableState $lastAppliedTitleKey$delegate;
  public final androidx.compose.runtime.MutableIntState $lastAppliedTitleScroll$delegate;
  public final MutableState $railLiveDataVersion$delegate;
  public final MutableState $lastAppliedTitleHasFocus$delegate;

  public CategoryLoader2(
      LinkedHashMap categoryIndexByName,
      MutableState currentKey,
      androidx.compose.runtime.MutableIntState lastApplied,
      MutableState lastAppliedKey,
      MutableState lastAppliedLoading,
      MutableState lastAppliedLoadingMore,
      MutableState lastAppliedOffline,
      MutableState lastAppliedTitleKey,
      androidx.compose.runtime.MutableIntState lastAppliedTitleScroll,
      MutableState railLiveDataVersion,
      MutableState lastAppliedTitleHasFocus,
      Continuation continuation) {
    super(2, continuation);
    this.$categoryIndexByName = categoryIndexByName;
    this.$currentKey$delegate = currentKey;
    this.$lastApplied$delegate = lastApplied;
    this.$lastAppliedKey$delegate = lastAppliedKey;
    this.$lastAppliedLoading$delegate = lastAppliedLoading;
    this.$lastAppliedLoadingMore$delegate = lastAppliedLoadingMore;
    this.$lastAppliedOffline$delegate = lastAppliedOffline;
    this.$lastAppliedTitleKey$delegate = lastAppliedTitleKey;
    this.$lastAppliedTitleScroll$delegate = lastAppliedTitleScroll;
    this.$railLiveDataVersion$delegate = railLiveDataVersion;
    this.$lastAppliedTitleHasFocus$delegate = lastAppliedTitleHasFocus;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    // create copies every captured reference into a new CategoryLoader2, so the instance that runs invokeSuspend is
    // not the one that was invoked.
    CategoryLoader2 loader = (CategoryLoader2) create(coroutineScope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    loader.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new CategoryLoader2(
        this.$categoryIndexByName,
        this.$currentKey$delegate,
        this.$lastApplied$delegate,
        this.$lastAppliedKey$delegate,
        this.$lastAppliedLoading$delegate,
        this.$lastAppliedLoadingMore$delegate,
        this.$lastAppliedOffline$delegate,
        this.$lastAppliedTitleKey$delegate,
        this.$lastAppliedTitleScroll$delegate,
        this.$railLiveDataVersion$delegate,
        this.$lastAppliedTitleHasFocus$delegate,
        continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(result);
    String currentKey = (String) this.$currentKey$delegate.getValue();
    // A key that is missing from the map gives index 0. For example, with {"News"=0, "Sports"=3},
    // the key "Sports" stores 3 and "Movies" stores 0.
    Integer storedIndex = (Integer) this.$categoryIndexByName.get(currentKey);
    int index = storedIndex != null ? storedIndex.intValue() : 0;
    this.$lastApplied$delegate.setIntValue(index);
    Boolean falseValue = Boolean.FALSE;
    // $lastAppliedKey$delegate receives Boolean.FALSE, not a String, so anything reading it must
    // expect a Boolean.
    this.$lastAppliedKey$delegate.setValue(falseValue);
    this.$lastAppliedLoading$delegate.setValue(falseValue);
    // This flag is written through CollectionUtils.setBooleanState with false, rather than through
    // setValue.
    this.$lastAppliedLoadingMore$delegate.setValue(false);
    this.$lastAppliedOffline$delegate.setValue(falseValue);
    MutableState titleKeyState = this.$lastAppliedTitleKey$delegate;
    String titleKey = (String) titleKeyState.getValue();
    // The title scroll is reset to 0 only when no title key is stored. A non-null title key leaves
    // both the key and the scroll untouched.
    if (titleKey == null) {
      this.$lastAppliedTitleScroll$delegate.setIntValue(0);
      titleKeyState.setValue(null);
    }
    // These two are cleared on every run, whatever the title key holds.
    this.$railLiveDataVersion$delegate.setValue(null);
    this.$lastAppliedTitleHasFocus$delegate.setValue(null);
    return Unit.INSTANCE;
  }
}

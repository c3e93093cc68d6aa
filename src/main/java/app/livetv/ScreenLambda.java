/*
 * Runs as a Compose content lambda that, unless composition is skipped, launches four coroutine
 * effects tied to a live TV screen's state. The constructor only stores its arguments as fields.
 * invoke reads the current screen, session, title and channel snapshot values, then for each
 * effect remembers a coroutine block inside its own replace group and passes it to LaunchedEffect
 * with a few keys. A block is rebuilt when one of its checked inputs changes, but its coroutine
 * restarts only when an effect key changes. The four effects always run in the same order
 * (CacheExpiryLoader, ToastNotifier, FallbackIdSelector, StreamSelector), and that order must stay
 * fixed so each remembered slot matches across compositions.
 */
package app.livetv;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;

import app.core.WeakDeviceProfile;
import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * The fields are the captured environment that invoke checks for changes and passes on to the four
 * effect blocks; all are final and set once.
 */
public final class ScreenLambda implements Function2 {
   /**
    * Read as a ScreenState; its identity hash, not its equality, becomes a key of the expiry
    * effect.
    */
   public final State valueState;
   /**
    * The value of its state is the first key of the expiry effect, so a new session value restarts
    * that coroutine.
    */
   public final CacheHolder sessionHolder;
   /**
    * Read as a String and used as a key by three effects: expiry, fallback selection and stream
    * selection.
    */
   public final MutableState titleState;
   public final MutableState subtitleState;
   public final MutableState flagState;
   public final CategoryTree keyHolder;
   /**
    * Read as a ChannelSnapshot, whose message, ids and channels supply the keys of the second and
    * third effects.
    */
   public final State dataState;
   public final Set keySet;
   public final Context context;
   public final MutableState loadingState;
   public final MutableState errorState;
   public final Set allowedKeys;
   public final Set hiddenKeys;
   public final Map labelMap;
   public final String routeName;
   public final PlaybackController2 navigator;
   public final MutableState searchState;
   public final boolean enabled;
   public final String tagName;
   public final State itemsState;
   public final State selectionState;
   public final State sortState;
   /**
    * Arrays such as this one are checked with changedInstance, so only a different array object
    * rebuilds a block, not a change to its elements.
    */
   public final Job[] tabs;
   public final MutableState pageState;
   public final CoroutineScope pager;
   public final MutableState hoverState;
   public final MutableState focusState;
   public final MutableState pressState;
   public final MutableState resumeState;
   public final TvViewModel repository;
   public final LiveTvCache settings;
   public final String accountId;
   public final boolean compact;
   public final StreamQuality theme;
   public final boolean animated;
   public final Job[] menuItems;
   /**
    * Checked by reference like the other arrays, and handed to the expiry and fallback blocks.
    */
   public final long[] timestamps;
   public final EnrichedChannel lazyState;
   public final Map cacheMap;
   public final Function3[] listeners;
   public final State scrollState;
   public final State offsetState;
   public final MutableState widthState;
   public final MutableState heightState;
   public final MutableState alphaState;
   public final Function1 dispatcher;
   public final MutableState progressState;
   public final Map stateMap;
   public final int columns;
   public final MutableState countState;
   public final int maxItems;
   public final int minItems;
   public final Function1 scope;
   public final List messages;
   public final int pageSize;
   public final MutableState indexState;
   public final StreamHealthStore layoutParams;
   public final boolean visible;
   public final ChannelHealthStore graphics;
   public final State anchorState;
   public final State dragOffsetState;
   public final LiveTvHealthRecord density;
   public final WeakDeviceProfile insets;
   public final boolean focusable;
   public final PlaybackController clock;
   /**
    * Only the fallback block receives this state and includes it in its change check.
    */
   public final MutableState colorState;
   /**
    * Fixed for this instance, yet it is a key of the stream effect, so it restarts that effect
    * only when the lambda is built again with a different hint.
    */
   public final String hint;
   /**
    * Given to the stream selector as its first argument and part of that block's change check.
    */
   public final boolean dismissible;
   public final EnrichedChannel scrollSpec;
   public final MutableState elevationState;
   public final MutableState rotationState;
   public final MutableState shapeState;
   public final LinkedHashMap orderedMap;
   public final MutableLongState intState;
   public final MutableState boolState;
   public final CatchupCache transitionSpec;
   public final MutableLongState sizeState;
   public final MutableState rectState;
   public final MutableState shadowState;
   public final MutableLongState selectedIndex;
   public final MutableIntState floatValue;
   public final MutableIntState ratioState;
   public final MutableState extraStateA;
   public final MutableState extraStateB;
   public final MutableState extraStateC;
   public final MutableState extraStateD;
   public final MutableState extraStateE;
   public final MutableState extraStateF;
   public final MutableState extraStateG;
   public final State textState;
   public final MutableState labelState;
   public final MutableState iconState;
   public final MutableState badgeState;
   public final MutableIntState weightState;
   public final FocusRequester typeface;
   public final MutableState tintState;
   /**
    * Read as a String key for the stream effect and also handed to the fallback and stream blocks.
    */
   public final MutableState titleTextState;

   /**
    * Stores each argument in the field of the same name, except tag, which goes to tagName;
    * references are kept as given, so the arrays, maps and sets stay shared with the caller.
    */
   public ScreenLambda(State valueState, CacheHolder sessionHolder, MutableState titleState, MutableState subtitleState, MutableState flagState, CategoryTree keyHolder, State dataState, Set keySet, Context context, MutableState loadingState, MutableState errorState, Set allowedKeys, Set hiddenKeys, Map labelMap, String routeName, PlaybackController2 navigator, MutableState searchState, boolean enabled, String tag, State itemsState, State selectionState, State sortState, Job[] tabs, MutableState pageState, CoroutineScope pager, MutableState hoverState, MutableState focusState, MutableState pressState, MutableState resumeState, TvViewModel repository, LiveTvCache settings, String accountId, boolean compact, StreamQuality theme, boolean animated, Job[] menuItems, long[] timestamps, EnrichedChannel lazyState, Map cacheMap, Function3[] listeners, State scrollState, State offsetState, MutableState widthState, MutableState heightState, MutableState alphaState, Function1 dispatcher, MutableState progressState, Map stateMap, int columns, MutableState countState, int maxItems, int minItems, Function1 scope, List messages, int pageSize, MutableState indexState, StreamHealthStore layoutParams, boolean visible, ChannelHealthStore graphics, State anchorState, State dragOffsetState, LiveTvHealthRecord density, WeakDeviceProfile insets, boolean focusable, PlaybackController clock, MutableState colorState, String hint, boolean dismissible, EnrichedChannel scrollSpec, MutableState elevationState, MutableState rotationState, MutableState shapeState, LinkedHashMap orderedMap, MutableLongState intState, MutableState boolState, CatchupCache transitionSpec, MutableLongState sizeState, MutableState rectState, MutableState shadowState, MutableLongState selectedIndex, MutableIntState floatValue, MutableIntState ratioState, MutableState extraStateA, MutableState extraStateB, MutableState extraStateC, MutableState extraStateD, MutableState extraStateE, MutableState extraStateF, MutableState extraStateG, State textState, MutableState labelState, MutableState iconState, MutableState badgeState, MutableIntState weightState, FocusRequester typeface, MutableState tintState, MutableState titleTextState) {
      this.valueState = valueState;
      this.sessionHolder = sessionHolder;
      this.titleState = titleState;
      this.subtitleState = subtitleState;
      this.flagState = flagState;
      this.keyHolder = keyHolder;
      this.dataState = dataState;
      this.keySet = keySet;
      this.context = context;
      this.loadingState = loadingState;
      this.errorState = errorState;
      this.allowedKeys = allowedKeys;
      this.hiddenKeys = hiddenKeys;
      this.labelMap = labelMap;
      this.routeName = routeName;
      this.navigator = navigator;
      this.searchState = searchState;
      this.enabled = enabled;
      this.tagName = tag;
      this.itemsState = itemsState;
      this.selectionState = selectionState;
      this.sortState = sortState;
      this.tabs = tabs;
      this.pageState = pageState;
      this.pager = pager;
      this.hoverState = hoverState;
      this.focusState = focusState;
      this.pressState = pressState;
      this.resumeState = resumeState;
      this.repository = repository;
      this.settings = settings;
      this.accountId = accountId;
      this.compact = compact;
      this.theme = theme;
      this.animated = animated;
      this.menuItems = menuItems;
      this.timestamps = timestamps;
      this.lazyState = lazyState;
      this.cacheMap = cacheMap;
      this.listeners = listeners;
      this.scrollState = scrollState;
      this.offsetState = offsetState;
      this.widthState = widthState;
      this.heightState = heightState;
      this.alphaState = alphaState;
      this.dispatcher = dispatcher;
      this.progressState = progressState;
      this.stateMap = stateMap;
      this.columns = columns;
      this.countState = countState;
      this.maxItems = maxItems;
      this.minItems = minItems;
      this.scope = scope;
      this.messages = messages;
      this.pageSize = pageSize;
      this.indexState = indexState;
      this.layoutParams = layoutParams;
      this.visible = visible;
      this.graphics = graphics;
      this.anchorState = anchorState;
      this.dragOffsetState = dragOffsetState;
      this.density = density;
      this.insets = insets;
      this.focusable = focusable;
      this.clock = clock;
      this.colorState = colorState;
      this.hint = hint;
      this.dismissible = dismissible;
      this.scrollSpec = scrollSpec;
      this.elevationState = elevationState;
      this.rotationState = rotationState;
      this.shapeState = shapeState;
      this.orderedMap = orderedMap;
      this.intState = intState;
      this.boolState = boolState;
      this.transitionSpec = transitionSpec;
      this.sizeState = sizeState;
      this.rectState = rectState;
      this.shadowState = shadowState;
      this.selectedIndex = selectedIndex;
      this.floatValue = floatValue;
      this.ratioState = ratioState;
      this.extraStateA = extraStateA;
      this.extraStateB = extraStateB;
      this.extraStateC = extraStateC;
      this.extraStateD = extraStateD;
      this.extraStateE = extraStateE;
      this.extraStateF = extraStateF;
      this.extraStateG = extraStateG;
      this.textState = textState;
      this.labelState = labelState;
      this.iconState = iconState;
      this.badgeState = badgeState;
      this.weightState = weightState;
      this.typeface = typeface;
      this.tintState = tintState;
      this.titleTextState = titleTextState;
   }

   /**
    * Called by Compose with the Composer and the changed bit mask; it always returns Unit, after
    * either skipping or registering the four effects.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Nothing changed since the last composition: skip this group.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         // Skipping leaves the slot table as it is, so no block is rebuilt and no effect key is
         // compared.
         composer.skipToGroupEnd();
      } else {
         // Reading these State values during composition subscribes this scope, so later writes to
         // them cause a recomposition.
         ScreenState screenState = (ScreenState) this.valueState.getValue();
         Object sessionValue = this.sessionHolder.state.getValue();
         String title = (String) this.titleState.getValue();
         // Boxed as an Integer key, so a new ScreenState instance counts as a change even when it
         // equals the old one.
         Integer screenIdentity = System.identityHashCode(screenState);
         // Each effect gets its own replace group with a distinct constant key, which keeps its
         // remembered block in a separate slot range.
         composer.startReplaceGroup(831282710);
         // The non-short-circuit | is required: each changed or changedInstance call records its
         // argument in the slot table, so all must run in the same order on every composition.
         // changed compares by equals, changedInstance by reference.
         boolean expiryInvalid = composer.changed(this.titleState) | composer.changed(this.subtitleState) | composer.changedInstance(screenState)
               | composer.changed(this.flagState) | composer.changedInstance(this.keyHolder) | composer.changed(this.dataState)
               | composer.changed(this.keySet) | composer.changedInstance(this.context) | composer.changed(this.loadingState)
               | composer.changed(this.errorState) | composer.changed(this.allowedKeys) | composer.changed(this.hiddenKeys)
               | composer.changed(this.labelMap) | composer.changed(this.routeName) | composer.changedInstance(this.navigator)
               | composer.changed(this.searchState) | composer.changed(this.enabled) | composer.changed(this.tagName)
               | composer.changed(this.itemsState) | composer.changed(this.selectionState) | composer.changed(this.sortState)
               | composer.changedInstance(this.tabs) | composer.changed(this.pageState) | composer.changedInstance(this.pager)
               | composer.changed(this.hoverState) | composer.changed(this.focusState) | composer.changed(this.pressState)
               | composer.changed(this.resumeState) | composer.changedInstance(this.repository) | composer.changedInstance(this.settings)
               | composer.changed(this.accountId) | composer.changed(this.compact) | composer.changed(this.theme)
               | composer.changed(this.animated) | composer.changedInstance(this.menuItems) | composer.changedInstance(this.timestamps)
               | composer.changed(this.lazyState) | composer.changed(this.cacheMap) | composer.changedInstance(this.listeners)
               | composer.changed(this.scrollState) | composer.changed(this.offsetState) | composer.changed(this.widthState)
               | composer.changed(this.heightState) | composer.changed(this.alphaState) | composer.changed(this.dispatcher)
               | composer.changed(this.progressState) | composer.changed(this.stateMap) | composer.changed(this.columns)
               | composer.changed(this.countState) | composer.changed(this.maxItems) | composer.changed(this.minItems)
               | composer.changed(this.scope) | composer.changed(this.messages) | composer.changed(this.pageSize)
               | composer.changed(this.indexState) | composer.changedInstance(this.layoutParams) | composer.changed(this.visible)
               | composer.changedInstance(this.graphics) | composer.changed(this.anchorState) | composer.changed(this.dragOffsetState)
               | composer.changed(this.density) | composer.changed(this.insets) | composer.changed(this.focusable)
               | composer.changed(this.clock);
         // Yields the block stored on the last composition, or Composer's Empty sentinel the first
         // time this group runs.
         Object expiryEffect = composer.rememberedValue();
         // One sentinel lookup serves all four remembered-value checks below.
         Object empty = Composer.Companion.getEmpty();
         // Example: on the first composition the Empty check alone forces creation; afterwards a
         // single input that differs from its recorded value is enough to replace the stored
         // block.
         if (expiryInvalid || expiryEffect == empty) {
            // Captured values outside the check above, such as elevationState and typeface, do not
            // cause a rebuild when they change.
            expiryEffect = new CacheExpiryLoader(this.sessionHolder, this.titleState, this.subtitleState, screenState, this.flagState, this.pageState, this.dispatcher, this.errorState, this.pressState, this.stateMap, this.resumeState, this.columns, this.progressState, this.elevationState, this.rotationState, this.hoverState, this.shapeState, this.orderedMap, this.maxItems, this.minItems, this.scope, this.messages, this.pageSize, this.itemsState, this.selectionState, this.sortState, this.timestamps, this.intState, this.countState, this.boolState, this.visible, this.lazyState, this.density, this.layoutParams, this.transitionSpec, this.insets, this.focusable, this.clock, this.dragOffsetState, this.graphics, this.anchorState, this.listeners, this.accountId, this.menuItems, this.sizeState, this.dataState, this.scrollState, this.offsetState, this.searchState, this.loadingState, this.widthState, this.heightState, this.rectState, this.alphaState, this.shadowState, this.focusState, this.selectedIndex, this.floatValue, this.ratioState, this.keyHolder, this.context, this.enabled, this.keySet, this.routeName, this.navigator, this.allowedKeys, this.hiddenKeys, this.labelMap, this.extraStateA, this.extraStateB, this.extraStateC, this.tabs, this.pager, this.extraStateD, this.extraStateE, this.extraStateF, this.extraStateG, this.textState, this.tagName, this.labelState, this.iconState, this.compact, this.theme, this.repository, this.settings, this.animated, this.badgeState, this.cacheMap, this.indexState, this.weightState, this.typeface, this.tintState, null);
            // Storing the block lets the next composition reuse it when nothing checked has
            // changed.
            composer.updateRememberedValue(expiryEffect);
         }

         // The cast holds because only CacheExpiryLoader instances are stored in this slot.
         Function2 expiryBlock = (Function2) expiryEffect;
         composer.endReplaceGroup();
         // LaunchedEffect restarts only when one of its three keys changes; a rebuilt expiryBlock
         // alone is not picked up by the running coroutine. Example: the same session and title
         // with a new ScreenState instance give a new identity key, so the effect restarts.
         EffectsKt.LaunchedEffect(sessionValue, title, screenIdentity, expiryBlock, composer, 0);

         // The message is the only key of the second effect, so it relaunches whenever the message
         // changes but not when the same message arrives twice in a row.
         String message = ((ChannelSnapshot) this.dataState.getValue()).message;
         // Separate group key so this remembered block does not share a slot with the expiry
         // block.
         composer.startReplaceGroup(831311189);
         // Only three inputs matter here, so changes to the other fields leave the stored
         // ToastNotifier in place.
         boolean toastInvalid = composer.changed(this.dataState) | composer.changedInstance(this.context) | composer.changedInstance(this.repository);
         Object toastEffect = composer.rememberedValue();
         if (toastInvalid || toastEffect == empty) {
            // Captures just the context, the repository and the snapshot state.
            toastEffect = new ToastNotifier(this.context, this.repository, this.dataState, null);
            composer.updateRememberedValue(toastEffect);
         }

         Function2 toastBlock = (Function2) toastEffect;
         composer.endReplaceGroup();
         // The flag argument 0 tells LaunchedEffect that no key stability was inferred, so it
         // compares the keys itself.
         EffectsKt.LaunchedEffect(message, toastBlock, composer, 0);

         // Each field is read from the snapshot state separately; together they form the fallback
         // effect's keys.
         Set ids = ((ChannelSnapshot) this.dataState.getValue()).ids;
         String selectorTitle = (String) this.titleState.getValue();
         // Turned into a List before use as a key, so restarts follow list equality against the
         // previous composition's value.
         List channels = ((ChannelSnapshot) this.dataState.getValue()).channels.toList();
         composer.startReplaceGroup(831324793);
         // Unlike the expiry check, this one includes colorState and leaves out most layout and
         // navigation inputs.
         boolean fallbackInvalid = composer.changed(this.dataState) | composer.changed(this.titleState) | composer.changedInstance(this.repository)
               | composer.changedInstance(this.timestamps) | composer.changedInstance(this.listeners) | composer.changed(this.flagState)
               | composer.changed(this.errorState) | composer.changed(this.countState) | composer.changed(this.hoverState)
               | composer.changed(this.pressState) | composer.changed(this.colorState) | composer.changed(this.subtitleState);
         Object fallbackEffect = composer.rememberedValue();
         if (fallbackInvalid || fallbackEffect == empty) {
            // Captures the repository, the snapshot and title states and the selection states that
            // the coroutine reads or writes.
            fallbackEffect = new FallbackIdSelector(this.repository, this.dataState, this.titleState, this.titleTextState, this.orderedMap, this.timestamps, this.intState, this.listeners, this.flagState, this.errorState, this.countState, this.boolState, this.selectedIndex, this.floatValue, this.ratioState, this.hoverState, this.pressState, this.colorState, this.subtitleState, this.textState, this.extraStateD, this.shapeState, null);
            composer.updateRememberedValue(fallbackEffect);
         }

         Function2 fallbackBlock = (Function2) fallbackEffect;
         composer.endReplaceGroup();
         // A change to the id set, the current title or the channel list relaunches the fallback
         // coroutine.
         EffectsKt.LaunchedEffect(ids, selectorTitle, channels, fallbackBlock, composer, 0);

         // titleText and streamTitle come from two different states; both are keys below, so a
         // change to either restarts the stream effect.
         String titleText = (String) this.titleTextState.getValue();
         String streamTitle = (String) this.titleState.getValue();
         composer.startReplaceGroup(831389245);
         // This check covers the stream selector's own inputs, such as dismissible, scrollSpec and
         // the key sets, together with the shared title, flag and error states.
         boolean streamInvalid = composer.changed(this.titleState) | composer.changed(this.dismissible) | composer.changed(this.messages)
               | composer.changed(this.scrollSpec) | composer.changed(this.cacheMap) | composer.changed(this.allowedKeys)
               | composer.changed(this.hiddenKeys) | composer.changed(this.labelMap) | composer.changedInstance(this.layoutParams)
               | composer.changed(this.errorState) | composer.changed(this.countState) | composer.changed(this.flagState)
               | composer.changed(this.stateMap) | composer.changed(this.scope) | composer.changed(this.pageSize)
               | composer.changed(this.pressState);
         Object streamEffect = composer.rememberedValue();
         if (streamInvalid || streamEffect == empty) {
            // The block is built into a local and stored first, then assigned to streamEffect,
            // which leaves the same result as the other three effects.
            StreamSelector selector = new StreamSelector(this.dismissible, this.messages, this.orderedMap, this.stateMap, this.titleTextState, this.titleState, this.scrollSpec, this.cacheMap, this.layoutParams, this.allowedKeys, this.hiddenKeys, this.labelMap, this.errorState, this.countState, this.flagState, this.scope, this.pageSize, this.pressState, this.textState, this.extraStateD, this.shapeState, null);
            composer.updateRememberedValue(selector);
            streamEffect = selector;
         }

         // The cast holds because only StreamSelector instances are stored in this slot.
         Function2 streamBlock = (Function2) streamEffect;
         composer.endReplaceGroup();
         // Keyed on two title strings and the constructor-fixed hint, so only the titles can
         // restart this effect during the life of one instance.
         EffectsKt.LaunchedEffect(titleText, streamTitle, this.hint, streamBlock, composer, 0);
      }
      // Compose lambdas of this shape return Unit whether they skipped or composed.
      return Unit.INSTANCE;
   }
}

package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Composable content that remembers a ChannelPlaybackSync effect and hands it to androidx.compose.runtime.EffectsKt.LaunchedEffect together
 * with current state values as keys.
 */
public final class SearchResultsComposable implements kotlin.jvm.functions.Function2 {
   public final String $text;
   public final int $count;
   public final List $items;
   public final boolean $selected;
   public final androidx.compose.runtime.MutableState name;
   public final androidx.compose.runtime.MutableState subtitle;
   public final androidx.compose.runtime.MutableState label;
   public final kotlin.jvm.functions.Function1 onClick;
   public final Map options;
   public final androidx.compose.runtime.MutableState key;
   public final androidx.compose.runtime.MutableState icon;
   public final androidx.compose.runtime.MutableState expanded;
   public final androidx.compose.runtime.MutableState focused;
   public final androidx.compose.runtime.MutableState enabled;
   public final androidx.compose.runtime.MutableState theme;
   public final androidx.compose.runtime.MutableState handler;
   public final LinkedHashMap cache;
   public final androidx.compose.runtime.MutableState pressed;

   public SearchResultsComposable(String $text, int $count, List $items, boolean $selected, androidx.compose.runtime.MutableState name, androidx.compose.runtime.MutableState subtitle, androidx.compose.runtime.MutableState label, kotlin.jvm.functions.Function1 onClick, Map options, androidx.compose.runtime.MutableState key, androidx.compose.runtime.MutableState icon, androidx.compose.runtime.MutableState expanded, androidx.compose.runtime.MutableState focused, androidx.compose.runtime.MutableState enabled, androidx.compose.runtime.MutableState theme, androidx.compose.runtime.MutableState handler, LinkedHashMap cache, androidx.compose.runtime.MutableState pressed) {
      this.$text = $text;
      this.$count = $count;
      this.$items = $items;
      this.$selected = $selected;
      this.name = name;
      this.subtitle = subtitle;
      this.label = label;
      this.onClick = onClick;
      this.options = options;
      this.key = key;
      this.icon = icon;
      this.expanded = expanded;
      this.focused = focused;
      this.enabled = enabled;
      this.theme = theme;
      this.handler = handler;
      this.cache = cache;
      this.pressed = pressed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedFlags) {
      List items = this.$items;
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
      // When the low two bits of changedFlags equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd()
      // runs and no effect is built.
      if ((((Number)changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         QuickZapPlaybackAnchor anchor = (QuickZapPlaybackAnchor)this.theme.getValue();
         String labelValue = (String)this.label.getValue();
         // count and selected are boxed so they can sit in the Object key array.
         Integer count = this.$count;
         Boolean selected = this.$selected;
         String nameValue = (String)this.name.getValue();
         String subtitleValue = (String)this.subtitle.getValue();
         kotlin.Pair handlerValue = (kotlin.Pair)this.handler.getValue();
         // These nine values are read at this composition and passed as keys alongside the effect.
         Object[] effectKeys = new Object[]{anchor, labelValue, this.$text, count, items, selected, nameValue, subtitleValue, handlerValue};
         // startReplaceGroup here and endReplaceGroup() below bracket the remembered value. Every path through this branch
         // calls both, so keep them paired.
         composer.startReplaceGroup(828987874);
         // cache, theme, handler and pressed are left out of this check. A change to only those
         // does not build a new ChannelPlaybackSync.
         boolean changed = composer.changed(this.name) | composer.changed(this.subtitle) | composer.changed(this.label) | composer.changed(this.onClick) | composer.changed(this.$selected);
         changed = changed | composer.changed(this.options);
         changed = composer.changed(items) | changed;
         changed = changed | composer.changed(this.key);
         changed = changed | composer.changed(this.icon) | composer.changed(this.expanded) | composer.changed(this.focused) | composer.changed(this.$count) | composer.changed(this.enabled);
         Object remembered = composer.rememberedValue();
         // A new effect is built when an input changed or nothing has been remembered yet, which
         // is when remembered equals androidx.compose.runtime.Composer.Companion.getEmpty().
         if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            ChannelPlaybackSync sync = new ChannelPlaybackSync(this.onClick, this.$selected, this.options, this.$items, this.cache, this.$count, this.theme, this.name, this.subtitle, this.handler, this.label, this.pressed, this.key, this.icon, this.expanded, this.focused, this.enabled, null);
            composer.updateRememberedValue(sync);
            remembered = sync;
         }

         kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2)remembered;
         composer.endReplaceGroup();
         androidx.compose.runtime.EffectsKt.LaunchedEffect(effectKeys, effect, composer, 0);
      }

      return kotlin.Unit.INSTANCE;
   }
}

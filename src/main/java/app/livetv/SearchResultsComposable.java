/*
 * Body that, unless its skip test passes, reads nine current values into a key array and runs a
 * remembered ChannelPlaybackSync effect keyed by them through q0.o_2.j. The effect object is
 * rebuilt only when some captured holder, callback, map, list, count or selection flag reports a
 * change, or when P returns the q0.k_2.a marker; otherwise the stored one is reused.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchResultsComposable implements lg.f_2 {
   public final String $text;
   public final int $count;
   public final List $items;
   public final boolean $selected;
   public final q0.b1_2 name;
   public final q0.b1_2 subtitle;
   public final q0.b1_2 label;
   public final lg.d_2 onClick;
   public final Map options;
   public final q0.b1_2 key;
   public final q0.b1_2 icon;
   public final q0.b1_2 expanded;
   public final q0.b1_2 focused;
   public final q0.b1_2 enabled;
   public final q0.b1_2 theme;
   public final q0.b1_2 handler;
   public final LinkedHashMap cache;
   public final q0.b1_2 pressed;

   public SearchResultsComposable(String $text, int $count, List $items, boolean $selected, q0.b1_2 name, q0.b1_2 subtitle, q0.b1_2 label, lg.d_2 onClick, Map options, q0.b1_2 key, q0.b1_2 icon, q0.b1_2 expanded, q0.b1_2 focused, q0.b1_2 enabled, q0.b1_2 theme, q0.b1_2 handler, LinkedHashMap cache, q0.b1_2 pressed) {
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
   public final Object n(Object composerArg, Object changedFlags) {
      List items = this.$items;
      q0.n_2 composer = (q0.n_2)composerArg;
      // Skip test: the low two bits of changedFlags must equal 2 and composer.G() must be true;
      // flags 6 give 6&3 = 2, while flags 7 give 3 and always take the full path.
      if ((((Number)changedFlags).intValue() & 3) == 2 && composer.G()) {
         composer.T();
      } else {
         QuickZapPlaybackAnchor anchor = (QuickZapPlaybackAnchor)this.theme.getValue();
         String labelValue = (String)this.label.getValue();
         Integer count = this.$count;
         Boolean selected = this.$selected;
         String nameValue = (String)this.name.getValue();
         String subtitleValue = (String)this.subtitle.getValue();
         vf.l_2 handlerValue = (vf.l_2)this.handler.getValue();
         // The key array is built on every full pass from the holders' current values, while the
         // effect object below may be reused.
         Object[] effectKeys = new Object[]{anchor, labelValue, this.$text, count, items, selected, nameValue, subtitleValue, handlerValue};
         // Z with a fixed key is called before the remembered-value lookup, and r(false) after it.
         composer.Z(828987874);
         // Bitwise | rather than || makes every f, g and d call run, so each input is checked on
         // every pass even after one reports a change.
         boolean changed = composer.f(this.name) | composer.f(this.subtitle) | composer.f(this.label) | composer.f(this.onClick) | composer.g(this.$selected);
         changed = changed | composer.f(this.options);
         changed = composer.f(items) | changed;
         changed = changed | composer.f(this.key);
         changed = changed | composer.f(this.icon) | composer.f(this.expanded) | composer.f(this.focused) | composer.d(this.$count) | composer.f(this.enabled);
         Object remembered = composer.P();
         if (changed || remembered == q0.k_2.a) {
            // Its constructor also takes cache, theme, handler and pressed, with null as the final
            // argument.
            ChannelPlaybackSync sync = new ChannelPlaybackSync(this.onClick, this.$selected, this.options, this.$items, this.cache, this.$count, this.theme, this.name, this.subtitle, this.handler, this.label, this.pressed, this.key, this.icon, this.expanded, this.focused, this.enabled, null);
            composer.k0(sync);
            remembered = sync;
         }

         lg.f_2 effect = (lg.f_2)remembered;
         composer.r(false);
         q0.o_2.j(effectKeys, effect, composer);
      }

      return vf.b0_2.a;
   }
}

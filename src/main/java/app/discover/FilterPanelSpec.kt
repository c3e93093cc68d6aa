package app.discover

/** What a filter panel contains. */
public data class FilterPanelSpec(public val id: Confidence, public val title: String, public val hint: String?, public val sections: List<FilterPanelSection>, public val closeOnSelect: Boolean) {
    /** Item count and column count of each section. */
    public fun toSectionItems(): ArrayList<PanelSectionShape> {
      // The list is presized and gets one entry per section, in order; an empty section gives
      // count 0.
      val list = ArrayList<PanelSectionShape>(sections.size)
      for (section in sections) {
        list.add(PanelSectionShape(section.options.size, section.columns))
      }
      return list
    }

}

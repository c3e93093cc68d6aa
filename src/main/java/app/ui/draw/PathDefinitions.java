/*
 * Fixed geometry for three rows. dashSpecs holds stroke width, path data in SVG command syntax and
 * an animated flag for each row. progressSpecs holds three entries at y 318, 426 and 534. In both
 * lists the outer two entries pass true and the middle one passes false.
 */
package app.ui.draw;

import java.util.List;

import app.tv.lists.ListUtils2;

public abstract class PathDefinitions {
    public static final List dashSpecs = (List) ListUtils2.listOf(new StrokeSpec[]{
        new StrokeSpec(27.0f, "M520 323 H575 C610 323 650 404 700 404 H735", true),
        new StrokeSpec(18.0f, "M520 426 H735", false),
        new StrokeSpec(27.0f, "M520 529 H575 C610 529 650 448 700 448 H735", true)
    });

    public static final List progressSpecs = (List) ListUtils2.listOf(new ProgressSpec[]{
        new ProgressSpec(318.0f, 27.0f, true),
        new ProgressSpec(426.0f, 28.0f, false),
        new ProgressSpec(534.0f, 27.0f, true)
    });
}

package app.ui.draw;

import i1.BrushFactory;
import i1.PathBuilder;

import kotlin.LazyKt;
import androidx.compose.ui.graphics.vector.PathParser;

import java.util.ArrayList;

import m1.PathNodes;

import kotlin.Lazy;

import app.sync3.ValueSupplier;

public abstract class Icons {
    public static final Lazy lazyIcon1;
    public static final Lazy lazyIcon2;
    public static final Lazy lazyIcon3;
    public static final Lazy lazyIcon4;
    public static final Lazy lazyIcon5;
    public static final Lazy lazyIcon6;
    public static final Lazy lazyIcon7;
    public static final Lazy lazyIcon8;

    static {
        // ValueSupplier ids 9 to 16 map in order to lazyIcon1 to lazyIcon8, so keep the two
        // sequences in step.
        lazyIcon1 = LazyKt.lazy(new ValueSupplier(9));
        lazyIcon2 = LazyKt.lazy(new ValueSupplier(10));
        lazyIcon3 = LazyKt.lazy(new ValueSupplier(11));
        lazyIcon4 = LazyKt.lazy(new ValueSupplier(12));
        lazyIcon5 = LazyKt.lazy(new ValueSupplier(13));
        lazyIcon6 = LazyKt.lazy(new ValueSupplier(14));
        lazyIcon7 = LazyKt.lazy(new ValueSupplier(15));
        lazyIcon8 = LazyKt.lazy(new ValueSupplier(16));
    }

    /**
     * Every call builds a new path from pathData. Nothing is cached here, so callers that draw
     * repeatedly should keep the result.
     */
    public static PathBuilder buildPath(String pathData) {
        PathParser pathFactory = new PathParser();
        pathFactory.parsePathString(pathData);
        PathBuilder pathBuilder = BrushFactory.createPath();
        return PathNodes.toPath(
            (ArrayList) pathFactory.toNodes(), pathBuilder
        );
    }
}

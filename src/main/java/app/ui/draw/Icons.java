/*
 * Declares eight Tags fields and a helper that turns a path data string into a path. Each field is
 * made by passing a_2.K a ValueSupplier, and each supplier gets its own argument from 9 to 16.
 * buildPath feeds the string to a new c_2 instance. It then passes that instance's q list,
 * together with a fresh path from BrushFactory.createPath, to PathNodes.toPath.
 */
package app.ui.draw;

import i1.BrushFactory;
import i1.PathBuilder;

import io.sentry.config.a_2;
import io.sentry.internal.debugmeta.c_2;

import java.util.ArrayList;

import m1.PathNodes;

import vf.Tags;

import app.sync3.ValueSupplier;

public abstract class Icons {
    public static final Tags lazyIcon1;
    public static final Tags lazyIcon2;
    public static final Tags lazyIcon3;
    public static final Tags lazyIcon4;
    public static final Tags lazyIcon5;
    public static final Tags lazyIcon6;
    public static final Tags lazyIcon7;
    public static final Tags lazyIcon8;

    static {
        lazyIcon1 = a_2.K(new ValueSupplier(9));
        lazyIcon2 = a_2.K(new ValueSupplier(10));
        lazyIcon3 = a_2.K(new ValueSupplier(11));
        lazyIcon4 = a_2.K(new ValueSupplier(12));
        lazyIcon5 = a_2.K(new ValueSupplier(13));
        lazyIcon6 = a_2.K(new ValueSupplier(14));
        lazyIcon7 = a_2.K(new ValueSupplier(15));
        lazyIcon8 = a_2.K(new ValueSupplier(16));
    }

    public static PathBuilder buildPath(String pathData) {
        c_2 pathFactory = new c_2(12);
        pathFactory.m(pathData);
        PathBuilder pathBuilder = BrushFactory.createPath();
        // The q field is read only after m has been called with the path data.
        return PathNodes.toPath(
            (ArrayList) pathFactory.q, pathBuilder
        );
    }
}

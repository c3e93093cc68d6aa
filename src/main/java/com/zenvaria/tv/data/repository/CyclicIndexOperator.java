package com.zenvaria.tv.data.repository;

import java.util.ArrayList;
import java.util.function.IntUnaryOperator;

/** Maps an index to the next one, wrapping around at the end of the list. */
public final class CyclicIndexOperator implements IntUnaryOperator {
  public final ArrayList items;

  public CyclicIndexOperator(ArrayList items) {
    this.items = items;
  }

  @Override
  public IntUnaryOperator andThen(IntUnaryOperator after) {
    return IntUnaryOperator.super.andThen(after);
  }

  @Override
  public final int applyAsInt(int i) {
    // Wraps to 0 after the last index, e.g. size 3 maps 2 to 0. An empty list throws
    // ArithmeticException.
    return (i + 1) % items.size();
  }

  @Override
  public IntUnaryOperator compose(IntUnaryOperator before) {
    return IntUnaryOperator.super.compose(before);
  }
}

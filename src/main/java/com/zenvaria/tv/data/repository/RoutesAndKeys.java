/*
 * Pairs a list of Stream2 routes with a list of String keys.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Stream2;
import java.util.ArrayList;

public final class RoutesAndKeys {
  private final ArrayList<String> keys;
  private final ArrayList<Stream2> routes;

  public RoutesAndKeys(ArrayList<Stream2> routes, ArrayList<String> keys) {
    // The lists are stored as given and not copied, so the getters expose the same lists the
    // caller passed in.
    this.routes = routes;
    this.keys = keys;
  }

  public final ArrayList<String> getKeys() {
    return this.keys;
  }

  public final ArrayList<Stream2> getRoutes() {
    return this.routes;
  }
}

/*
 * Gson type token that captures List<? extends CatalogItem>, so Gson can deserialize JSON arrays
 * into catalog item lists despite erasure.
 */
package com.zenvaria.tv.data.repository;

import com.google.gson.reflect.TypeToken;
import com.zenvaria.tv.data.model.CatalogItem;

import java.util.List;

public final class CatalogItemListTypeToken extends TypeToken<List<? extends CatalogItem>> {

 public CatalogItemListTypeToken() {

 } public CatalogItemListTypeToken(int i) {

  this();

 }

}

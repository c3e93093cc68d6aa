/*
 * Reads a cached first page of collection items from a JSON file under the app cache directory. It
 * returns the page only if the page is less than a day old and holds at least one playable item;
 * otherwise it returns null. n builds a fresh instance through v with the given continuation and
 * runs z on it, and z does all its work with no suspension point. The file for cacheKey lives in
 * the collection_first_page_v1 folder. A fresh read bumps the file's modified time, and a file
 * that fails to read, parse or validate is deleted.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;
import app.home.CategoryFilter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class CachedFirstPageLoader extends cg.i_2 implements lg.f_2 {
    public final com.zenvaria.tv.ui.screens.collections.CollectionsViewModel repository;
    public final String cacheKey;

    public CachedFirstPageLoader(com.zenvaria.tv.ui.screens.collections.CollectionsViewModel collectionsViewModel, String str, ag.d_2 continuation) {
        super(2, continuation);
        repository = collectionsViewModel;
        cacheKey = str;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new com.zenvaria.tv.ui.screens.collections.CachedFirstPageLoader(
                repository, cacheKey, continuation);
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        return ((com.zenvaria.tv.ui.screens.collections.CachedFirstPageLoader) v((ag.d_2)obj2, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        ve.l_2 parser = CacheFileNames.jsonParser;
        com.zenvaria.tv.ui.screens.collections.CollectionsViewModel viewModel = repository;
        viewModel.getClass();
        File file = new File(viewModel.context.getCacheDir(), "collection_first_page_v1");
        long currentTimeMillis = java.lang.System.currentTimeMillis();
        File file2 = CacheFileNames.cacheFileFor(file, cacheKey);
        if (file2.isFile()) {
            try {
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file2), ug.b_2.a);
                com.zenvaria.tv.ui.screens.collections.CachedCollection cachedCollection;
                try {
                    // If parsing throws, ng.a_2.n(reader, e) runs and the error is rethrown. It
                    // then reaches the outer catch, so a corrupt file ends in deletion and a null
                    // result.
                    cachedCollection = (com.zenvaria.tv.ui.screens.collections.CachedCollection)CacheFileNames.jsonParser.d(reader, com.zenvaria.tv.ui.screens.collections.CachedCollection.class);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } catch(Throwable e2) {
                        ng.a_2.n(reader, e);
                        throw e2;
                    }
                }
                reader.close();
                // Age is measured from the savedAtMs stored inside the file; 86400000 ms is 24
                // hours. A future savedAtMs gives a negative age and is rejected. For example, an
                // entry saved at 1000 and read at 86401000 has age 86400000, fails the check and
                // returns null, but the file is not deleted because no exception occurred.
                long age = currentTimeMillis - cachedCollection.getSavedAtMs();
                if (0 <= age && age < 86400000) {
                    List items = cachedCollection.getItems();
                    // A fresh entry with no item list throws here. The outer catch then deletes
                    // the file and the method returns null.
                    if (items == null)
                    {
                        throw new IllegalStateException("Required value was null.");
                    }
                    Iterable<MediaItem> mediaItems = (Iterable)items;
                    // Each cached item is rebuilt through copyWithDefaults before filtering. The
                    // value from wf.q_2.t only sizes the new list up front.
                    ArrayList newList = new ArrayList(wf.q_2.t(mediaItems, 10));
                    for (MediaItem mediaItem : mediaItems) {
                        newList.add(MediaItem.copyWithDefaults(mediaItem, null, null, null, null, null, null, null, null, null, null, null, null, 0, false, null, null, null,
                                false, null, null, null, null, null, null, 0L, null, false, null, null, null, null, -1, 65535));
                    }
                    CategoryFilter filter = CategoryFilter.INSTANCE;
                    ArrayList playableList = new ArrayList();
                    for (Object item : newList) {
                        // Items rejected by isPlayableItem are dropped. If none remain, the result
                        // is null, the same as for a stale or missing file, so callers cannot tell
                        // these cases apart.
                        if (CategoryFilter.isPlayableItem((MediaItem) item)) {
                            playableList.add(item);
                        }
                    }
                    // This runs on every fresh read, even when the filtered list is empty and null
                    // is returned. The savedAtMs inside the file is left unchanged, so freshness
                    // is still judged from the original save time.
                    file2.setLastModified(currentTimeMillis);
                    return playableList.isEmpty() ? null : playableList;
                }
                return null;
            } catch (Exception exception) {
                // An unreadable or invalid cache file is removed below
            }
            // Reached only after an exception while reading, parsing or checking a fresh entry.
            // The file is removed so the next call finds no file and returns null at once.
            file2.delete();
        }
        return null;
    }
}

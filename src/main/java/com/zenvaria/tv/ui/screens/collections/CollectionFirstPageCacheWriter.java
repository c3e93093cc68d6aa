/*
 * Coroutine body that saves the playable part of a collection's first page into the app cache
 * directory, in a file chosen from the cache key. It keeps only the items that
 * CategoryFilter.isPlayableItem accepts and serializes them with a timestamp to a temporary file.
 * It then renames that file over the target and sets the target's modification time. Finally it
 * trims the directory by deleting the files beyond sixty with the earliest modification times. A
 * failure during the write deletes the temporary file and skips the trim.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.coroutine.context.Continuation;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import app.home.CategoryFilter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import lg.Function2;
import app.ui.details.IntrinsicHelpers;
import ug.Charsets;
import vf.Unit;
import wg.CoroutineScope;

public final class CollectionFirstPageCacheWriter extends SuspendLambda implements Function2 {
    public final CollectionsViewModel viewModel;
    public final String cacheKey;
    public final ArrayList items;

    public CollectionFirstPageCacheWriter(CollectionsViewModel collectionsViewModel, String str, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.viewModel = collectionsViewModel;
        this.cacheKey = str;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new CollectionFirstPageCacheWriter(this.viewModel, this.cacheKey, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CollectionFirstPageCacheWriter collectionFirstPageCacheWriter = (CollectionFirstPageCacheWriter) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        collectionFirstPageCacheWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.J(obj);
        ve.l_2 serializer = CacheFileNames.serializer;
        File file = new File(this.viewModel.context.getCacheDir(), "collection_first_page_v1");
        // One timestamp goes both into the serialized record and onto the file's last-modified
        // time, so the trim order below follows the stored time.
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.cacheKey;
        Iterable iterable = this.items;
        CategoryFilter categoryFilter = CategoryFilter.INSTANCE;
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            if (CategoryFilter.isPlayableItem((MediaItem) obj2)) {
                arrayList.add(obj2);
            }
        }
        // An empty playable list writes nothing and leaves any existing cache file and the
        // directory as they are.
        if (!arrayList.isEmpty()) {
            File cacheFileFor = CacheFileNames.cacheFileFor(file, str);
            // The temporary file sits in the same directory as the target and shares its name with
            // ".tmp" appended, so the rename moves it within one directory.
            File file2 = new File(file, IntrinsicHelpers.concatStrings(cacheFileFor.getName(), ".tmp"));
            // Written to a temporary file first, then renamed over the cache file
            try {
                file.mkdirs();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file2), Charsets.UTF_8);
                try {
                    CacheFileNames.serializer.m(new CachedCollection(currentTimeMillis, arrayList), outputStreamWriter);
                } catch (Throwable t) {
                    ng.a_2.n(outputStreamWriter, t);
                    throw t;
                }
                outputStreamWriter.close();
                // If the rename fails, the temporary file is removed and the trim is skipped, so
                // no failed write leaves a ".tmp" file behind.
                if (!file2.renameTo(cacheFileFor)) {
                    file2.delete();
                    return Unit.INSTANCE;
                }
                cacheFileFor.setLastModified(currentTimeMillis);
            } catch (Exception unused) {
                // Catches directory, stream, serialization and rename exceptions alike; the
                // throwable rethrown above ends up here when it is an Exception.
                file2.delete();
                return Unit.INSTANCE;
            }
            // Keep at most 60 cache files, dropping the oldest ones
            File[] listFiles = file.listFiles(new CollectionFileFilter(0));
            if (listFiles != null && listFiles.length > 60) {
                // The listing is sorted with LastModifiedComparator, and listFiles.length - 60 of
                // the files are passed to delete; e.g. 63 files give 3 deletions.
                for (File oldFile : (List<File>) wf.o_2.s0((Iterable) wf.m_2.V(listFiles, new LastModifiedComparator()), listFiles.length - 60)) {
                    oldFile.delete();
                }
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * A one-argument suspend function that turns a ProviderResult's streams into playable sources for
 * the DetailsViewModel. invoke creates a new instance with the caller's continuation and runs
 * invokeSuspend on it directly with Unit. Both kind values run the same steps: drop streams whose
 * URL is null or fails the ug checks, group the rest with AppHelpers.groupStreams, and return what
 * DetailsViewModel.filterPlayableSources gives for that grouping.
 */
package app.details;

import app.coroutine.context.Continuation;
import app.holder.AppHelpers;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.ProviderResult;
import java.util.ArrayList;
import lg.Function1;
import vf.Unit;

public final class FilterNonMagnetLinksLambda extends SuspendLambda implements Function1 {
    /**
     * Only 0 and everything else are told apart. invoke keeps 0 as 0 and turns any other value,
     * for example 5, into 1 on the new instance.
     */
    public final int kind;
    public final ProviderResult providerResult;
    public final DetailsViewModel this$0;

    public FilterNonMagnetLinksLambda(DetailsViewModel viewModel, ProviderResult providerResult, Continuation continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.this$0 = viewModel;
        this.providerResult = providerResult;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        Continuation continuation = (Continuation) p1;
        switch (kind) {
            case 0:
                // Each call gets a fresh instance that carries the caller's continuation; this
                // instance is not reused.
                return new FilterNonMagnetLinksLambda(this.this$0, this.providerResult, continuation, 0).invokeSuspend(Unit.INSTANCE);
            default:
                return new FilterNonMagnetLinksLambda(this.this$0, this.providerResult, continuation, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    // Keeps streams with a non-blank URL that is not a magnet link.
    @Override
    public final Object invokeSuspend(Object result) {
        DetailsViewModel viewModel = this.this$0;
        ProviderResult providerResult = this.providerResult;
        switch (this.kind) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // The resume value goes to c_2.J before the filtering runs.
                    androidx.leanback.transition.c_2.J(result);
                    Iterable streams = (Iterable) providerResult.getStreams();
                    ArrayList filtered = new ArrayList<>();
                    for (Object element : streams) {
                        Stream2 stream = (Stream2) element;
                        String url = stream.getUrl();
                        // The URL is read a second time below, with "" used if that read returns
                        // null, so ug.r_2.w0 always gets a non-null string along with "magnet:"
                        // and true.
                        if (url == null || ug.l_2.Q0(url)) {
                            continue;
                        }
                        String url2 = stream.getUrl();
                        if (url2 == null) {
                            url2 = "";
                        }
                        if (!ug.r_2.w0(url2, "magnet:", true)) {
                            filtered.add(element);
                        }
                    }
                    // Grouping runs only on the filtered list, so entries that were dropped never
                    // reach groupStreams or filterPlayableSources.
                    ArrayList grouped = AppHelpers.groupStreams(filtered);
                    long[] delays = DetailsViewModel.DELAYS;
                    viewModel.getClass();
                    return DetailsViewModel.filterPlayableSources(grouped);
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    androidx.leanback.transition.c_2.J(result);
                    // Same steps as case 0. Make any change to the filter in both branches to keep
                    // the two kinds equal.
                    Iterable streams = (Iterable) providerResult.getStreams();
                    ArrayList filtered = new ArrayList<>();
                    for (Object element : streams) {
                        Stream2 stream = (Stream2) element;
                        String url = stream.getUrl();
                        if (url == null || ug.l_2.Q0(url)) {
                            continue;
                        }
                        String url2 = stream.getUrl();
                        if (url2 == null) {
                            url2 = "";
                        }
                        if (!ug.r_2.w0(url2, "magnet:", true)) {
                            filtered.add(element);
                        }
                    }
                    ArrayList grouped = AppHelpers.groupStreams(filtered);
                    long[] delays = DetailsViewModel.DELAYS;
                    viewModel.getClass();
                    return DetailsViewModel.filterPlayableSources(grouped);
                }
        }
    }
}

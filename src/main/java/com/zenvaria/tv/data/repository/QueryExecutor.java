package com.zenvaria.tv.data.repository;

public final class QueryExecutor {
    public static final QueryExecutor INSTANCE = new QueryExecutor();
    /**
     * One throttle shared by every caller of getQueries, so any state it keeps applies across all
     * of them.
     */
    private static final RequestThrottle queries = new RequestThrottle(new RepositoryLambda(6), 3);
    private static final kotlinx.coroutines.CoroutineDispatcher cpu = kotlinx.coroutines.Dispatchers.getDefault().limitedParallelism(1);
    public static final int $stable;

    static {
        $stable = 8;
    }

    /**
     * Runs the block on the cpu dispatcher.
     */
    public static Object runOnCpu(kotlin.jvm.functions.Function1 block, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        // Suspends the caller until block finishes on the shared cpu dispatcher.
        return kotlinx.coroutines.BuildersKt.withContext(cpu, new ChannelLoadCoroutine(block, null), completion);
    }

    public static RequestThrottle getQueries() {
        return queries;
    }
}

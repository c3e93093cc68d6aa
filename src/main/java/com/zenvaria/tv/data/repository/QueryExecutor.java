/*
 * Singleton holding two shared objects created once at class load. The first is a RequestThrottle
 * returned by getQueries. The second is the cpu object, which runOnCpu passes to wg.b0_2.G
 * together with the block wrapped in a ChannelLoadCoroutine.
 */
package com.zenvaria.tv.data.repository;

public final class QueryExecutor {
    public static final QueryExecutor INSTANCE = new QueryExecutor();
    private static final RequestThrottle queries = new RequestThrottle(new RepositoryLambda(6), 3);
    private static final wg.x_2 cpu = wg.k0.a.G0(1);
    public static final int $stable;

    static {
        $stable = 8;
    }

    /**
     * Runs the block on the cpu dispatcher.
     */
    public static Object runOnCpu(lg.d_2 block, cg.c_2 completion) {
        return wg.b0_2.G(cpu, new ChannelLoadCoroutine(block, null), completion);
    }

    public static RequestThrottle getQueries() {
        return queries;
    }
}

/*
 * Orders football guide games by the status AppHelpers.getGameStatus returns for each, using the
 * snapshot's stale value and the fixed nowMs, so every comparison made by one comparator uses the
 * same time. Each status becomes a rank: ordinal 0, 1 or 2 keeps that number and a null status
 * becomes 3, above every other rank. The two ranks are then passed to x3.m_2.d.
 */
package app.home;

import app.util.AppHelpers;
import com.zenvaria.tv.data.repository.FootballGuideGame;
import com.zenvaria.tv.data.repository.FootballGuideSnapshot;

import java.util.Comparator;

public final class HealthComparator implements Comparator {
    public final long nowMs;
    public final FootballGuideSnapshot repository;

    public HealthComparator(FootballGuideSnapshot footballGuideSnapshot, long j) {
        this.repository = footballGuideSnapshot;
        this.nowMs = j;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num;
        Integer num2;
        FootballGuideGame footballGuideGame = (FootballGuideGame) obj;
        FootballGuideSnapshot footballGuideSnapshot = this.repository;
        RequestContext gameStatus = AppHelpers.getGameStatus(footballGuideGame, footballGuideSnapshot.getStale(), this.nowMs);
        // A null status is turned into -1 so the nested checks can treat it as its own case.
        int ordinal = gameStatus == null ? -1 : gameStatus.ordinal();
        if (ordinal != -1) {
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // Any ordinal above 2 throws, so adding a constant to RequestContext
                        // without extending this chain makes compare fail for games with that
                        // status.
                        throw new androidx.datastore.preferences.protobuf.j1_2();
                    }
                    num = 2;
                } else {
                    num = 1;
                }
            } else {
                num = 0;
            }
        } else {
            num = 3;
        }
        // The second game is ranked the same way, and getStale is read again from the snapshot for
        // it.
        RequestContext gameStatus2 = AppHelpers.getGameStatus((FootballGuideGame) obj2, footballGuideSnapshot.getStale(), this.nowMs);
        int ordinal2 = gameStatus2 == null ? -1 : gameStatus2.ordinal();
        if (ordinal2 != -1) {
            if (ordinal2 != 0) {
                if (ordinal2 != 1) {
                    if (ordinal2 != 2) {
                        throw new androidx.datastore.preferences.protobuf.j1_2();
                    }
                    num2 = 2;
                } else {
                    num2 = 1;
                }
            } else {
                num2 = 0;
            }
        } else {
            num2 = 3;
        }
        // For example, a game with status ordinal 0 against one with a null status passes ranks 0
        // and 3.
        return x3.m_2.d(num, num2);
    }
}

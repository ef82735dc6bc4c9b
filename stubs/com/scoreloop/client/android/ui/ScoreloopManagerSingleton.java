// Stand-in for Scoreloop's score service, which no longer exists: it keeps each score handed in,
// in memory, for LeaderboardsScreenActivity to list.
package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.List;

public final class ScoreloopManagerSingleton {
    private static final ScoreloopManagerSingleton INSTANCE = new ScoreloopManagerSingleton();

    private final List<Double> mScores = new ArrayList<Double>();

    private ScoreloopManagerSingleton() {
    }

    public static ScoreloopManagerSingleton get() {
        return INSTANCE;
    }

    public void onGamePlayEnded(Double pScore, Integer pMode) {
        mScores.add(pScore);
    }

    List<Double> getScores() {
        return mScores;
    }
}

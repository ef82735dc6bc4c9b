// Stand-in for Scoreloop's leaderboard screen: lists the scores handed in, best first.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaderboardsScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Lists this run's scores of all modes; Scoreloop's screen loads per-mode leaderboards
        // from its server.
        List<Double> scores = new ArrayList<Double>(ScoreloopManagerSingleton.get().getScores());
        Collections.sort(scores, Collections.<Double>reverseOrder());
        List<String> rows = new ArrayList<String>();
        for (Double score : scores) {
            rows.add(String.valueOf(score.longValue()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}

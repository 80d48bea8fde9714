/*
 * A PlayFragment that loads the goal URL into the fragment_play_goal layout.
 */
package com.sollatro.im.ace;

public class PlayGoalFragment extends PlayFragment {

    @Override
    protected String getUrl() {
        return ApiUrls.getGoalUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_goal;
    }
}

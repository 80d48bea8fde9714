/*
 * Changes the profile header background when it is tapped. It finds the current drawable's place
 * in a list of backgrounds by the numeric tag on holderA's image, then shows the next entry on
 * holderB's image. It stores the choice in Conf through ConfDao, which getView reads back. getView
 * passes the same holder as both arguments.
 */
package com.sollatro.im.ace;

import android.view.View;

import com.sollatro.im.ace.data.Conf;

import java.sql.SQLException;

class HomeBgClickListener implements View.OnClickListener {
    final Lobby2Adapter adapter;
    final Lobby2Adapter.ViewHolder holderA;
    final Lobby2Adapter.ViewHolder holderB;
    final Conf conf;
    final ConfDao confDao;

    HomeBgClickListener(Lobby2Adapter adapter, Lobby2Adapter.ViewHolder holderA,  Lobby2Adapter.ViewHolder holderB, Conf conf, ConfDao confDao) {
        this.adapter = adapter;
        this.holderA = holderA;
        this.holderB = holderB;
        this.conf = conf;
        this.confDao = confDao;
    }

    // cycles the header background to the next entry and stores the choice
    @Override
    public void onClick(View v) {
        int[] bgs = {R.drawable.bg_home};
        int index = 0;
        for (int i = 0; i < bgs.length; i++) {
            // The tag must be a resource id whose string form parses as an integer, as getView
            // sets with setTag(resId); if nothing matches, index stays 0.
            if (bgs[i] == Integer.valueOf(holderA.homeBg.getTag().toString())) {
                index = i;
            }
        }
        // Wraps to the first entry past the end: with the single entry here, index 0 gives 0 + 1 =
        // 1, which is not less than 1, so bg_home is chosen again.
        int resId = bgs[index + 1 < bgs.length ? index + 1 : 0];
        holderB.homeBg.setImageResource(resId);
        holderB.homeBg.setTag(resId);
        conf.setResId(resId);
        try {
            confDao.save(conf);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

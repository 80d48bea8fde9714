/*
 * Shows a course's chapters as rows with a number, a title and a duration. A chapter is marked
 * checked when its idx is at or below currentIndex. A tap on a row calls SkipUtils.skipTo with the
 * chapter title and a URL that CourseCenter builds from the chapter. That call casts the adapter's
 * context to Activity, so the adapter must be constructed with an Activity.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.center.CourseCenter;
import com.sollatro.im.ace.data.entity.Chapter;
import com.sollatro.im.ace.ui.recycler.holder.ChapterHolder;
import com.sollatro.im.ace.util.SkipUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class ChapterAdapter extends RvAdapterExV1 {

    /**
     * Highest chapter idx that is shown as checked. It is compared with each chapter's idx, not
     * with list positions.
     */
    public int currentIndex = 0;

    public ChapterAdapter(List datas, Context context, int currentIndex) {
        super(datas, context);
        this.currentIndex = currentIndex;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindChapterHolder((ChapterHolder) holder, position);
    }


    public void bindChapterHolder(ChapterHolder holder, final int position) {
        try {
            final Chapter chapter = (Chapter) datas.get(position);
            // Example: with currentIndex 2, chapters whose idx is 0, 1 or 2 are checked, whatever
            // their place in the list.
            holder.ctvNum.setChecked(chapter.getIdx() <= currentIndex);
            // idx counts from zero, so idx 0 is shown as "1".
            holder.ctvNum.setText((chapter.getIdx() + 1) + "");
            holder.tvTitle.setText(chapter.getTitle());
            holder.tvDuration.setText(chapter.getDurationDisplay());
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context cast happens on the tap, not on the bind, so a non-Activity
                    // context fails only when a row is tapped.
                    SkipUtils.skipTo(chapter.getTitle(), CourseCenter.buildChapterUrl(chapter), (Activity) context);
                }
            }, holder.rootView);
        } catch (Throwable e) {
            // Bind errors are logged, and the row is left partly bound.
            LogUtils.e(e);
        }
    }

    public ChapterHolder createChapterHolder(ViewGroup parent, int viewType) {
        return new ChapterHolder(RvHelper.inflate(R.layout.item_chapter, parent));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createChapterHolder(parent, viewType);
    }
}

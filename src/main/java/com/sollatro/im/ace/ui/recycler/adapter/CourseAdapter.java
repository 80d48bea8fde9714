package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.Course;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.actvt.CourseActvt;
import com.sollatro.im.ace.ui.recycler.holder.CourseHolder;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;

import java.util.List;

/**
 * Course list showing each course's cover, title and reading progress.
 */
public class CourseAdapter extends RvAdapterExV1 {

    public CourseAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindCourseHolder((CourseHolder) holder, position);
    }


    public void bindCourseHolder(CourseHolder holder, final int position) {
        try {
            final Course course = (Course) datas.get(position);
            GlideUtils.loadUrlPlain(course.getCover(), holder.ivCover, context);
            holder.tvTitle.setText(course.getTitle());
            // Read and total counts are both stored zero-based, so each is shown plus one; readed
            // 2 and total 9 show as 3/10.
            holder.tvPro.setText("已学习" + (course.getReaded() + 1) + "/" + (course.getTotal() + 1) + "课");
            // The percent uses the same plus-one counts: 3 of 10 gives 30. Floating point avoids
            // integer truncation before rounding.
            holder.proMain.setProgress(Math.round( ((course.getReaded()+1)*100.0f)/(course.getTotal()+1)));

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, CourseActvt.class).putExtra("course", course));
                }
            }, holder.rootView);
        } catch (Throwable e) {
        }
    }

    public CourseHolder createCourseHolder(ViewGroup parent, int position) {
        return new CourseHolder(RvHelper.inflate(R.layout.item_course, parent));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createCourseHolder(parent, viewType);
    }
}

/*
 * Lists courses, each with a cover image, a title, a count of chapters read out of the total and a
 * progress bar in percent. A tap on a row starts CourseActvt with the Course itself as the
 * "course" extra, which compiles only because Course can be put into an Intent as Serializable or
 * Parcelable.
 */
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

public class CourseAdapter extends RvAdapterExV1 {

    public CourseAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindCourseHolder((CourseHolder) holder, position);
    }


    public void bindCourseHolder(CourseHolder holder, final int position) {
        // Any exception while binding is dropped without logging, so a failing row can show a mix
        // of new and old content.
        try {
            final Course course = (Course) datas.get(position);
            // The cover URL is loaded into the reused image view on each bind, which replaces the
            // image of the row's previous course.
            GlideUtils.loadUrlPlain(course.getCover(), holder.ivCover, context);
            holder.tvTitle.setText(course.getTitle());
            // readed is the count of chapters read (0 to total): 2 of 10 shows as 2/10 and 20.
            holder.tvPro.setText("已学习" + course.getReaded() + "/" + course.getTotal() + "课");
            // Floating point avoids integer truncation before rounding.
            holder.proMain.setProgress(Math.round((course.getReaded() * 100.0f) / course.getTotal()));

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole Course object goes along with the Intent, so CourseActvt does not
                    // need to look it up again.
                    context.startActivity(new Intent(context, CourseActvt.class).putExtra("course", course));
                }
            }, holder.rootView);
        } catch (Throwable e) {
        }
    }

    public CourseHolder createCourseHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(RvHelper.inflate(R.layout.item_course, parent));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createCourseHolder(parent, viewType);
    }
}

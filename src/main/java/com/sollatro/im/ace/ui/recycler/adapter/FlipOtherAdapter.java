/*
 * Feeds a flip view with one diary page per Diary, using the item_diary layout and reusing views
 * through a ViewHolder kept in each view's tag. When there are no diaries it still reports one
 * page, and getView fills any position past the loaded list with a placeholder Diary marked fake,
 * which clears the text and hides the cover. addDiary appends a batch and addDiaryPre prepends
 * one, and each notifies the view. getPositionFromDate maps a calendar day back to the index of
 * the first diary created on that day.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.util.DiaryUtils;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.ui.frag.FlipAdapter;
import com.sollatro.im.ace.util.FormatUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlipOtherAdapter extends BaseAdapter {

    /**
     * Holds the caller's own list: the constructor and setDatas store it, and addDiary and
     * addDiaryPre change it in place, so the caller sees those additions too.
     */
    private List<Diary> datas = new ArrayList<Diary>();
    private FlipAdapter.Callback callback;
    private final Context mContext;
    private LayoutInflater inflater;

    public FlipOtherAdapter(Context context, List<Diary> datas) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.datas = datas;
    }

    public void addDiary(List datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public void addDiaryPre(List datas) {
        // Prepending shifts every loaded diary to a higher position, so positions saved before
        // this call point to different diaries afterwards.
        this.datas.addAll(0, datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With zero diaries the count becomes 1, and getView draws position 0 as a fake
        // placeholder page.
        int count =  RvHelper.getSize(datas);
        return count == 0 ? 1 : count;//为空时多显示一个
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a Diary; the diary itself is reached through getDatas.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change after addDiaryPre, so they can't be declared
        // stable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a newly inflated view gets a holder and the ivBg top margin; a reused view already
        // has both through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_diary, parent, false);
            holder = new ViewHolder(convertView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivBg.getLayoutParams();
            layoutParams.topMargin = SizeUtils.getTopMargin(mContext);
            holder.ivBg.setLayoutParams(layoutParams);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            final Diary diary;
            // Example: with 3 diaries, positions 0 to 2 read the list, and position 3 or higher
            // gets a fake Diary; with an empty list, position 0 is fake.
            if (position > RvHelper.getSize(datas) - 1) {
                // placeholder page shown beyond the loaded diaries
                diary = new Diary();
                diary.setFake(true);
            } else {
                diary = datas.get(position);
            }
            if (!diary.isFake()) {
                GlideUtils.loadUrlThumb(diary.getSimg(), holder.ivCover, mContext);

                holder.etContent.setText(diary.getTitle());
                // createTime is passed to new Date, so it is taken as milliseconds since the
                // epoch.
                holder.tvDay.setText(FormatUtils.formatDay(new Date(diary.getCreateTime())));
                holder.ivCover.setVisibility(View.VISIBLE);
                // vTemp is hidden in both branches, so it is never shown here.
                holder.vTemp.setVisibility(View.GONE);
            } else {
                holder.etContent.setText("");
                // A fake diary shows no day and no cover.
                holder.tvDay.setText("");
                holder.ivCover.setVisibility(View.GONE);
                holder.vTemp.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            // The view is returned even after an error, so it may still show an earlier page's
            // content.
            LogUtils.e(e);
        }

        return convertView;
    }

    public List<Diary> getDatas() {
        return datas;
    }

    public void setDatas(List<Diary> datas) {
        // Swaps the list without notifying; the caller must call notifyDataSetChanged for the view
        // to redraw.
        this.datas = datas;
    }

    public void setCallback(FlipAdapter.Callback callback) {
        this.callback = callback;
    }

    public static class ViewHolder {
        @InjectView(R.id.iv_header)
        ImageView ivHeader;
        @InjectView(R.id.tv_day)
        TextView tvDay;
        @InjectView(R.id.et_content)
        TextView etContent;
        @InjectView(R.id.v_temp)
        View vTemp;
        @InjectView(R.id.iv_cover)
        ImageView ivCover;
        @InjectView(R.id.iv_bg)
        ImageView ivBg;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Scans from the start and returns the first index whose createTime falls on the same day as
     * date under DiaryUtils.isSameDay, or -1 when none matches or there are no diaries. Example:
     * with diaries from Monday, Tuesday and Tuesday, a Tuesday date returns 1.
     */
    public int getPositionFromDate(Date date) {
        int count =  RvHelper.getSize(datas);
        int position  = -1;
        for (int i = 0; i < count; i++) {
            Calendar itemCalendar = Calendar.getInstance();itemCalendar.setTime(new Date(datas.get(i).createTime));
            Calendar calendar = Calendar.getInstance();calendar.setTime(date);
            if (DiaryUtils.isSameDay(itemCalendar, calendar)) {
                position = i;
                break;
            }
        }
        return position;
    }
}

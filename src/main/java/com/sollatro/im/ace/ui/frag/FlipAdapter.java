/*
 * Supplies the pages of a page-flipping diary view. Position 0 is a cover built from the
 * application's current user, and each later position shows the diary at list index position minus
 * one. The list passed to the constructor is kept by reference; addDiary appends to it and
 * addDiaryPre prepends to it, and both then notify observers. getPositionFromDate turns a date
 * into one of these positions and is also used by FlipAdapterV1. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, and binds text, images and click handlers for the
 * page being shown.
 */
package com.sollatro.im.ace.ui.frag;

import android.content.Context;
import android.content.Intent;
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
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.util.DiaryUtils;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.ui.actvt.DiaryDetailActvt;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.FormatUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlipAdapter extends BaseAdapter {


    /**
     * The constructor and setDatas keep the list they are given rather than a copy, so the add
     * methods also change the caller's list.
     */
    private List<Diary> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private final Context mContext;

    private Callback callback;
    public static final String TAG = "test-flip";

    public FlipAdapter(Context context, List<Diary> diaries) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        datas = diaries;
    }


    /**
     * Maps a date to an adapter position; index 0 is the first diary and the last index the last,
     * and results are list index + 1 because of the cover page.
     */
    public static int getPositionFromDate(Date date, List<Diary> diaries) {
        int count = RvHelper.getSize(diaries);
        // With no diary only the cover can be shown.
        if (count == 0) {
            LogUtils.e(TAG + "->" + "has only cover -> to cover ->page 1");
            return 0;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);

        Calendar calendarFirst = Calendar.getInstance();
        calendarFirst.setTime(new Date(diaries.get(0).getCreateTime()));

        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(new Date(diaries.get(count - 1).getCreateTime()));

        // A date later than the diary at index 0 goes to position 1, so the list is expected to
        // run from newest to oldest.
        if (target.after(calendarFirst)) {
            LogUtils.e(TAG + "->" + "before first -> to page 2");
            return 1;
        }
        // Reached for dates no later than index 0 and not earlier than the last entry; a match at
        // index i gives position i + 1.
        if (!target.before(calendarLast)) {
            // same day wins, otherwise the diary nearest to the target date
            int nearest = -1;
            long min = -1;
            // Example with diaries dated 10, 5 and 1 March in that order: 5 March matches index 1
            // and returns 2. 3 March at the same hour is two days from both index 1 and index 2.
            // Only a strictly smaller distance replaces min, so the earlier index 1 wins and the
            // method returns 2.
            for (int i = 0; i < count; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(diaries.get(i).createTime));
                if (DiaryUtils.isSameDay(calendar, target)) {
                    LogUtils.e(TAG + "->" + "has ->to page " + (i + 2));
                    return i + 1;
                }

                // Distances are measured on full timestamps, so the time of day affects which
                // diary counts as nearest.
                long distance = Math.abs(target.getTimeInMillis() - calendar.getTimeInMillis());
                LogUtils.e(
                        TAG + " position->" + i
                                + "delta->" + distance +
                                "current->" + Settings.DATE_TIME_FORMAT.format(new Date(diaries.get(i).getCreateTime())) +
                                "target->" + Settings.DATE_TIME_FORMAT.format(date)
                );
                if (min == -1) {
                    min = distance;
                    nearest = i;
                } else if (distance < min) {
                    min = distance;
                    nearest = i;
                }
            }

            // count is at least 1 here, so the loop always sets nearest and the -1 branch is not
            // reached.
            if (nearest != -1) {
                LogUtils.e(TAG + "->" + "has near -> to page " + (nearest + 1 + 1));
                return nearest + 1;
            } else {
                LogUtils.e(TAG + "->" + "hasn't near -> to page -1");
                return -1;
            }
        } else {

            LogUtils.e(TAG + "->" + "after last -> to page " + (count + 1) + "/sumpage " + (count + 1));
        }
        // Reached only when the date is earlier than the last diary. Positions run from 0 (the
        // cover) to count, so count is the last diary's page. With three diaries, a date older
        // than all of them returns 3.
        return count;
    }

    /**
     * The raw List is added unchecked, so its elements must be Diary or the cast in getView fails
     * later.
     */
    public void addDiary(List datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Prepending moves every existing diary up by the number of items added. Any position worked
     * out earlier now points to a different page.
     */
    public void addDiaryPre(List datas) {
        this.datas.addAll(0, datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the cover page, so an empty or null-sized list still yields one page.
        return RvHelper.getSize(datas) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a Diary; callers read diaries through
        // getDatas().get(position - 1).
        return position;
    }

    public List<Diary> getDatas() {
        return datas;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getPositionFromDate(Date date) {
        return getPositionFromDate(date, datas);
    }

    public static class ViewHolder {
        @InjectView(R.id.iv_header)
        ImageView ivHeader;
        @InjectView(R.id.tv_day)
        TextView tvDay;
        @InjectView(R.id.v_temp)
        View vTemp;
        @InjectView(R.id.et_content)
        TextView etContent;
        @InjectView(R.id.iv_cover)
        ImageView ivCover;
        @InjectView(R.id.iv_bg)
        ImageView ivBg;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params;
            // the list attaches it.
            convertView = inflater.inflate(R.layout.item_diary, parent, false);

            holder = new ViewHolder(convertView);
            // The top margin is set only when a row is inflated, and recycled rows keep it. The
            // cast requires ivBg's parent in item_diary to be a RelativeLayout, and this code runs
            // outside the try.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivBg.getLayoutParams();
            params.topMargin = SizeUtils.getTopMargin(mContext);
            holder.ivBg.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any failure while binding is logged, and the row is returned with whatever was bound
        // before the failure.
        try {

            if (position != 0) {

                // Subtracting 1 skips the cover, so positions 1..size map to indices 0..size-1.
                final Diary diary = datas.get(position - 1);
                holder.ivCover.setVisibility(View.VISIBLE);
                GlideUtils.loadUrlCover(diary.getSimg(), holder.ivCover, mContext);
                holder.etContent.setText(diary.getTitle());
                Date date = new Date(diary.getCreateTime());
                holder.tvDay.setText(FormatUtils.formatDay(date));
                holder.vTemp.setVisibility(View.GONE);

                // New listeners are built on every bind and capture the final diary, so a recycled
                // row acts on the diary of its current position. Passing the diary as an Intent
                // extra requires Diary to be Serializable or Parcelable.
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, DiaryDetailActvt.class).putExtra("diary", diary));
                    }
                }, new View[]{holder.etContent, holder.ivCover});

                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e(diary);
                    }
                }, holder.tvDay);

                holder.tvDay.setVisibility(View.VISIBLE);
            } else {
                // The cover still sets today's date, but INVISIBLE hides tvDay while keeping its
                // space in the layout, unlike GONE.
                holder.tvDay.setText(FormatUtils.formatDay(new Date()));
                holder.ivCover.setVisibility(View.VISIBLE);
                holder.vTemp.setVisibility(View.GONE);
                // If getCurrentUser() returns null, the calls on it throw, and the catch below
                // logs the failure.
                GlideUtils.loadUserCover(DrawApp.get().getCurrentUser(), holder.ivCover, mContext);
                holder.etContent.setText(DrawApp.get().getCurrentUser().getBmtextDisplay());
                holder.tvDay.setVisibility(View.INVISIBLE);

                // Posts a MainEvent with code 9006 on the default EventBus; what happens next
                // depends on the subscribers to MainEvent.
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点封面写一篇新日记
                        EventBus.getDefault().post(new MainEvent(9006));
                    }
                }, new View[]{holder.etContent, holder.ivCover});
            }


        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return convertView;
    }

    public interface Callback {
        void onPageRequested(int page);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Ids are positions, and addDiaryPre shifts them to other diaries, so they are not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Unlike the add methods, this swaps the list without notifying observers, so the caller must
     * call notifyDataSetChanged.
     */
    public void setDatas(List<Diary> datas) {
        this.datas = datas;
    }
}

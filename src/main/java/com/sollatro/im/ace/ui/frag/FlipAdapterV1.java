/*
 * Pages diaries the same way as FlipAdapter: the cover is at position 0 and each diary sits at its
 * list index plus one. The cover here is drawn from a UserBase passed to the constructor, and
 * tapping it only writes a log entry. Date lookup delegates to FlipAdapter.getPositionFromDate
 * over this adapter's list, so the same ordering rules and result range apply. Rows are recycled
 * through a ViewHolder kept in the view tag.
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
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.ui.actvt.DiaryDetailActvt;
import com.sollatro.im.ace.util.FormatUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlipAdapterV1 extends BaseAdapter {


    /**
     * The list is the caller's own, not a copy, so addDiary and addDiaryPre change it in place.
     */
    private List<Diary> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private final Context mContext;
    /**
     * Read on every bind of position 0. If it is null, getBmtextDisplay throws inside the try and
     * the error is only logged.
     */
    private UserBase mUserBase;

    private Callback callback;

    public FlipAdapterV1(Context context, List<Diary> diaries, UserBase userBase) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        datas = diaries;
        mUserBase = userBase;
    }

    public void addDiary(List datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Prepending shifts every existing diary's position up by the number of items added.
     */
    public void addDiaryPre(List datas) {
        this.datas.addAll(0, datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra page for the cover at position 0.
        return RvHelper.getSize(datas) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than a Diary.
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
        // The result ranges from 0 (cover only) to the list size, matching getCount() minus one.
        return FlipAdapter.getPositionFromDate(date, datas);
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
            convertView = inflater.inflate(R.layout.item_diary, parent, false);

            holder = new ViewHolder(convertView);
            // The margin is applied only to newly inflated rows. The cast assumes ivBg sits in a
            // RelativeLayout and is not covered by the try below.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivBg.getLayoutParams();
            params.topMargin = SizeUtils.getTopMargin(mContext);
            holder.ivBg.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding errors are caught and logged, so a bad diary leaves a partly bound row instead
        // of crashing the list.
        try {

            if (position != 0) {

                // position - 1 skips the cover page.
                final Diary diary = datas.get(position - 1);
                holder.ivCover.setVisibility(View.VISIBLE);
                GlideUtils.loadUrlCover(diary.getSimg(), holder.ivCover, mContext);
                holder.etContent.setText(diary.getTitle());
                Date date = new Date(diary.getCreateTime());
                holder.tvDay.setText(FormatUtils.formatDay(date));
                holder.vTemp.setVisibility(View.GONE);

                // Listeners are recreated on each bind and capture this position's diary, so
                // recycled rows open the right entry.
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
                // INVISIBLE hides the date on the cover but keeps its space in the layout.
                holder.tvDay.setText(FormatUtils.formatDay(new Date()));
                holder.ivCover.setVisibility(View.VISIBLE);
                holder.vTemp.setVisibility(View.GONE);
                GlideUtils.loadUserCover(mUserBase, holder.ivCover, mContext);
                holder.etContent.setText(mUserBase.getBmtextDisplay());
                holder.tvDay.setVisibility(View.INVISIBLE);

                // On the cover, tapping the content or the image only logs.
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e(1);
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
     * Ids equal positions, and prepending moves diaries to new positions, so ids cannot be stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Replaces the list without notifying observers; the caller has to call notifyDataSetChanged.
     */
    public void setDatas(List<Diary> datas) {
        this.datas = datas;
    }
}

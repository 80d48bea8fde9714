/*
 * Shows one user's diaries as flippable pages and loads older entries as the reader nears the end.
 * initStage takes the User from the intent, builds FlipAdapterV1 from DiaryCenter's stored list
 * and requests the latest entries. Replies arrive as MainEvent codes in dealEvent, which refills
 * the adapter from DiaryCenter. Flipping near the last pages, or pulling past the last page, asks
 * DiaryCenter for diaries older than the last loaded one; the loading flag blocks a second request
 * until the 5008 reply clears it. The calendar icon opens a date wheel in a dialog tagged
 * "diary_other". A 3004 event with that name requests diaries around the chosen date, and the 5009
 * reply flips to that date's page.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.frag.FlipAdapterV1;
import com.sollatro.im.ace.ui.widget.wheel.MainDialog;
import com.sollatro.im.ace.util.widget.PickerUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

/**
 * 和他或者她的日记
 */
public class DiaryActvt extends BaseActivityV1
        implements FlipAdapterV1.Callback, FlipView.OnFlipListener, FlipView.OnOverFlipListener {

    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    /**
     * Optional view, so it may be null when the layout lacks it.
     */
    @InjectView(R.id.tv_right)
    @Optional
    TextView tvRight;
    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;

    @InjectView(R.id.et_input)
    EditText etInput;
    @InjectView(R.id.tv_send)
    TextView tvSend;
    /**
     * Optional view; it is handed to BindHelper.bindClick as the calendar button.
     */
    @InjectView(R.id.iv_right)
    @Optional
    ImageView ivRight;
    @InjectView(R.id.rl_input)
    RelativeLayout rlInput;
    @InjectView(R.id.ll_msg_send)
    LinearLayout llInput;
    @InjectView(R.id.fv_main)
    FlipView mFlipView;

    /**
     * Stays 0 until initStage reads the user. Every DiaryCenter request and every event match
     * below uses it.
     */
    private long mUid = 0L;
    /**
     * Date the pager should jump to; case 3004 sets it and case 5009 reads it.
     */
    private Date mDate = new Date();
    private FlipAdapterV1 mAdapter;
    private Diary mDiary;
    private User mUser;
    private Uri imageUri;
    private ActionSheetDialog sheetDialog;

    /**
     * Created once in initStage and reused each time the calendar icon is tapped.
     */
    private MainDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_diary;
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.dealOnEvent(event);
    }

    @Override
    public void dealEvent(MainEvent event) {
        // Each uid-based case first matches the event's name against mUid, so replies for another
        // user's diaries are ignored.
        switch (event.getCode()) {
            // Refresh reply: clears refreshing and, on success, reloads every page from
            // DiaryCenter's list for this user.
            case 5007:
                if (BusUtils.matchesName(event, mUid)) {
                    refreshing = false;
                    if (event.isSuccess()) {
                        mAdapter.setDatas(DiaryCenter.getDiaries(mUid));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        SMsg.show(event.getMessage());
                    }
                }
                break;
            // Reply to a request for older diaries: clears loading. A message of "0" means nothing
            // new came back. The "已经翻完了" notice shows only on the final page; with 10 pages it
            // appears only on page 9.
            case 5008:
                if (BusUtils.matchesName(event, mUid)) {
                    loading = false;
                    if (event.isSuccess()) {
                        if ("0".equalsIgnoreCase(event.getMessage())) {
                            if (mFlipView.getCurrentPage() == mAdapter.getCount() - 1) {
                                SMsg.show("已经翻完了");
                            }
                        } else {
                            mAdapter.setDatas(DiaryCenter.getDiaries(mUid));
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SMsg.show(event.getMessage());
                    }
                }
                break;
            case 5009:
                if (BusUtils.matchesName(event, mUid)) {
                    if (event.isSuccess()) {
                    }
                    // Runs whether or not the request succeeded. A result of -1 means no loaded
                    // page matches mDate, so the pager stays where it is.
                    int pagePosition = mAdapter.getPositionFromDate(mDate);
                    LogUtils.e("test-diary getaround -> target-page" + pagePosition);
                    if (pagePosition != -1) {
                        mFlipView.flipTo(pagePosition);
                    }
                }
                break;
            // Only events named "diary_other", the tag the date dialog gets, are handled. A null
            // date is ignored.
            case 3004:
                if (BusUtils.matchesName(event, "diary_other")) {
                    Date data = (Date) event.getData();
                    if (data != null) {
                        mDate = data;
                        // The date picker result is turned into seconds, rounded, before asking
                        // for diaries around that date.
                        DiaryCenter.requestByDate(Math.round(data.getTime() / 1000d), mUid);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initStage() {
        try {
            // A failed read is only logged; the null check below then ends the screen.
            mUser = (User) getIntent().getSerializableExtra("user");
        } catch (Throwable e) {
            LogUtils.e(e);
        }

        if (mUser == null) {
            SMsg.show("获取用户信息失败");
            finish();
            // Returns before the adapter and flip listeners are set up.
            return;
        }

        mUid = mUser.getId();
        // The toolbar gets a back arrow, the title "<nickname>的日记" and a calendar icon.
        setupTbA(R.mipmap.arrow_left, mUser.getNickname() + "的日记", R.mipmap.calendar_active);

        // The pager first shows whatever DiaryCenter already holds for this user; requestLatest
        // refreshes it later through the bus.
        List<Diary> diaries = DiaryCenter.getDiaries(mUid);
        mAdapter = new FlipAdapterV1(this, diaries, mUser);
        mAdapter.setCallback(this);
        mFlipView.setAdapter(mAdapter);
        mFlipView.setOnFlipListener(this);
        // Rubber-band over-flip lets the pager pull past its ends, and onOverFlip receives the
        // pull distance.
        mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        mFlipView.setOnOverFlipListener(this);

        DiaryCenter.requestLatest(mUid); // 默认最后

        dialog = new MainDialog(this);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MainEvent(9001));
                WheelDatePicker picker = new WheelDatePicker(DiaryActvt.this);
                PickerUtils.applyCalendarStyle(picker, DiaryActvt.this);
                // The wheel always opens on the current time, not on mDate.
                PickerUtils.setDate(picker, System.currentTimeMillis());
                // These listeners only log; nothing in this class reads the chosen date from the
                // wheel.
                picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                    @Override
                    public void onWheelScrolling(float delta, float totalDistance) {
                        LogUtils.e(delta + "-" + totalDistance);
                    }

                    @Override
                    public void onWheelScrollStateChanged(int position) {
                        LogUtils.e(position + "");
                    }

                    @Override
                    public void onWheelSelected(int position, String label) {
                        LogUtils.e(position + "-" + label);
                    }
                });

                // The dialog sits at the bottom of the screen, as wide as the screen, on a white
                // background.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = SizeUtils.getScreenWidth(DiaryActvt.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog.setContentView(picker);
                // This tag is the name case 3004 in dealEvent matches.
                dialog.setTag("diary_other");
                dialog.show();

            }
        }, ivRight);

    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_ic_ic);
    }

    /**
     * True while a request for older diaries is pending. It is set in onFlippedToPage and
     * onOverFlip and cleared by the 5008 reply.
     */
    public boolean loading = false;
    /**
     * Set by pulling past the first page and cleared by the 5007 reply.
     */
    public boolean refreshing = false;

    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View v) {
        // Disabling the icon keeps a second tap from calling finish again while the screen closes.
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        finish();
    }

    private void updateList() {
        if (mAdapter != null) {
            mAdapter.setDatas(DiaryCenter.getDiaries(mUid));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFlippedToPage(FlipView v, int position, long id) {
        try {
            // 翻到倒数第四页以后且当前页大于1时去加载更早的日记
            if (position >= mFlipView.getPageCount() - 1 - 3 && position > 1) {
                if (!loading) {
                    loading = true;
                    LogUtils.e(position + "/" + mFlipView.getPageCount() + " -> " + "page is not enough -> to load");
                    List<Diary> diaries = mAdapter.getDatas();
                    long earliestTime = 0L;

                    if (diaries != null && !diaries.isEmpty()) {
                        // The last diary in the list is the earliest loaded one.
                        Diary earliestDiary = diaries.get(RvHelper.getSize(diaries) - 1);
                        // createTime is divided by 1000 to give seconds, matching the current-time
                        // fallback below, which is used when nothing is loaded.
                        earliestTime = earliestDiary.getCreateTime() / 1000L;
                    } else {
                        earliestTime = System.currentTimeMillis() / 1000L;
                    }

                    DiaryCenter.requestBefore(earliestTime, mUid);

                } else {
                    LogUtils.e(position + "/" + mFlipView.getPageCount() + " -> " + "page is not enough -> loading -> do nothing");
                }
            }

        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onOverFlip(FlipView v, OverFlipMode mode,
                           boolean overFlippingPrevious, float overFlipDistance,
                           float flipDistancePerPage) {
        // Acts only when pulled past half a page: with 800 per page, more than 400.
        if (overFlipDistance > flipDistancePerPage * 0.5f) {
            if (overFlippingPrevious) {// 上翻，即拉到顶了
                SMsg.show("已经翻完了");
                // Only the flag is set here; no refresh request is made in this branch.
                if (!refreshing) {
                    refreshing = true;

                }
            } else {
                // Pulling past the last page makes the same request as onFlippedToPage and shares
                // its loading flag, so only one such request is pending at a time.
                if (!loading) {
                    loading = true;
                    List<Diary> diaries = mAdapter.getDatas();
                    long earliestTime = 0L;

                    if (diaries != null && !diaries.isEmpty()) {
                        // Pulling past the last page anchors on the last diary in the list, as the
                        // flip handler does.
                        Diary earliestDiary = diaries.get(RvHelper.getSize(diaries) - 1);
                        earliestTime = earliestDiary.getCreateTime() / 1000L;
                    } else {
                        earliestTime = System.currentTimeMillis() / 1000L;
                    }

                    DiaryCenter.requestBefore(earliestTime, mUid);
                }
            }
        }
    }

    @Override
    public void onPageRequested(int page) {
        mFlipView.flipTo(page);
    }

}

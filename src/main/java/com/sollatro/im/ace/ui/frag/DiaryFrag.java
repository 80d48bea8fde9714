/*
 * Shows the signed-in user's diaries as pages in a flip view and opens the diary editor with a
 * photo or a new diary. Pages come from DiaryCenter's local data for the user id; requestLatest,
 * requestBefore and requestByDate ask for more, and dealEvent redraws or flips pages when the
 * matching MainEvent codes arrive. Flipping near the end or over-flipping past it asks for older
 * diaries, guarded by loadingNext so no second request is sent until a 5008 event for this user
 * clears it. selectedDiary and imageUri carry state from the action sheet through the camera or
 * picker to onActivityResult, which packs them into a DiaryRough for DiaryAddActvt.
 */
package com.sollatro.im.ace.ui.frag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.ui.actvt.DiaryAddActvt;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseFragV1;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.ImageUtils;
import com.sollatro.im.common.utils.FileUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

public class DiaryFrag extends BaseFragV1 implements FlipAdapter.Callback,
        FlipView.OnFlipListener, FlipView.OnOverFlipListener {
    @InjectView(R.id.flip_view)
    FlipView mFlipView;
    @InjectView(R.id.empty_view)
    TextView evMain;

    private FlipAdapter adapter;

    /**
     * Set when the camera is launched and overwritten by a "newuri" extra on the camera result;
     * onActivityResult builds the draft from it.
     */
    private Uri imageUri;
    private ActionSheetDialog sheetDialog;
    /**
     * Diary chosen by event 3006 for a photo; put into the draft on a photo result, and set to
     * null when event 9006 starts a new diary.
     */
    private Diary selectedDiary;

    /**
     * Date last asked for by event 3004, whose page the 5009 handler looks up; starts as the time
     * the fragment was created.
     */
    private Date targetDate = new Date();

    public static DiaryFrag newInstance(String title) {
        DiaryFrag fragment = new DiaryFrag();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_diary;
    }

    @Override
    public void initData() {

    }

    /**
     * Redraws from local data only once initView has created the adapter.
     */
    private void bindDiaries() {
        if (adapter != null) {
            adapter.setDatas(DiaryCenter.getDiaries(DrawApp.get().getUid()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        // Pages start from the local diaries; requestLatest then asks for newer ones, which the
        // 5007 handler shows.
        List<Diary> list = DiaryCenter.getDiaries(DrawApp.get().getUid());
        adapter = new FlipAdapter(getActivity(), list);
        adapter.setCallback(this);
        mFlipView.setAdapter(adapter);
        mFlipView.setOnFlipListener(this);
        mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        // The text view takes the place of the flip view while the adapter has no pages.
        mFlipView.setEmptyView(evMain);
        mFlipView.setOnOverFlipListener(this);
        DiaryCenter.requestLatest(DrawApp.get().getUid());
    }

    @Override
    public void onPageRequested(int page) {
        // Lets the adapter move the flip view to a page it asks for.
        mFlipView.flipTo(page);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {

            case 3006: {
                // Event data is the diary the photo is for.
                selectedDiary = (Diary) event.getData();

                // Any earlier sheet is dismissed before a new one replaces the reference.
                DealUtils.dismiss(sheetDialog);
                sheetDialog = new ActionSheetDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Normal,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                    /*拍照*/
                                        // Request code 1101 is matched in onActivityResult; the
                                        // returned Uri is the fallback when the result intent has
                                        // no "newuri".
                                        imageUri = ImageUtils.captureImage(DiaryFrag.this, 1101);
                                    }
                                })
                        .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Normal,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                    /*从手机相册选择*/
                                        DealUtils.dismiss(sheetDialog);
                                        // Single-pick mode, so the result handling below uses only
                                        // the first returned path.
                                        new PickConfig.Builder(DiaryFrag.this)
                                                .pickMode(PickConfig.MODE_SINGLE_PICK)
                                                .maxPickSize(30)
                                                .spanCount(3)
                                                .toolbarColor(R.color.v1_white)
                                                .build();
                                    }
                                }).show();
            }
            break;

            case 5007: {
                // Handled only when the event name matches this user's id as a Long; reachedEnd is
                // cleared for the new list.
                if (BusUtils.matchesName(event, Long.valueOf(DrawApp.get().getUid()))) {
                    reachedEnd = false;
                    if (event.isSuccess()) {
                        adapter.setDatas(DiaryCenter.getDiaries(DrawApp.get().getUid()));
                        adapter.notifyDataSetChanged();
                    } else {
                        SMsg.show(event.getMessage());
                    }
                }
            }
            break;

            case 3004: {
                if (BusUtils.matchesName(event, "main")) {
                    Date date = (Date) event.getData();
                    if (date != null) {
                        targetDate = date;
                        // Milliseconds become rounded seconds, e.g. 1700 ms gives 1.7 and rounds
                        // to 2.
                        DiaryCenter.requestByDate(Math.round((date.getTime() / 1000d)), DrawApp.get().getUid());
                    }
                }
            }
            break;

            case 5008: {
                if (BusUtils.matchesName(event, Long.valueOf(DrawApp.get().getUid()))) {
                    // Clears the guard set by onFlippedToPage or onOverFlip on success and failure
                    // alike, so the next near-end flip can request again.
                    loadingNext = false;
                    if (event.isSuccess()) {
                        if ("0".equalsIgnoreCase(event.getMessage())) {
                            //0条数据
                            if (mFlipView.getCurrentPage() == adapter.getCount() - 1) {
                                SMsg.show("已经翻完了");
                            }
                        } else {
                            adapter.setDatas(DiaryCenter.getDiaries(DrawApp.get().getUid()));
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        SMsg.show(event.getMessage());
                    }
                }
            }
            break;

            case 5009: {
                if (BusUtils.matchesName(event, Long.valueOf(DrawApp.get().getUid()))) {
                    if (event.isSuccess()) {

                    } else {

                    }
                    // Runs after success and failure alike; -1 means no page holds targetDate and
                    // the view stays where it is.
                    int page = adapter.getPositionFromDate(targetDate);
                    LogUtils.e("target-page" + page);
                    if (page != -1) {
                        mFlipView.flipTo(page);
                    }
                }
            }
            break;

            case 9003: {
                if (event.isSuccess()) {
                    // Reloads the latest diaries after this success; 9005 below does the same.
                    DiaryCenter.requestLatest(DrawApp.get().getUid());
                }
            }
            break;

            case 9005: {
                if (event.isSuccess()) {
                    DiaryCenter.requestLatest(DrawApp.get().getUid());
                }
            }
            break;

            case 9004: {
                if (event.isSuccess()) {
                    // Redraws from local data without sending a request.
                    bindDiaries();
                }
            }
            break;

            case 9006: {
                DiaryRough diaryRough = new DiaryRough();
                // A new entry has no selected diary; the draft gets a fresh diary from DiaryCenter
                // instead.
                selectedDiary = null;
                diaryRough.setDiary(DiaryCenter.newDiary());
                startActivity(new Intent(getActivity(), DiaryAddActvt.class)
                                .putExtra("diaryrough", diaryRough)
                );
            }
            break;
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Handling goes through the base class's dealOnEvent rather than calling dealEvent
        // directly.
        super.dealOnEvent(event);
    }

    @Override
    public void onFlippedToPage(FlipView v, int position, long id) {
        try {
            // Loads when fewer than three pages remain after the current one and the reader is
            // past page 1; e.g. with 10 pages, positions 7, 8 and 9 qualify, and with 3 pages only
            // position 2 does.
            if (position > (mFlipView.getPageCount() - 1 - 3)
                    && position > 1) {  //距末尾不足3页时加载下一批
                if (!loadingNext) {
                    loadingNext = true;

                    LogUtils.e(position + "/" + mFlipView.getPageCount() + " -> page is not enough -> to load");
                    // Asks for diaries before the last loaded item's createTime divided by 1000,
                    // or before the current time in seconds when nothing is loaded.
                    List<Diary> datas = adapter.getDatas();
                    //load next
                    DiaryCenter.requestBefore(
                            (datas == null || datas.isEmpty()) ? System.currentTimeMillis() / 1000L
                                    :
                                    datas.get(datas.size() - 1).getCreateTime() / 1000L,
                            DrawApp.get().getUid()
                    );
                } else {
                    LogUtils.e(position + "/" + mFlipView.getPageCount() + " -> page is not enough -> loading -> do nothing");
                }
            }
        } catch (Throwable e) {
            // Any exception here is logged so a flip never crashes the view.
            LogUtils.e(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1101: {
                // Nothing happens when the camera result is not OK.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringExtra("newuri") != null) {
                        String imageStr = data.getStringExtra("newuri");
                        // An empty "newuri" shows the failure message, and the break leaves the
                        // switch without opening the editor.
                        if (TextUtils.isEmpty(imageStr)) {
                            SMsg.show("获取照片失败，请重试");
                            break;
                        } else {
                            imageUri = Uri.parse(imageStr);
                            LogUtils.e("before");
                            LogUtils.e("after");
                        }
                    }
                    // Reached also when data has no "newuri", relying on the Uri saved when the
                    // camera was launched.
                    if (imageUri != null) {

                        // The draft pairs the diary chosen in event 3006 with the photo's Uri
                        // string.
                        DiaryRough diaryRough = new DiaryRough();
                        diaryRough.setDiary(selectedDiary);
                        diaryRough.setUriStr(imageUri.toString());

                        startActivity(new Intent(getActivity(), DiaryAddActvt.class)
                                        .putExtra("diaryrough", diaryRough)
                        );

                    } else {
                        SMsg.show("照片保存失败，请重试");
                    }
                }
            }
            break;

            case 10607:
            {

                if (resultCode == Activity.RESULT_OK) {
                    //get the pick result
                    ArrayList<String> pathList = data.getStringArrayListExtra("extra_string_array_list");
                    LogUtils.e(pathList);
                    // getSize treats a null list as empty, so a missing extra shows the failure
                    // message.
                    if (RvHelper.getSize(pathList) == 0) {
                        SMsg.show("获取图片失败");
                    } else {
                        DiaryRough diaryRough = new DiaryRough();
                        diaryRough.setDiary(selectedDiary);

                        // A null Uri from the first path shows the failure message instead of
                        // opening the editor.
                        Uri destUri = FileUtils.toUri(pathList.get(0));
                        if (destUri == null) {
                            SMsg.show("获取图片失败");
                        } else {
                            diaryRough.setUriStr(destUri.toString());
                            startActivity(new Intent(getActivity(), DiaryAddActvt.class)
                                            .putExtra("diaryrough", diaryRough)
                            );
                        }

                    }
                } else {
                    LogUtils.e("选取图片取消");
                }
            }
            break;
        }
    }

    /**
     * True while a request for older diaries is pending; cleared by the 5008 handler.
     */
    public boolean loadingNext = false;

    /**
     * Set when the reader over-flips before the first page and cleared by the 5007 handler.
     */
    public boolean reachedEnd = false;

    @Override
    public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
        // Acts only once the over-flip passes half a page; e.g. with 800 px per page, a pull
        // beyond 400 px triggers it.
        if (overFlipDistance > 0.5f * flipDistancePerPage) {
            // Over-flipping before the first page only shows its message, and each such pull shows
            // it again.
            if (overFlippingPrevious) {
                SMsg.show("已经翻完了");
                if (!reachedEnd) {
                    reachedEnd = true;
                }
            } else {
                //load next
                if (!loadingNext) {
                    // Same older-diary request as onFlippedToPage, sharing its loadingNext guard;
                    // getSize here equals datas.size() since datas is known to be non-empty.
                    loadingNext = true;
                    List<Diary> datas = adapter.getDatas();
                    DiaryCenter.requestBefore(
                            (datas == null || datas.isEmpty()) ? System.currentTimeMillis() / 1000L
                                    :
                                    datas.get(RvHelper.getSize(datas) - 1).getCreateTime() / 1000L,
                            DrawApp.get().getUid()
                    );
                }
            }
        }
    }
}

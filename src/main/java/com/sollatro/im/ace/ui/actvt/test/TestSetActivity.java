/*
 * A settings screen that shows the active API host, the server URL and build and database info,
 * followed by a list of known hosts taken from InitUtils.getDomainList(). Tapping a host stores it
 * in the static Settings.currentHost, deletes all local tables through DbUtils.deleteAllTables()
 * and closes the screen. The adapter also reads that static value to highlight the active row. Bus
 * event 50001 performs the same switch using tmpDomain, and event 11 shows an error toast.
 * initStage relies on the @InjectView fields, so the views must be bound before it runs.
 */
package com.sollatro.im.ace.ui.actvt.test;

import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.common.adapter.RvNormalAdapter;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.utils.SoftUtils;
import com.apkfuns.logutils.LogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class TestSetActivity extends BaseActivityV1 {
    @InjectView(R.id.ll_all)
    LinearLayout llAll;
    @InjectView(R.id.ll_top)
    LinearLayout llTop;
    @InjectView(R.id.ptr_main)
    PtrClassicFrameLayout ptrMain;
    @InjectView(R.id.rv_domain)
    RecyclerView rvDomain;
    /**
     * Host staged for a switch; event 50001 promotes it to Settings.currentHost. Nothing in this
     * class assigns it, and while it is null that event changes nothing.
     */
    private String tmpDomain;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.tv_nowdomain)
    TextView tvNowdomain;
    @InjectView(R.id.tv_nowserver)
    TextView tvNowserver;

    /**
     * Runs a 3000 ms countdown that ticks about every 1000 ms and prints the clock and the
     * remaining time to stdout. print adds no newline, so the entries run together on one line.
     */
    private void test() {
        new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                System.out.print(System.currentTimeMillis() + "-" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                System.out.print(System.currentTimeMillis());
            }
        }.start();
    }

    /**
     * Left empty; bus events are handled in onEventMainThread.
     */
    @Override
    public void dealEvent(MainEvent event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_test_set;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "设置", null, 0);
        test();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.rvDomain.setLayoutManager(layoutManager);
        // The adapter holds the list from InitUtils.getDomainList() itself, so later additions to that list show up
        // in this view only after the adapter is notified.
        this.rvDomain.setAdapter(new DomainAdapter(InitUtils.getDomainList()));
        // Shows the raw static host, the same value onBindViewHolder compares against each row.
        this.tvNowdomain.setText(Settings.currentHost);
        this.tvNowserver.setText(ApiUtils.getOpenApiUrl());
        // Any Throwable while building the info text, for example from the user or app lookups, is
        // logged and tvInfo keeps whatever text it had.
        try {
            StringBuilder sb = new StringBuilder();
            // The dbtest and dbversion values are fixed text in this line and are not read from
            // anywhere.
            sb.append("mobile:" + SpAssist.getUser().getMobile()).append("\n").append("version:" + DrawApp.get().localVersionName + "(" + DrawApp.get().localVersion + ")").append("\n").append("dbname:" + Settings.DB_NAME).append("\n").append("dbtest:true").append("\n").append("dbversion:94").append("\n");
            this.tvInfo.setText(sb);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Optional
    @OnClick({R.id.iv_left})
    public void goBack(View v) {
        // Disabling the arrow stops a second tap from reaching finish while the screen closes.
        v.setEnabled(false);
        finish();
        SoftUtils.hideSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the screen finishes itself and then hides the keyboard.
        finish();
        SoftUtils.hideSoftInput(this);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Null events are ignored, and so are events that arrive while the screen is finishing,
        // for example just after a host switch.
        if (event != null && !isFinishing()) {
            // Any exception raised while handling an event is swallowed without logging.
            try {
                switch (event.getCode()) {
                    case 11:
                        SMsg.show("连接错误");
                        return;
                    case 50001:
                        // With tmpDomain null the event does nothing, so neither the host nor the
                        // tables change.
                        if (this.tmpDomain == null) return;
                        Settings.currentHost = this.tmpDomain;
                        // The host is appended without checking whether it is already there, so a
                        // repeated switch can add a duplicate. The adapter is not notified, but
                        // the screen closes straight after.
                        InitUtils.getDomainList().add(Settings.currentHost);
                        SMsg.show("切换到" + Settings.currentHost);
                        // All local tables are deleted before closing, the same as when a row is
                        // tapped.
                        DbUtils.deleteAllTables();
                        finish();
                        return;
                    default:
                        return;
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Lists host strings; one view type, and the count comes from RvHelper.getSize.
     */
    private class DomainAdapter extends RvNormalAdapter {
        public DomainAdapter() {
        }

        public DomainAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public int getItemCount() {
            return RvHelper.getSize(this.dataList);
        }

        @Override
        public int getItemViewType(int position) {
            // There is only one view type, so every row is inflated from item_domain.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflate(R.layout.item_domain, parent);
            return new DomainHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                final DomainHolder row = (DomainHolder) holder;
                // Holders are recycled, so every bind resets visibility: the edit field and add
                // label are hidden and the text is shown.
                row.etDomain.setVisibility(View.GONE);
                row.tvDomain.setVisibility(View.VISIBLE);
                row.tvAdd.setVisibility(View.GONE);
                String domain = (String) this.dataList.get(position);
                // The comparison ignores case, so a row differing from currentHost only in letter
                // case is still highlighted. If currentHost is null this throws, and the catch
                // below logs it.
                if (Settings.currentHost.equalsIgnoreCase(domain)) {
                    row.llDomain.setBackgroundResource(R.color.bg_main);
                } else {
                    row.llDomain.setBackgroundResource(R.color.white);
                }
                row.tvDomain.setText(domain);
                // Each bind installs a new listener, which replaces the one left on a recycled
                // row.
                row.tvDomain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host is read back from the row's text and trimmed, so an entry " a "
                        // is stored as "a".
                        Settings.currentHost = row.tvDomain.getText().toString().trim();
                        SMsg.show("切换到" + Settings.currentHost);
                        DbUtils.deleteAllTables();
                        TestSetActivity.this.finish();
                    }
                });
            } catch (Throwable th) {
                LogUtils.e(th);
            }
        }
    }

    /**
     * Row views for DomainAdapter; only tvDomain, llDomain, etDomain and tvAdd are used during
     * binding.
     */
    public class DomainHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.et_domain)
        EditText etDomain;
        @InjectView(R.id.ll_domain)
        RelativeLayout llDomain;
        @InjectView(R.id.rb_domain)
        RadioButton rbDomain;
        @InjectView(R.id.tv_add)
        TextView tvAdd;
        @InjectView(R.id.tv_domain)
        TextView tvDomain;

        public DomainHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // reads it.
            ButterKnife.inject(this, itemView);
        }
    }
}

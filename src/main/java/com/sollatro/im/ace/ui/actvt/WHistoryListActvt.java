/*
 * initStage styles the list and fills it at once from the cached history. It then asks
 * WalletCenter for page 1. A pull to refresh asks for page 1 again, and scrolling to the end asks
 * for the page after page. A 1804 reply stops both loading indicators, records the page number it
 * carries and replaces the list with WalletCenter's current history. The activity therefore never
 * merges pages itself.
 */
package com.sollatro.im.ace.ui.actvt;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.WalletCenter;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.WHistoryAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet history list with pull-to-refresh and paging; data is read from WalletCenter and reloaded
 * when event 1804 arrives.
 */
public class WHistoryListActvt extends BaseActivityV1 implements MenuUtils.MenuActvt {


  @InjectView(R.id.bre_main)
  @Optional
  BoxRv breMain;
  @InjectView(R.id.iv_left)
  @Optional
  ImageView ivLeft;
  @InjectView(R.id.tv_mid)
  @Optional
  TextView tvMid;
  @InjectView(R.id.iv_right)
  @Optional
  ImageView ivRight;
  @InjectView(R.id.tv_right)
  @Optional
  TextView tvRight;
  @InjectView(R.id.tb_normal)
  @Optional
  RelativeLayout tbNormal;
  @InjectView(R.id.xrv_main)
  XRecyclerView xrvMain;

  /**
   * Last page number reported by a successful 1804 event; load-more asks for page + 1. It starts
   * at 1 to match the first request.
   */
  private int page = 1;
  /**
   * The list is replaced, not appended to, on each update, and the adapter is handed the new list.
   */
  private List mDatas = new ArrayList();
  private WHistoryAdapter mAdapter;


  @OnClick(R.id.iv_left)
  @Optional
  public void goBack(View view) {
    // Disabling the view first stops a second tap from calling finish again.
    view.setEnabled(false);
    SoftUtils.hideSoftInput(this);
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.actvt_list;
  }

  @Override
  protected void initStage() {

    setupTbA(R.mipmap.arrow_left, "明细");

    InitUtils.styleRecyclerView(xrvMain);
    LinearLayoutManager llm = new LinearLayoutManager(this);
    xrvMain.setLayoutManager(llm);
    xrvMain.addItemDecoration(RvDHelper.createDivider(this, true, true));

    // Cached history is shown at once, before the request below returns.
    mDatas = WalletCenter.getHistory();
    mAdapter = new WHistoryAdapter(mDatas, this);
    xrvMain.setAdapter(mAdapter);
    xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        WalletCenter.requestHistory(1);
      }

      @Override
      public void onLoadMore() {
        // For example, after page 2 has loaded, load-more requests 3. page only moves when a reply
        // arrives, so after a failed request the next load-more asks for 3 again.
        WalletCenter.requestHistory(page + 1);
      }
    });

    WalletCenter.requestHistory(1);
  }

  @Override
  protected void initTb() {
    setToolbar(R.layout.tb_normal);
  }

  @Override
  public void onBackPressed() {
    SoftUtils.hideSoftInput(this);
    finish();
  }

  @Override
  public void onEventMainThread(MainEvent event) {
    if (canDeal(event)) {
      dealOnEvent(event);
    }
  }

  @Override
  public void dealEvent(MainEvent event) {

    switch (event.getCode()) {
      default:
        break;

      case 1804:
        // Both indicators are stopped because the event does not say whether a refresh or a
        // load-more caused it.
        xrvMain.refreshComplete();
        xrvMain.loadMoreComplete();
        if (event.isSuccess()) {
          // page is taken only from a positive Integer payload, and any other payload leaves it as
          // it is. A reply carrying 1 after a refresh resets it to 1.
          if (event.getData() != null && event.getData() instanceof Integer) {
            int loadedPage = (Integer) event.getData();
            if (loadedPage > 0) {
              page = loadedPage;
            }
          }
          updateList();
        } else {
          // On failure the list and page stay unchanged, and the event's message is shown.
          SMsg.show(event.getMessage());
        }

        break;
    }
  }

  private void updateList() {
    mDatas = WalletCenter.getHistory();
    // mAdapter is created in initStage, so the else branch runs only if this is reached before
    // that.
    if (mAdapter != null) {
      mAdapter.setDatas(mDatas);
      mAdapter.notifyDataSetChanged();
    } else {
      mAdapter = new WHistoryAdapter(mDatas, this);
      xrvMain.setAdapter(mAdapter);
    }
  }
}

/*
 * Shows one shop item passed in the launching Intent under the key "tool". The screen has a photo
 * pager with an indicator, the title, the price, the delivery fee, a column of description images,
 * and controls to share, pick a quantity, add to the cart and open the cart screen. initStage
 * reads the item and fills every view; if no item arrives, it shows an error and closes. Cart
 * results reach the screen through onEventMainThread and are handled in dealEvent, which refreshes
 * the cart badge. Sharing uses a UMeng social service, and its login callbacks are routed through
 * onActivityResult.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.table.ShopItem;
import com.sollatro.im.ace.data.util.CartUtils;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.dfrag.ShareFrag;
import com.sollatro.im.ace.ui.recycler.adapter.BarAdapter;
import com.sollatro.im.ace.ui.widget.NumLayout;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.ace.umeng.ShareListener;
import com.sollatro.im.ace.util.FUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.indicator.CirclePageIndicator;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

public class ToolDetailActvt extends BaseActivityV1 implements ShareListener {

  @InjectView(R.id.iv_left)
  ImageView ivLeft;
  @InjectView(R.id.tv_mid)
  TextView tvMid;
  @InjectView(R.id.tv_right)
  @Optional
  TextView tvRight;
  @InjectView(R.id.tb_normal)
  RelativeLayout tbNormal;
  @InjectView(R.id.iv_right)
  @Optional
  ImageView ivRight;
  @InjectView(R.id.vp_display)
  ViewPager vpDisplay;
  @InjectView(R.id.vpi_door)
  CirclePageIndicator vpiDoor;
  @InjectView(R.id.tv_title)
  TextView tvTitle;
  @InjectView(R.id.tv_price)
  TextView tvPrice;
  @InjectView(R.id.tv_delivery)
  TextView tvDelivery;
  @InjectView(R.id.iv_detail)
  ImageView ivDetail;
  @InjectView(R.id.rv_des)
  RecyclerView rvDes;
  @InjectView(R.id.ll_des)
  LinearLayout llDes;
  @InjectView(R.id.numlayout_main)
  NumLayout mNumLayout;
  @InjectView(R.id.tv_course)
  TextView tvCourse;
  @InjectView(R.id.tv_add)
  TextView tvAdd;
  @InjectView(R.id.iv_cart)
  BGABadgeImageView ivCart;
  @InjectView(R.id.ll_shop)
  LinearLayout llShop;

  /**
   * Item being shown. It is set in initStage and is not null afterwards, because a missing extra
   * is replaced by an empty ShopItem.
   */
  private ShopItem mTool;
  /**
   * Share payload built from mTool in initStage; the share dialog receives it on each click.
   */
  private ShareContent shareContent;

  /**
   * UMeng share service, returned by getController and also used in onActivityResult to look up
   * SSO handlers.
   */
  final UMSocialService mController = UMServiceFactory.getUMSocialService("myshare");

  @Override
  public UMSocialService getController() {
    return mController;
  }

  @OnClick(R.id.iv_left)
  @Optional
  public void goBack(View view) {
    // Disabling the view first stops a second tap from calling finish again while the activity
    // closes.
    view.setEnabled(false);
    SoftUtils.hideSoftInput(this);
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.actvt_tool_detail;
  }

  @Override
  protected void initStage() {

    try {
      // A failure reading the extra, such as an object that is not a ShopItem, is only logged and
      // leaves mTool null, which the check below handles.
      mTool = (ShopItem) getIntent().getSerializableExtra("tool");
    } catch (Throwable e) {
      LogUtils.e(e);
    }

    if (mTool == null) {
      SMsg.show("获取画材信息失败");
      // An empty ShopItem is assigned so that later reads of mTool, such as mTool.getId() in
      // dealEvent, do not throw while the activity finishes.
      mTool = new ShopItem();
      finish();
    } else {

      setupTbA(R.mipmap.arrow_left, "详情", R.mipmap.share_right);

      shareContent = new ShareContent();
      // The link ends in the item id, so each item shares its own page.
      shareContent.shareUrl = "http://www.paintshop.example/shopitem/view/" + mTool.id;
      shareContent.shareIcon = mTool.getCover();
      shareContent.shareTitle = mTool.title;
      shareContent.shareDes = "每个人都有一个画家梦";

      // The share control is iv_right, and each click opens a new share dialog built from
      // shareContent.
      BindHelper.bindClick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ShareFrag.newInstance(shareContent).show(getSupportFragmentManager(), "tag_share");
        }
      }, ivRight);

      // State 0 shows the quantity picker and hides the course label.
      setupCart(0);

      List<ShopItem.PhotoEntity> photos = mTool.getPhotoList();
      BarAdapter adapter = new BarAdapter(photos, this);
      vpDisplay.setAdapter(adapter);
      vpDisplay.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener());
      vpiDoor.setViewPager(vpDisplay);

      tvTitle.setText(mTool.getTitle());

      String price = "￥" + FUtils.formatPrice(mTool.getPrice());
      SpannableString spannableString = new SpannableString(price);
      // Only the first character, the ￥ sign, is drawn at 60% of the text size; the digits after
      // it keep the full size.
      spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvPrice.setText(spannableString);

      tvDelivery.setText("运费：" + FUtils.formatDelivery(mTool.getDelivery()) + "元");

      int size = 0;
      List<ShopItem.PhotoEntity> desPhotos = mTool.getPhotodesList();
      // The loop runs size times, so desPhotos is read only when it has at least that many entries.
      size = RvHelper.getSize(desPhotos);

      for (int i = 0; i < size; i++) {
        // The layout is inflated with llDes as parent but not attached, so it gets
        // LinearLayout.LayoutParams. The Glide callback relies on that type when it casts
        // getLayoutParams.
        final ImageView imageView =
            (ImageView) getLayoutInflater().inflate(R.layout.item_shopitem_des_plain, llDes, false);
        ShopItem.PhotoEntity p = desPhotos.get(i);
        llDes.addView(imageView);

        // Each URL is loaded as a Bitmap with a placeholder, no fade and no crop or fit transform,
        // and the callback sizes the view from the decoded bitmap.
        Glide.with(this).load(p.getUrl())
            .asBitmap()
            .placeholder(R.drawable.default_cover)
            .listener(new RequestListener<String, Bitmap>() {
              @Override
              public boolean onResourceReady(Bitmap resource,
                  String model,
                  Target<Bitmap> target,
                  boolean isFromMemoryCache,
                  boolean isFirstResource) {

                // Keep the image's aspect ratio at the screen width
                int height = resource.getHeight();
                int width = resource.getWidth();
                LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // For example, a 600×400 bitmap on a screen 1080 pixels wide gives 400 × 1080 /
                // 600 = 720. Multiplying before dividing keeps integer division from dropping the
                // fraction too early.
                layoutP.height = height * SizeUtils.getScreenWidth(ToolDetailActvt.this) / width;
                imageView.setLayoutParams(layoutP);
                // Returning false lets Glide go on and place the bitmap into imageView.
                return false;
              }

              @Override
              public boolean onException(Exception e,
                  String model,
                  Target<Bitmap> target,
                  boolean isFirstResource) {
                // Returning false leaves the failure to Glide's default handling, and the view
                // keeps the height it was inflated with.
                return false;
              }
            })
            .approximate()
            .dontAnimate()
            .dontTransform()
            .into(imageView);
      }

      BindHelper.bindClick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The quantity is read from the NumLayout picker at click time, and the call's result is
          // not used here.
          TradeCenter.addToCart(mTool.getId(), mNumLayout.getCurrentNum());
        }
      }, tvAdd);

      BindHelper.bindClick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(ToolDetailActvt.this, CartActvt.class));
        }
      }, ivCart);

      updateCart();
    }
  }

  /**
   * Hides the cart badge when CartUtils reports zero; otherwise it shows CartUtils' count text.
   */
  private void updateCart() {
    int count = CartUtils.getCount();
    if (count == 0) {
      ivCart.hiddenBadge();
    } else {
      ivCart.showTextBadge(CartUtils.getCountText());
    }
  }

  /**
   * Hides the keyboard and then finishes, as goBack does, without calling the super method.
   */
  @Override
  public void onBackPressed() {
    SoftUtils.hideSoftInput(this);
    finish();
  }

  @Override
  public void onEventMainThread(MainEvent event) {
    dealOnEvent(event);
  }

  @Override
  public void dealEvent(MainEvent event) {
    // Any code other than 2007 and 2004 is ignored.
    switch (event.getCode()) {
      default:
        break;

      // On a successful 2007 event, the item id is added through CartUtils only if it is not
      // already there. Only then are code 2015 posted and the badge refreshed, so adding the same
      // item again changes neither.
      case 2007:
        if (event.isSuccess()) {
          SMsg.show("添加到购物车成功");

          if (CartUtils.isInCart(mTool.getId())) {
            LogUtils.e("is in cart");
          } else {
            LogUtils.e("is not in cart");
            CartUtils.addItem(mTool.getId());
            DataCenter.postCodeEvent(2015);
            updateCart();
          }
        } else {
          // On failure, the event's own message is shown.
          SMsg.show(event.getMessage());
        }
        break;

      case 2004:

        // Code 2004 only refreshes the badge from CartUtils.
        updateCart();
        break;
    }
  }

  @Override
  protected void initTb() {
    setToolbar(R.layout.tb_ic_ic);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Passes the result to the UMeng SSO handler registered for this request code, if there is
    // one, so a login started while sharing can complete.
    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
    }
  }

  /**
   * Switches the bottom bar between the quantity picker (0), the course label (1) or neither (any
   * other value).
   */
  private void setupCart(int state) {
    switch (state) {
      case 0:
        mNumLayout.setVisibility(View.VISIBLE);
        tvCourse.setVisibility(View.GONE);
        break;

      case 1:
        mNumLayout.setVisibility(View.GONE);
        tvCourse.setVisibility(View.VISIBLE);
        break;

      default:
        mNumLayout.setVisibility(View.GONE);
        tvCourse.setVisibility(View.GONE);
        break;
    }
  }
}

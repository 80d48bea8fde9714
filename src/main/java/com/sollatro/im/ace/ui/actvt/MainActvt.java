/*
 * Runs the app's main screen: a six-page pager of feature fragments, a four-tab bottom bar, a
 * header whose widgets change per page, and a left drawer with the user's avatar, name and menu
 * rows. initStage builds the screen and binds every handler. Touch swiping is blocked, so pages
 * change only through setCurrentItem calls from the bottom bar, the sub-tab views and bus events.
 * Each page change runs setupTb, which rewrites the header and the cart badge. Header buttons and
 * other screens communicate through EventBus MainEvent codes, handled in dealEvent. It also starts
 * background work: the XMPP connection, the push token upload with retries, and the trade data
 * preload.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.center.NtcCenter;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.dao.ActvtDao;
import com.sollatro.im.ace.data.dao.ZoneDao;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.table.Album;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.CartUtils;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.dfrag.ShareFrag;
import com.sollatro.im.ace.ui.frag.AlbumFrag;
import com.sollatro.im.ace.ui.frag.BoardFragBase;
import com.sollatro.im.ace.ui.frag.DiaryFrag;
import com.sollatro.im.ace.ui.frag.NullFrag;
import com.sollatro.im.ace.ui.frag.PaperFrag;
import com.sollatro.im.ace.ui.frag.ShopItemFrag;
import com.sollatro.im.ace.ui.recycler.adapter.NavAdapter;
import com.sollatro.im.ace.ui.viewpager.FalseViewPager;
import com.sollatro.im.ace.ui.viewpager.MainFragVpAdapter;
import com.sollatro.im.ace.ui.viewpager.VpChangeListener;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.ace.ui.widget.wheel.MainDialog;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.ace.umeng.ShareListener;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.ThreadUtils;
import com.sollatro.im.ace.util.ViewUtils;
import com.sollatro.im.ace.util.widget.PickerUtils;
import com.sollatro.im.ace.xmpp.MsgCenter;
import com.sollatro.im.common.flyme.reflect.StatusBarProxy;
import com.sollatro.im.common.recyclerview.LoadMoreRecyclerView;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ShareListener by exposing its social controller; the load-more callbacks required
 * by MyRecyclerListener are left empty.
 */
public class MainActvt extends BaseActivityV1 implements ShareListener, LoadMoreRecyclerView.MyRecyclerListener {

    /**
     * Page indexes run 0 to 5 in the order the fragments are added in initStage, so TAB_DIARY is 4
     * and TAB_BOARD is 5. setupTb and the click handlers compare vpMain.getCurrentItem() against
     * these, so reordering the fragment list means renumbering here.
     */
    public static final int TAB_ALBUM = 0;//main type
    public static final int TAB_PAPER = TAB_ALBUM + 1;
    public static final int TAB_TOOL = TAB_PAPER + 1;
    public static final int TAB_COURSE = TAB_TOOL + 1;
    public static final int TAB_DIARY = TAB_COURSE + 1;
    public static final int TAB_BOARD = TAB_DIARY + 1;

    @InjectView(R.id.tv_mid)
    TextView tvMid;

    @InjectView(R.id.drawer_main)
    DrawerLayout drawerMain;

    @InjectView(R.id.tbl_main)
    AHBottomNavigation tblMain;

    @InjectView(R.id.tb_main)
    RelativeLayout tbMain;
    @InjectView(R.id.vp_main)
    FalseViewPager vpMain;

    @InjectView(R.id.pot_center)
    ImageView potCenter;
    @InjectView(R.id.rv_avatar)
    RoundedImageView rvAvatar;
    @InjectView(R.id.ll_center)
    LinearLayout llCenter;
    @InjectView(R.id.rb_album)
    RadioButton rbAlbum;
    @InjectView(R.id.rb_paper)
    RadioButton rbPaper;
    @InjectView(R.id.rg_discovery)
    RadioGroup rgDiscovery;

    /**
     * Tap targets for the four sub-tabs; clicks on vAlbum, vPaper, vTool and vCourse jump the
     * pager straight to pages 0 to 3.
     */
    @InjectView(R.id.v_album)
    View vAlbum;
    @InjectView(R.id.v_paper)
    View vPaper;

    @InjectView(R.id.rl_discovery)
    RelativeLayout rlDiscovery;

    @InjectView(R.id.rb_tool)
    RadioButton rbTool;
    @InjectView(R.id.rb_course)
    RadioButton rbCourse;
    @InjectView(R.id.rg_shop)
    RadioGroup rgShop;

    @InjectView(R.id.v_tool)
    View vTool;
    @InjectView(R.id.v_course)
    View vCourse;

    @InjectView(R.id.ll_prf)
    LinearLayout llPrf;

    @InjectView(R.id.rl_shop)
    RelativeLayout rlShop;
    /**
     * A badge-capable image, so updateCart can show the cart count on it; setupTb switches its
     * icon and visibility per page.
     */
    @InjectView(R.id.iv_right)
    BGABadgeImageView ivRight;
    @InjectView(R.id.iv_right2)
    ImageView ivRight2;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.iv_pot)
    ImageView ivPot;

    @InjectView(R.id.item_avatar)
    RoundedImageView itemAvatar;
    @InjectView(R.id.tv_name)
    TextView tvName;
    /**
     * The drawer's menu list, filled by initItem.
     */
    @InjectView(R.id.rv_item)
    RecyclerView rvItem;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_set)
    TextView tvSet;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * The drawer panel; initStage sets its width to 80% of the screen.
     */
    @InjectView(R.id.menu_main)
    RelativeLayout menuMain;

    private ShareContent shareContent;
    /**
     * Created at the end of initStage and reused each time the calendar picker is shown.
     */
    private MainDialog dialog;


    /**
     * A source-only annotation that limits int values to the six TAB_ constants for lint checks;
     * it has no effect at runtime.
     */
    @IntDef({TAB_ALBUM, TAB_BOARD, TAB_COURSE, TAB_DIARY, TAB_PAPER, TAB_TOOL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TAB_CUR {
    }

    /**
     * Counts push token lookups since dealUpdateUmtoken last reset it; tryUpdateUmtoken stops once
     * it exceeds InitUtils.defaultWidth.
     */
    private int tryCount = 0;

    /**
     * The social share controller under the descriptor "myshare". Share screens reach it through
     * getController, and onActivityResult asks it for SSO handlers.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService(
            "myshare");

    // Reloads the zone table from the bundled JSON when it is incomplete.
    private void initZone() {
        // Runs off the main thread because the count, the delete and the import all go to the
        // database.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps only a complete table. With fewer than 3523 rows the whole table is
                    // cleared and reimported from the string resource rather than topped up, so
                    // any partial earlier import is replaced entirely.
                    if (RvHelper.getSize(new ZoneDao().queryAll()) < 3523) {
                        LogUtils.e("333");
                        new ZoneDao().deleteAll();
                        String json = getResources().getString(R.string.json);
                        DbUtils.importCatalogJson(new ZoneDao(), json);
                        LogUtils.e(new ZoneDao().queryAll());
                    }
                } catch (Throwable e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_main;
    }

    @Override
    protected void initTb() {
        setToolbar(0);
    }

    /**
     * Uses the injected views throughout, so it must run after injection. The dialog field is
     * assigned last, but still before any click can reach the calendar handler that uses it.
     */
    @Override
    protected void initStage() {
        // Clears all stored ActvtDao rows each time the main screen is built.
        new ActvtDao().deleteAll();
        initXmpp();
        dealUpdateUmtoken();
        // Adds a Sina Weibo follow entry to the share configuration.
        mController.getConfig().addFollow(
                SHARE_MEDIA.SINA
                , "YOUR_WEIBO_UID");
        // Callers set need_get_user to make the screen fetch the current user's profile again; the
        // extra defaults to false.
        if (getIntent().getBooleanExtra("need_get_user", false)) {
            UserCenter.fetchUser(DrawApp.get().getUid());
        }

        // The header starts in the diary layout; setupTb(0) below then switches it to the album
        // page layout.
        tvMid.setText("我的日记");
        tvMid.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.camera_active);
        ivRight.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(R.mipmap.calendar_active);
        ivRight2.setVisibility(View.VISIBLE);

        rlDiscovery.setVisibility(View.GONE);
        rlShop.setVisibility(View.GONE);
        vpMain.setOffscreenPageLimit(3);
        List<Fragment> list = new ArrayList<>();
        // List order must match the TAB_ constants, from index 0 (album) through 5 (board).
        list.add(AlbumFrag.newInstance("发现"));
        list.add(PaperFrag.newInstance("画报"));
        list.add(ShopItemFrag.newInstance("画材"));
        list.add(NullFrag.newInstance("教程"));
        list.add(DiaryFrag.newInstance("日记"));
        list.add(BoardFragBase.newInstance(DrawApp.get().getCurrentUser()));

        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) menuMain.getLayoutParams();
        // The drawer width is 80% of the screen width, truncated to an int; for example, 1080 px
        // gives 864 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * (0.8f));
        menuMain.setLayoutParams(lp);

        // Four bottom bar icons and titles, paired by index and passed to MainFragVpAdapter
        // together with the six pages.
        Integer[] icons = new Integer[]{
                R.mipmap.tab_diary_normal,
                R.mipmap.tab_discovery_normal,
                R.mipmap.tab_shop_normal,
                R.mipmap.tab_board_normal
        };
        String[] titles = new String[]{"我的日记", "发现", "画铺", "留言板"};

        MainFragVpAdapter adapter = new MainFragVpAdapter(
                getSupportFragmentManager()
                , list, icons, titles);
        // With six pages, a limit of 7 keeps every fragment alive on both sides of any page, so
        // switching pages never recreates one. It replaces the limit of 3 set above.
        vpMain.setOffscreenPageLimit(7);
        vpMain.setAdapter(adapter);
        // Every page change, whatever caused it, runs setupTb again, so the header always matches
        // the visible page.
        vpMain.addOnPageChangeListener(new VpChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MainActvt.this.setupTb(position);
            }
        });
        ViewUtils.setupNavigation(tblMain);
        // Maps the four bottom tabs onto the six pages. Tabs 0 and 1 each cover two pages and
        // reopen whichever sub-page is checked in their radio group; tab 2 is the diary and tab 3
        // the board. For example, with rbCourse checked, tab 1 shows page 3 (TAB_COURSE);
        // otherwise it shows page 2.
        tblMain.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, boolean wasSelected) {
                switch (position) {
                    case 0:
                        if (rbPaper.isChecked()) {
                            vpMain.setCurrentItem(1);
                        } else {
                            vpMain.setCurrentItem(0);
                        }
                        break;
                    case 1:
                        if (rbCourse.isChecked()) {
                            vpMain.setCurrentItem(3);
                        } else {
                            vpMain.setCurrentItem(2);
                        }
                        break;
                    case 2:
                        vpMain.setCurrentItem(4);
                        break;
                    case 3:
                        vpMain.setCurrentItem(5);
                        break;
                }
            }
        });


        // Sets up the header for page 0 and checks the default sub-tab in each radio group, so the
        // bottom tabs open the album and tool pages until the user picks another sub-page.
        setupTb(0);
        rbAlbum.setChecked(true);
        rbTool.setChecked(true);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks an unmatched view so the pager is left alone; the four matched ids map
                // directly to pages 0 to 3.
                int which = -1;
                switch (v.getId()) {
                    case R.id.v_album:
                        which = TAB_ALBUM;
                        break;
                    case R.id.v_paper:
                        which = TAB_PAPER;
                        break;
                    case R.id.v_tool:
                        which = TAB_TOOL;
                        break;
                    case R.id.v_course:
                        which = TAB_COURSE;
                        break;
                    default:
                        break;

                }
                if (which != -1) {
                    vpMain.setCurrentItem(which);
                }
            }
        }, vAlbum, vPaper, vTool, vCourse);

        // Returning true consumes every touch on the pager, so swipes never change pages; all
        // navigation goes through setCurrentItem.
        vpMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        tbMain.setBackgroundResource(R.drawable.bg_toolbar);
        // Tapping the avatar area in the header opens the left drawer; long-pressing it shows
        // notices instead.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(v);

            }
        }, llCenter);

        BindHelper.bindLongClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NtcCenter.showNotices();
                return true;
            }
        }, llCenter);
        updateUserinfo();
        // The drawer's name and avatar both open the profile settings screen.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActvt.this, InfoSetActvt.class));
            }
        }, tvName, itemAvatar);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActvt.this, MoreActvt.class));
            }
        }, tvSet);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActvt.this, AddrListActvt.class));
            }
        }, tvAddress);
        initItem();
        // The calendar button acts only while visible and only on the diary page. It posts code
        // 9001, then shows a date wheel set to the current time in the shared dialog. The wheel's
        // listener only logs.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivRight2.getVisibility() == View.VISIBLE) {
                    if(vpMain.getCurrentItem()==TAB_DIARY){

                        EventBus.getDefault().post(new MainEvent(9001));
                        WheelDatePicker picker = new WheelDatePicker(MainActvt.this);
                        PickerUtils.applyCalendarStyle(picker, MainActvt.this);

                        PickerUtils.setDate(picker, System.currentTimeMillis());
                        picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                            @Override
                            public void onWheelScrolling(float offset, float speed) {
                                LogUtils.e(offset + "-" + speed);
                            }

                            @Override
                            public void onWheelScrollStateChanged(int position) {
                                LogUtils.e("" + position);
                            }

                            @Override
                            public void onWheelSelected(int oldPosition, String newText) {
                                LogUtils.e(oldPosition + "-" + newText);
                            }
                        });
                        // Anchors the picker at the bottom across the full screen width, on a
                        // white background.
                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                        p.gravity = Gravity.BOTTOM;
                        p.width = SizeUtils.getScreenWidth(MainActvt.this);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        dialog.setContentView(picker);
                        dialog.setTag("main");
                        dialog.show();
                    }

                }

            }
        }, ivRight2);

        // The right icon's action depends on the page. On tool and course it opens the cart. On
        // the diary it posts code 3006 with a placeholder Diary flagged fake and stamped with the
        // current time. Other pages do nothing, and setupTb hides the icon on them.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivRight.getVisibility() == View.VISIBLE) {
                    switch (vpMain.getCurrentItem()) {
                        case TAB_TOOL:
                        case TAB_COURSE:
                            startActivity(new Intent(MainActvt.this, CartActvt.class));
                            break;
                        case TAB_DIARY:
                            Diary fake = new Diary();
                            fake.setFake(true);
                            fake.setCreateTime(System.currentTimeMillis());
                            EventBus.getDefault().post(new MainEvent(3006, fake));
                            break;
                    }
                }

            }
        }, ivRight);
        BindHelper.bindClick(new View.OnClickListener() {//tab 刷新
            @Override
            public void onClick(View v) {
                LogUtils.e("test-tab%s", "1");
                // On pages 0 to 2 this posts code 2201 carrying the current page index as a
                // string, for example "1" on TAB_PAPER. Course, diary, board and any other index
                // reach the empty branch.
                switch (vpMain.getCurrentItem()) {
                    case TAB_ALBUM:
                    case TAB_PAPER:
                    case TAB_TOOL:
                        LogUtils.e("test-tab%s", "2");
                        EventBus.getDefault().post(new MainEvent(vpMain.getCurrentItem() + "", 2201));
                        break;
                    default:

                    case TAB_DIARY:
                    case TAB_BOARD:

                        break;
                }

            }
        }, tbMain);
        // The right text button is shown only on the board page. There it posts code 1605 with
        // BusUtils.join of the current user id; every other page does nothing.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (vpMain.getCurrentItem()) {
                    case TAB_BOARD:
                        EventBus.getDefault().post(new MainEvent(
                                BusUtils.join(DrawApp.get().getUid())
                                , 1605));
                        break;
                    default:

                    case TAB_DIARY:
                    case TAB_TOOL:
                    case TAB_COURSE:
                    case TAB_PAPER:
                    case TAB_ALBUM:
                        break;
                }
            }
        }, tvRight);
        // Created last in initStage; the calendar click handler relies on this field being set.
        dialog = new MainDialog(this);
        // Preloads trade data on a background thread so screen setup is not held up.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                TradeCenter.preload();
            }
        });
    }

    /**
     * Called for the first page and after every page change. updateCart runs first so the badge
     * matches the new page, then each case sets the whole header state. The board shows the text
     * button, the diary both icons, tool and course the shop bar with the cart icon, and album and
     * paper the discovery bar. Checking the matching radio button keeps each group in step with
     * the pager, and the bottom tab handler reads that to return to the last sub-page. For
     * example, leaving the course page and then tapping bottom tab 1 reopens page 3.
     */
    private void setupTb(int newPos) {
        updateCart(newPos);
        switch (newPos) {
            case TAB_BOARD:

                rlDiscovery.setVisibility(View.GONE);
                rlShop.setVisibility(View.GONE);
                tvMid.setText("我的留言板");
                tvRight.setText("留言");
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.mipmap.leaveword);
                ivRight.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                tvMid.setVisibility(View.VISIBLE);
                break;
            case TAB_DIARY:
                ivRight.setImageResource(R.mipmap.camera_active);
                ivRight2.setImageResource(R.mipmap.calendar_active);
                tvMid.setText("我的日记");
                rlDiscovery.setVisibility(View.GONE);
                rlShop.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                ivRight2.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvMid.setVisibility(View.VISIBLE);
                break;
            case TAB_TOOL:
            case TAB_COURSE:
                rlDiscovery.setVisibility(View.GONE);
                rlShop.setVisibility(View.VISIBLE);

                ivRight.setImageResource(R.mipmap.cart);
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                tvMid.setVisibility(View.GONE);
                if (newPos == TAB_COURSE) {
                    rbCourse.setChecked(true);
                } else {
                    rbTool.setChecked(true);
                }
                break;
            case TAB_PAPER:
            case TAB_ALBUM:
                rlDiscovery.setVisibility(View.VISIBLE);
                rlShop.setVisibility(View.GONE);

                ivRight.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                tvMid.setVisibility(View.GONE);
                if (newPos == TAB_PAPER) {
                    rbPaper.setChecked(true);
                } else {
                    rbAlbum.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the drawer list with six placeholder strings for NavAdapter.
     */
    private void initItem() {
        LinearLayoutManager llm = new LinearLayoutManager(this);

        rvItem.setLayoutManager(llm);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add("1");
        }
        rvItem.setHasFixedSize(false);
        rvItem.setAdapter(new NavAdapter(list, this));
    }

    /**
     * EventBus delivers MainEvent posts here on the main thread; handling is passed on to
     * dealOnEvent.
     */
    @Override
    public void onEventMainThread(MainEvent event) {
        dealOnEvent(event);
    }

    /**
     * Connects once per needConnect flag. The flag is cleared after the call, so building the
     * screen again does not reconnect until something sets it again.
     */
    private void initXmpp() {
        if (DrawApp.get().needConnect) {
            MsgCenter.connectXmpp();
            DrawApp.get().needConnect = false;
        }

    }

    /**
     * Arms the token retry loop: the flag enables tryUpdateUmtoken, and the count starts again
     * from zero.
     */
    private void dealUpdateUmtoken() {
        InitUtils.initialized = true;
        tryCount = 0;
        tryUpdateUmtoken();
    }

    /**
     * The current album action sheet. It is dismissed before a new one is built, so only one is
     * open at a time.
     */
    private ActionSheetDialog sheetDialog;

    /**
     * Dispatches bus events by code; codes not listed are ignored.
     */
    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 2004:
            case 2015:
                updateCart(vpMain.getCurrentItem());
                break;
            case 6005:
            case 6008:
                updateUserinfo();
                break;
            case 6004:
                // Refreshes only when the event names the current user.
                if (BusUtils.matchesName(event, Long.valueOf(DrawApp.get().getUid()))) {
                    updateUserinfo();
                    updateUserinfo();
                }
                break;
            case 3001:
                ShareContent data = (ShareContent) event.getData();
                ShareFrag frag = ShareFrag.newInstance(data);
                frag.show(getSupportFragmentManager(), "tag_share");
                break;
            case 3008:
                // Unboxes the payload as an int, so the posted data must be an Integer. -1 and any
                // value other than diary or board are ignored. Bottom tabs 2 and 3 are the ones
                // the tab listener maps to pages 4 and 5.
                int which = (int) event.getData();
                if (which != -1) {
                    if (which == TAB_DIARY) {
                        tblMain.setCurrentItem(2);
                    } else if (which == TAB_BOARD) {
                        tblMain.setCurrentItem(3);
                    }
                }
                break;
            case 3002:
                // The sheet's choices depend on ownership: the album's creator gets edit and
                // delete, and anyone else gets private message and report.
                final Album album = (Album) event.getData();
                DealUtils.dismiss(sheetDialog);
                sheetDialog = new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                if (album.getCreator() == DrawApp.get().getUid()) {
                    sheetDialog.addSheetItem("编辑"
                            , ActionSheetDialog.SheetItemColor.Normal
                            , new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    DiaryRough rough = new DiaryRough();
                                    Diary diary = new Diary();
                                    // The album goes to DiaryAddActvt wrapped in a DiaryRough
                                    // under the key diaryrough.
                                    rough.setDiary(album);
                                    startActivity(new Intent(MainActvt.this, DiaryAddActvt.class)
                                            .putExtra("diaryrough"
                                                    , rough));
                                }
                            }).addSheetItem("删除"
                            , ActionSheetDialog.SheetItemColor.Red
                            , new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    DiaryCenter.deleteDiary(album.getId(), 9007);
                                }
                            }
                    );
                } else {
                    sheetDialog.addSheetItem("私信"
                            , ActionSheetDialog.SheetItemColor.Normal
                            , new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    User user = album.getUsero();
                                    startActivity(new Intent(MainActvt.this, ChatActvt.class)
                                            .putExtra("chat_obj", user));
                                }
                            }).addSheetItem("举报"
                            , ActionSheetDialog.SheetItemColor.Red
                            , new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    AlbumCenter.reportAlbum(album);
                                }
                            }
                    );
                }
                sheetDialog.show();

                break;
            // The result of a report: a fixed success toast, or the event's message on failure.
            case 5010:
                if (event.isSuccess()) {
                    SMsg.show("举报成功");
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            // Closes the left drawer that toggleMenu opens.
            case 3003:
                drawerMain.closeDrawer(Gravity.LEFT);
                break;
            case 6019:
                break;
            default:
                break;
        }
    }

    /**
     * Reads the current user from DrawApp on each call. It loads the same avatar URL into both the
     * drawer and header images, and the nickname into the drawer.
     */
    private void updateUserinfo() {

        GlideUtils.loadUrlAvatar(DrawApp.get().getCurrentUser().getAvatar(), itemAvatar, this);
        GlideUtils.loadUrlAvatar(DrawApp.get().getCurrentUser().getAvatar(), rvAvatar, this);
        tvName.setText(DrawApp.get().getCurrentUser().getNickname());
    }

    /**
     * The badge is shown only on the tool and course pages and only when the cart is not empty.
     * For example, position 2 with three items shows the count text, while position 4 always hides
     * the badge.
     */
    private void updateCart(int position) {

        if ((TAB_TOOL == position || TAB_COURSE == position)) {
            if (CartUtils.getCount() > 0) {
                ivRight.showTextBadge(CartUtils.getCountText());
            } else {
                ivRight.hiddenBadge();
            }
        } else {
            ivRight.hiddenBadge();
        }

    }

    /**
     * Polls for the push registration id every 2000 ms until it is not empty, then uploads it and
     * clears InitUtils.initialized. Each lookup raises tryCount, and the loop ends once tryCount
     * exceeds InitUtils.defaultWidth. While the flag is false nothing runs, so only
     * dealUpdateUmtoken starts the loop. The Handler binds to the calling thread's looper, so
     * retries run on that thread.
     */
    private void tryUpdateUmtoken() {
        if (tryCount > InitUtils.defaultWidth) {
            return;
        } else {
            if (InitUtils.initialized) {
                DrawApp.get().umtoken = UmengRegistrar.getRegistrationId(DrawApp.get());
                tryCount++;
                if (!TextUtils.isEmpty(DrawApp.get().umtoken)) {
                    UserCenter.uploadDeviceToken(DrawApp.get().umtoken);
                    InitUtils.initialized = false;
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tryUpdateUmtoken();
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Passes results to the share controller's SSO handler for this request code, if one exists;
     * other request codes are left to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void toggleMenu(View v) {
        drawerMain.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public UMSocialService getController() {
        return mController;
    }

    /**
     * Sends the whole task to the background instead of finishing, so pressing back on this screen
     * keeps it alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Sets dark status bar icons 700 ms after each resume through StatusBarProxy and logs the
     * result. Failures inside the runnable are logged, and anything thrown while posting is
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            new Handler(this.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean result = StatusBarProxy.setStatusBarDarkIcon(getWindow(), true);
                        LogUtils.e(MainActvt.this.getClass().getSimpleName() + "test-tint" + result);
                    } catch (Throwable e) {
                        LogUtils.e(e);
                    }

                }
            }, 700);
        } catch (Throwable e) {
        }

    }

}

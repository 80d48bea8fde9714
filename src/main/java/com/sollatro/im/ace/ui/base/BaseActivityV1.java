/*
 * Abstract base activity that builds each screen in a fixed order in onCreate: it registers with
 * DrawApp, forces the overflow menu, sets the subclass layout, binds views with ButterKnife,
 * registers on the default EventBus, then runs initSound and initStage. Toolbar setup happens in
 * onCreateCustomToolBar, which calls the subclass hook initTb and then tints the status bar. Bus
 * events go through dealOnEvent, which checks canDeal before calling the subclass dealEvent. The
 * single mProgress dialog is shared by the showPro overloads and onDestroy. Sound playback and
 * stopping are sent as broadcasts rather than played here.
 */
package com.sollatro.im.ace.ui.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.BusBox;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Codes;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.toolbar.TbUtils;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.DgUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.flyme.reflect.StatusBarProxy;
import com.sollatro.im.common.tint.SystemBarTintManager;
import com.sollatro.im.common.utils.SLog;
import com.sollatro.im.common.widget.RProgressDg;
import com.apkfuns.logutils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * <h1>活动基类(v1)</h1>
 * <p>
 * 规划使用该类,取代BaseActivity<br/>
 * 封装了一些常用的方法<br/>
 */
public abstract class BaseActivityV1 extends ToolBarActivity implements BusBox, ITBaseActivity
{
    /**
     * 进度对话框
     */
    private RProgressDg mProgress;

    /**
     * 状态栏着色管理
     */
    protected SystemBarTintManager mTintManager;

    /**
     * 音效池<br/>
     */
    private SoundPool mSoundPool;

    /**
     * 声音ID
     */
    private int mSoundId = 0;

    /**
     * 声音的流ID
     */
    private int mStreamId = 0;

    /**
     * 让溢出菜单始终显示(忽略实体菜单键)
     */
    private void setOverflowShowingAlways()
    {
        // Reflection sets the private sHasPermanentMenuKey field of the ViewConfiguration instance
        // to false, so the overflow button is drawn even on devices with a hardware menu key.
        try
        {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field field = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            field.setAccessible(true);
            field.setBoolean(config, false);
        }
        catch (Exception e)
        {
            // If the field does not exist or cannot be set, the exception is only logged and
            // onCreate continues.
            LogUtils.e(e);
        }
    }

    /**
     * 是否处理事件
     *
     * @param event
     * @return
     */
    public boolean canDeal(MainEvent event)
    {
        // Subclasses may override this to add conditions; dealOnEvent calls it before every
        // dealEvent.
        if (event == null) return false;
        if (isFinishing()) return false;
        return true;
    }

    /**
     * 处理事件
     * please call{@link BaseActivityV1#canDeal(com.sollatro.im.ace.bus.MainEvent)}
     *
     * @param event the MainEvent received
     */
    public abstract void dealEvent(MainEvent event);

    /**
     * 总调用
     *
     * @param event
     */
    public void dealOnEvent(MainEvent event)
    {
        // Any Throwable from dealEvent is logged here instead of reaching the bus that delivered
        // the event.
        if (canDeal(event))
        {
            try
            {
                dealEvent(event);
            }
            catch (Throwable t)
            {
                LogUtils.e(t);
            }
        }
    }

    /**
     * 处理超时
     */
    @Override
    public void dealTimeout()
    {

    }

    /**
     * 初始化总线数据
     */
    @Override
    public void initBus()
    {
        // After this call, the abstract onEventMainThread receives posted MainEvent objects on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取页面Id<br/>
     * 一次设定,都可以取得
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化声音<br/>
     */
    @Override
    public void initSound()
    {

    }

    /**
     * 初始化各类状态(最后执行)
     */
    protected abstract void initStage();

    /**
     * 处理不同tb
     */
    protected abstract void initTb();

    /**
     * @param savedInstanceState
     * @see android.support.v7.app.AppCompatActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // A failure to register with DrawApp is logged so that creation still continues;
            // onDestroy removes the activity again with removeActvt.
            DrawApp.get().addActivity(this);
        }
        catch (Throwable t)
        {
            LogUtils.e(t);
        }

        // This runs before setContentView so that the menu-key setting is in place before the
        // window content and action views are built.
        setOverflowShowingAlways();
        // getLayoutId must return a valid layout resource, because the views are bound in the next
        // step.
        setContentView(getLayoutId());

        // 控件绑定
        ButterKnife.inject(this);

        // 需要放到初始化view前
        initBus();

        // initSound is empty here and exists as a hook; it runs after bus registration and before
        // initStage.
        initSound();

        try
        {
            // initStage runs last, once the views are bound and the bus is registered; a Throwable
            // from it is logged so the activity still opens.
            initStage();
        }
        catch (Throwable t)
        {
            if (t != null) SLog.logError(t);
        }

        // Only activities that implement MenuUtils.MenuActvt get this step.
        if (this instanceof MenuUtils.MenuActvt)
        {
            // Posting to the decor view runs initMenu on the main thread after onCreate has
            // returned, not during it.
            getWindow().getDecorView().post(new Runnable()
            {
                @Override
                public void run()
                {
                    MenuUtils.initMenu();
                }
            });
        }
    }

    /**
     * 创建自定义工标
     *
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
        // 注意调用父类方法
        super.onCreateCustomToolBar(toolbar);

        // This step opens the overflow menu on the toolbar.
        toolbar.showOverflowMenu();

        // 移除导航图标
        toolbar.setNavigationIcon(null);

        // 处理tb
        initTb();

        // tint
        try
        {
            // If the Flyme dark-icon call reports success, the system dark-icon call is also made.
            // Otherwise a SystemBarTintManager is created, so mTintManager stays null on the first
            // path and code that uses it must check for null.
            if (StatusBarProxy.setFlymeDarkIcon(getWindow(), true))
                StatusBarProxy.setSystemDarkIcon(getWindow(), true);
            else
            {
                mTintManager = new SystemBarTintManager(this);
                if (SystemBarTintManager.isMiuiV6)
                {
                    // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions skip it
                    // and go straight to the tint calls.
                    if (Build.VERSION.SDK_INT >= 19) setTranslucentStatus(true);
                    try
                    {
                        mTintManager.setStatusBarDarkMode(true, this);
                        mTintManager.setStatusBarTintEnabled(true);
                        mTintManager.setStatusBarTintResource(R.color.v1_white);
                    }
                    catch (Throwable t)
                    {
                        LogUtils.e(t);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            LogUtils.e(t);
        }
    }

    /**
     * 不创建选项菜单
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No menu items are inflated here; returning true still lets a menu be shown, and
        // subclasses can override this to add items.
        return true;
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     *
     * @see android.support.v7.app.AppCompatActivity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        // All cleanup steps share one try block, so if an earlier step throws, for example
        // DealUtils.release, then removeActvt and releaseSound are skipped for that instance.
        super.onDestroy();
        try
        {
            ButterKnife.reset(this);
            DealUtils.release(this);
            DealUtils.dismiss(mProgress, this);
            DrawApp.get().removeActvt(this);
            // 释放声音
            releaseSound();
        }
        catch (Throwable t)
        {
            LogUtils.e(t);
        }
    }

    /**
     * 处理事件总线消息
     *
     * @param event MainEvent
     */
    @Override
    public abstract void onEventMainThread(MainEvent event);

    /**
     * 收到新的Intent
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    /**
     * <p>Be sure to call
     * through to the superclass and handle only those menu items that are relevant,
     * returning false for all others.
     *
     * @see android.support.v7.app.AppCompatActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    /**
     * On pause.
     *
     * @see android.support.v7.app.AppCompatActivity#onPause()
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // This MobclickAgent pause call is paired with onResume below to record session time.
        MobclickAgent.onPause(this);
    }


    /**
     * @see android.support.v7.app.AppCompatActivity#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 播放声音
     *
     * @param isAcceptMessage 是否接收信息
     */
    @Override
    public void playSound(boolean isAcceptMessage)
    {
        // 发送广播播放声音
        Intent soundIntent = new Intent();
        // The broadcast action is the only thing sent; the receiver registered for this action is
        // what plays the sound.
        soundIntent.setAction(Codes.CODE_32002_STR);
        this.sendBroadcast(soundIntent);
    }


    /**
     * 释放声音
     */
    @Override
    public void releaseSound()
    {

    }

    /**
     * 设置工标布局
     *
     * @param layoutId
     * @param title
     */
    protected void setToolbar(int layoutId, String title)
    {
        // A layoutId of 0 means no custom toolbar, so the toolbar is hidden instead of inflated.
        if (layoutId == 0)
        {
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setVisibility(View.GONE);
        }
        else
        {
            toolbar.setVisibility(View.VISIBLE);
            // When a root is passed, inflate attaches the layout and returns the root, so tView is
            // the toolbar itself. Each call adds another child to it.
            View tView = getLayoutInflater().inflate(layoutId, toolbar);
            tView.setBackgroundResource(R.drawable.bg_toolbar);
        }
    }

    /**
     * 设置工标布局
     *
     * @param layoutId
     */
    protected void setToolbar(int layoutId)
    {
        // This overload passes an empty title to the two-argument version.
        setToolbar(layoutId, "");
    }

    /**
     * 设置透明状态栏<br/>
     * 在onCreateCustomToolBar里调用 <br/>
     * KITKAT 版本以上可使用<br/>
     *
     * @param on
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
        {
            // OR-ing in the flag sets only this bit; every other window flag is left as it is.
            winParams.flags |= bits;
        }
        else
        {
            // AND-ing with the inverted mask clears only this bit. For example, if flags equal
            // bits plus X, the result is X.
            winParams.flags &= ~bits;
        }
        // Changing winParams has no effect until it is written back with setAttributes.
        win.setAttributes(winParams);
    }

    /**
     * 设置Toolbar A样式
     *
     * @param left
     * @param title
     */
    public void setupTbA(int left, String title)
    {
        // This overload has no right-hand text and passes a menu id of 0.
        setupTbA(left, title, null, 0);
    }

    /**
     * 设置Toolbar A样式
     *
     * @param left
     * @param title
     * @param menuId
     */
    public void setupTbA(int left, String title, int menuId)
    {
        // This overload has no right-hand text and passes the given menu id.
        setupTbA(left, title, null, menuId);
    }

    /**
     * 设置Toolbar A样式
     *
     * @param left
     * @param title
     * @param right
     */
    public void setupTbA(int left, String title, String right)
    {
        // This overload passes the right-hand text with a menu id of 0.
        setupTbA(left, title, right, 0);
    }

    /**
     * 设置Toolbar A样式
     * 影响ImageView(R.id.iv_left) ImageView(R.id.iv_right)
     * TextView(R.id.tv_mid) TextView(R.id.tv_right)<br/>
     *
     * @param left
     * @param title
     * @param right
     * @param menuId
     */
    public void setupTbA(int left, String title, String right, int menuId)
    {
        try
        {
            // The four views are looked up in the current layout on every call, and any failure,
            // such as a missing view, is logged through SLog.
            TbUtils.setup(left, title, right, menuId,
                    ButterKnife.findById(this, R.id.iv_left),
                    ButterKnife.findById(this, R.id.iv_right),
                    ButterKnife.findById(this, R.id.tv_mid),
                    ButterKnife.findById(this, R.id.tv_right));
        }
        catch (Throwable t)
        {
            SLog.logError(t);
        }
    }

    /**
     * {@inheritDoc} <br/>
     */
    @Override
    public void showPro(boolean show)
    {
        // The previous dialog is always dismissed first, so at most one mProgress is tracked and
        // show=false only dismisses.
        DealUtils.dismiss(mProgress, this);
        if (show)
        {
            mProgress = DgUtils.showProgress("\u52a0\u8f7d\u4e2d", this);
        }
    }

    /**
     * {@inheritDoc} <br/>
     */
    @Override
    public void showPro(boolean show, int delay)
    {
        DealUtils.dismiss(mProgress, this);
        if (show)
        {
            // This version also forwards the delay to DgUtils.showProgress.
            mProgress = DgUtils.showProgress("\u52a0\u8f7d\u4e2d", this, delay);
        }
    }

    /**
     * {@inheritDoc} <br/>
     */
    @Override
    public void showPro(boolean show, int delay, Runnable timeOut)
    {
        DealUtils.dismiss(mProgress, this);
        if (show)
        {
            // This version also forwards the delay and the timeOut runnable to DgUtils.
            mProgress = DgUtils.showProgress("\u52a0\u8f7d\u4e2d", this, delay, timeOut);
        }
    }

    /**
     * 停止声音
     */
    @Override
    public void stopSound()
    {
        // 发送广播停止声音
        Intent soundIntent = new Intent();
        // This action is the stop counterpart to the one sent by playSound.
        soundIntent.setAction(Codes.CODE_32003_STR);
        this.sendBroadcast(soundIntent);
    }

}

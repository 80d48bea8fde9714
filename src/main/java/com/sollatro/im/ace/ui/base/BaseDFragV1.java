package com.sollatro.im.ace.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sollatro.im.ace.bus.BusBox;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.DealUtils;
import com.apkfuns.logutils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * <h1>DFrag基础类(v1)</h1>
 * <p>
 * 推荐使用本类,替换BaseDFrag<br/>
 * 跟Frag有些不同<br/>
 * 增加了总线功能<br/>
 */
public abstract class BaseDFragV1 extends DialogFragment implements BusBox
{
    /**
     * 加载的视图
     */
    protected View rootView;

    /**
     * 描述：标志位，标志已经初始化完成。
     */
    private boolean viewCreated = false;

    /**
     * 标记当前Fragment是否可见
     */
    protected boolean visibleToUser;

    /**
     * 布局加载器
     */
    protected LayoutInflater inflater;

    /**
     * 判断某个事件是否需要处理
     *
     * @param event
     * @return
     */
    public boolean canDeal(MainEvent event)
    {
        // Events are ignored while the fragment is detached or its activity is finishing, since
        // getActivity would be null or dying.
        if (event == null) return false;
        if (getActivity() == null) return false;
        if (getActivity().isFinishing()) return false;
        return true;
    }

    /**
     * 处理消息
     * 注意，请先调用{@link BaseDFragV1#canDeal(com.sollatro.im.ace.bus.MainEvent)}进行预处理
     *
     * @param event the MainEvent received
     */
    public abstract void dealEvent(MainEvent event);

    /**
     * Init view.
     */
    public abstract void initView();

    /**
     * 用户可见时调用
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 用户不可见时调用
     */
    protected void onInvisible() {
    }

    /**
     * 供子类使用提供数据<br/>
     */
    public void lazyLoad() {
    }

    /**
     * 获取页面ID<br/>
     * 一次设定,都可以取得
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化总线功能(非ButterKnife)<br/>
     * 在initView前调用<br/>
     */
    @Override
    public void initBus()
    {
        // Registers with the default bus; onCreateView calls this before initView so views can
        // post or receive events during setup.
        EventBus.getDefault().register(this);
    }

    /**
     * 布局设置(注意,该方法是ButterKnife绑定控件的关键)<br/>
     *
     * @param inflater  the inflater
     * @param container the container
     * @param icicle    the icicle
     * @return view
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle icicle)
    {
        this.inflater = inflater;
        this.rootView = this.inflater.inflate(getLayoutId(), container, false);
        // 绑定
        ButterKnife.inject(this, rootView);

        // 初始化总线
        initBus();
        // 注意本方法在绑定在initView前
        initView();
        // mark页面已经创建完成
        viewCreated = true;
        // The final modifier fixes this order: inflate, bind, bus, initView, then the created
        // flag.
        return rootView;
    }


    /**
     * Destroy view.
     *
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        try
        {
            // Views are unbound when the view goes away, while the fragment object itself may live
            // on.
            ButterKnife.reset(this);
            DealUtils.release(this);
        }
        catch (Throwable t)
        {
            LogUtils.e(t);
        }
        // Watch Fragments
        DrawApp.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * On pause.
     *
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // Page end and start use the simple class name, so two subclasses with the same simple
        // name are counted as one page.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 描述：DFragment 在resume时调用。
     *
     * @see DialogFragment#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }


    /**
     * 描述：在tab切换时调用, 在此方法里 调用 onVisible()/onInvisible()。
     *
     * @param isVisibleToUser the is visible to user
     * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Here the created flag only picks the log message; onVisible/onInvisible run even before
        // the view exists, so lazyLoad must handle missing views.
        if (viewCreated)
        {
            LogUtils.e("after onCreateView");
        }
        else
        {
            LogUtils.e("before onCreateView");
        }

        if (getUserVisibleHint()) {
            visibleToUser = true;
            // 用户可见时
            onVisible();
        } else {
            visibleToUser = false;
            // 用户不可见时
            onInvisible();
        }
    }


    /**
     * 显示,忽略显示时的异常
     *
     * @param transaction the transaction
     * @param tag         the tag
     * @return the int
     * @see DialogFragment#show(android.support.v4.app.FragmentTransaction, String)
     */
    @Override
    public int show(FragmentTransaction transaction, String tag)
    {
        int ret = 0;
        try
        {
            // Showing can throw, for example after state has been saved; the error is swallowed
            // and 0 is returned in place of a back-stack id.
            ret = super.show(transaction, tag);
        }
        catch (Throwable t)
        {
            //
        }
        return ret;
    }


    /**
     * 显示,忽略显示时的异常
     *
     * @param manager the manager
     * @param tag     the tag
     * @see DialogFragment#show(android.support.v4.app.FragmentManager, String)
     */
    @Override
    public void show(FragmentManager manager, String tag)
    {
        try
        {
            // Same rule as the transaction overload: a failed show is silently ignored.
            super.show(manager, tag);
        }
        catch (Throwable t)
        {

        }
    }


}

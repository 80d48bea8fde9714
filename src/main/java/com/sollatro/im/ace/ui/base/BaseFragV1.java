package com.sollatro.im.ace.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.BusBox;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.common.utils.SLog;
import com.apkfuns.logutils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * <h1>Frag基础类(v1)</h1>
 * <p>
 * 推荐使用本类,替换BaseFrag<br/>
 * 增加了总线功能<br/>
 */
public abstract class BaseFragV1 extends Fragment implements BusBox
{
    /**
     * 加载的视图
     */
    protected View rootView;

    /**
     * 标记当前Fragment是否可见
     */
    protected boolean visibleToUser;

    /**
     * 描述：标志位，标志已经初始化完成。
     */
    private boolean viewCreated = false;

    /**
     * 布局加载器
     */
    protected LayoutInflater inflater;

    /**
     * 日志标签(类名)
     */
    public String tag = this.getClass().getSimpleName();


    /**
     * 处理消息
     * 注意，请先调用{@link BaseFragV1#canDeal(com.sollatro.im.ace.bus.MainEvent)}进行预处理
     *
     * @param event
     */
    public abstract void dealEvent(MainEvent event);

    /**
     * Init view.
     */
    public abstract void initView();

    /**
     * 获取页面ID<br/>
     * 一次设定,都可以取得
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 判断是否处理事件
     *
     * @param event
     * @return
     */
    public boolean canDeal(MainEvent event)
    {
        // Filters null events and events arriving while detached or while the host activity is
        // finishing.
        if (event == null) return false;
        if (getActivity() == null) return false;
        if (getActivity().isFinishing()) return false;
        return true;
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 处理消息
     *
     * @param event the MainEvent received
     */
    public void dealOnEvent(MainEvent event)
    {
        // Subclass handler errors are logged so one bad event does not break bus delivery.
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
     * 视图创建后,用户可见时调用
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 外部显示进度框
     *
     * @param show
     * @param title
     * @param timeOut
     */
    public void showProgress(boolean show, int title, Runnable timeOut)
    {
        try
        {
            // Progress is delegated to the host activity; with another host type, or detached, the
            // call does nothing.
            if (getActivity() instanceof ITBaseActivity)
                ((ITBaseActivity) getActivity()).showPro(show, title, timeOut);
        }
        catch (Throwable t)
        {
            //
        }
    }

    /**
     * 停顿显示
     *
     * @param show
     */
    public void showProgress(boolean show)
    {
        try
        {
            if (getActivity() instanceof ITBaseActivity)
                ((ITBaseActivity) getActivity()).showPro(show);
        }
        catch (Throwable t)
        {
            //
        }
    }

    /**
     * 标题停顿显示
     *
     * @param show
     * @param title
     */
    public void showProgress(boolean show, int title)
    {
        try
        {
            if (getActivity() instanceof ITBaseActivity)
                ((ITBaseActivity) getActivity()).showPro(show, title);
        }
        catch (Throwable t)
        {
            //
        }
    }

    /**
     * 视图创建后,用户不可见时调用
     */
    protected void onInvisible() {

    }

    /**
     * 供子类使用提供数据<br/>
     */
    public void lazyLoad() {

    }

    /**
     * 初始化总线功能(非ButterKnife)<br/>
     */
    @Override
    public void initBus()
    {
        EventBus.getDefault().register(this);
    }

    /**
     * <p>
     * 描述：Activity 加载完成时的回调<br/>
     *
     * @param savedInstanceState the saved instance state
     * @see Fragment#onActivityCreated(Bundle)
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The created flag is set here, after the activity is ready, not in onCreateView.
        viewCreated = true;
        // A page marked visible before its view existed, such as a pager's first, loads now.
        if (getUserVisibleHint()) onVisible();
    }

    /**
     * <p>
     * 取得布局加载器<br/>
     *
     * @param savedInstanceState the saved instance state
     * @see Fragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The inflater is taken from the activity here because onCreateView uses this field rather
        // than its own parameter; getActivity must be non-null at onCreate.
        inflater = getActivity().getLayoutInflater();

    }


    /**
     * <p>
     * 描述：初始化布局，绑定控件, 这里也会执行多次<br/>
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState)
    {
        // May run several times for one instance, for example when a pager recreates the view, so
        // initData and initView should be repeatable.
        this.rootView = this.inflater.inflate(getLayoutId(), container, false);
        // 绑定
        ButterKnife.inject(this, rootView);

        // 初始化总线
        initBus();

        // 1.初始化数据
        try
        {
            // initData runs before initView and each failure is logged separately, so a data error
            // does not stop view setup.
            initData();
        }
        catch (Throwable t)
        {
            LogUtils.e(t);
        }
        // 2.初始化View
        try
        {
            initView();
        }
        catch (Throwable t)
        {
            if (t != null) SLog.logError(t);
        }
        // 3.完成标题长按
        bindTitleLongClick();
        // The bus registration above repeats each time the view is recreated.
        return rootView;
    }

    /**
     * Destroy view.
     *
     * @see Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        DealUtils.release(this);
        DealUtils.clear(this);
        // Leak watching starts as the view is destroyed; getActivity must still be non-null here.
        DrawApp.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * 描述：Fragment 在pause时调用
     *
     * @see Fragment#onPause()
     */
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * 描述：Fragment 在resume时调用。
     *
     * @see Fragment#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * 描述：在tab切换时调用, 视图创建后在此方法里 调用 onVisible()/onInvisible()。
     *
     * @param isVisibleToUser the is visible to user
     * @see Fragment#setUserVisibleHint(boolean)
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated)
        {
            LogUtils.e(tag + "after onCreateView");
        }
        else
        {
            LogUtils.e(tag + "before onCreateView");
        }

        // Unlike the dialog version, callbacks fire only once the view is created; a hint set
        // earlier is recorded here and acted on in onActivityCreated.
        if (viewCreated)
        {
            if (getUserVisibleHint())
            {
                // 用户可见时
                onVisible();
            }
            else
            {
                onInvisible();
            }
        }

        // visibleToUser always tracks the latest hint, whether or not the view exists yet.
        if (getUserVisibleHint())
        {
            visibleToUser = true;
        }
        else
        {
            visibleToUser = false;
        }
    }

    /**
     * 绑定标题(R.id.tv_mid)的长按
     */
    private void bindTitleLongClick()
    {
        // The layout may lack a title view; the listener is only bound when it is found.
        View midTv = rootView.findViewById(R.id.tv_mid);
        if (midTv != null)
        {
            midTv.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    InitUtils.openTestSettings(getActivity());
                    // Returning true consumes the long press so no normal click follows it.
                    return true;
                }
            });
        }
    }
}

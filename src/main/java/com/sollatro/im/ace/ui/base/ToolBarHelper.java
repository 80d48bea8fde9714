package com.sollatro.im.ace.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.DensityUtils;

/**
 * <h1>工标助手类</h1>
 * <p>
 * 组合根布局、内容与工标<br/>
 *
 */
public class ToolBarHelper
{
    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 布局加载器
     */
    private final LayoutInflater mInflater;

    /**
     * 根布局
     */
    private FrameLayout mRootView;

    /**
     * 内容布局
     */
    private FrameLayout mContentView;

    /**
     * 工标
     */
    private Toolbar mToolbar;

    /**
     * 属性[Overlay,ActionBar]
     */
    private static final int[] ATTRS = {R.attr.windowActionBarOverlay, R.attr.actionBarSize};

    /**
     * 构造
     *
     * @param context
     * @param layoutId
     */
    public ToolBarHelper(Context context, int layoutId)
    {
        super();
        // Order matters: root first, then content, toolbar and the container all attach to it, and
        // later children draw above earlier ones.
        this.mContext = context;

        // 布局加载器
        this.mInflater = LayoutInflater.from(mContext);

        // 全部的
        createRootLayout();

        // 内容
        inflateContent(layoutId);

        // 工标
        findToolbar();

        // 布局
        findContentContainer();
    }

    /**
     * the content wrapper view, when customizing the title bar,
     */
    private void findContentContainer()
    {
        // 加载界面布局
        View vc = mInflater.inflate(R.layout.base_frag, mRootView);
        // inflate with a root returns the root itself, so the container is looked up inside the
        // whole root tree.
        this.mContentView = (FrameLayout) vc.findViewById(R.id.fl_container);
    }

    /**
     * the customized toolbar main part
     */
    private void findToolbar()
    {
        View toolbarStub = mInflater.inflate(R.layout.tb_base, mRootView);
        // The toolbar layout is added on top of the content, so it draws over it.
        this.mToolbar = (Toolbar) toolbarStub.findViewById(R.id.id_tool_bar);
    }

    /**
     * 描述：the root parent view(contains the customized rootView)
     */
    private void createRootLayout()
    {
        this.mRootView = new FrameLayout(mContext);
        // The root fills the window; fitsSystemWindows adds padding for the system bars.
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.setFitsSystemWindows(true);
        mRootView.setLayoutParams(rootParams);
    }

    /**
     *
     * 内容(非叠加时留出工标高度)
     */
    private void inflateContent(int layoutId)
    {
        // Inflated with no parent, so the root-level layout params of that layout are dropped and
        // replaced below.
        View contentView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TypedArray a = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overlay = a.getBoolean(0, false);
        // The height is always 44dp converted to pixels; the actionBarSize attribute is requested
        // but never read.
        int toolbarHeight = DensityUtils.dp2px(mContext, 44.0F);
        // The typed array is recycled right after use, as TypedArray requires.
        a.recycle();
        // Without overlay the content starts below the toolbar; with overlay it fills the window
        // under it.
        contentParams.topMargin = !overlay ? toolbarHeight : 0;
        mRootView.addView(contentView, contentParams);
    }

    /**
     * 根
     *
     * @return the root view
     */
    public FrameLayout getRootLayout()
    {
        return mRootView;
    }

    /**
     * 获得工标
     *
     * @return the tool bar
     */
    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    /**
     * 获得内容区域
     *
     * @return the content view
     */
    public FrameLayout getContentContainer()
    {
        return mContentView;
    }
}

/*
 * Pull-to-refresh handler whose check uses the library's default rule, so a pull starts only when
 * the content cannot scroll further up. Its default refresh ends at once by calling
 * refreshComplete on the frame passed to the constructor.
 */
package com.sollatro.im.ace.ui.listener;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新的侦听: 内容在顶部时可以下拉; 刷新时要做的事由子类覆盖onRefreshBegin, 默认直接结束刷新
 */
public class SimplePtrHandlerV1 implements PtrHandler {
    protected final PtrFrameLayout ptrFrame;

    public SimplePtrHandlerV1(PtrFrameLayout ptrFrame) {
        this.ptrFrame = ptrFrame;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ptrFrame.refreshComplete();
    }
}

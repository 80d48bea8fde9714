package com.sollatro.im.ace.bus;

/**
 * 事件总线的接收者
 */
public interface BusBox {
    /**
     * 注册到总线
     */
    void initBus();

    /**
     * 主线程收到事件
     */
    void onEventMainThread(MainEvent event);
}

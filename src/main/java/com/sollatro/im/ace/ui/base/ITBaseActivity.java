/*
 * Progress-dialog and sound operations that the base activity offers its pages; the overloads add
 * a delay and a timeout callback.
 */
package com.sollatro.im.ace.ui.base;

/**
 * 活动基类对页面(及其Frag)提供的能力: 进度框与声音
 */
public interface ITBaseActivity {
    void showPro(boolean show);

    void showPro(boolean show, int delay);

    void showPro(boolean show, int delay, Runnable timeOut);

    void dealTimeout();

    void initSound();

    void playSound(boolean isAcceptMessage);

    void releaseSound();

    void stopSound();
}

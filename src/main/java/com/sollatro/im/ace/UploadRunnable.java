package com.sollatro.im.ace;

import android.app.ProgressDialog;
import android.os.Handler;

import com.sollatro.im.ace.alert.SMsg;

/**
 * Waits on its own thread until the upload has ended, then closes the dialog on the handler's
 * thread; a failed upload is told.
 */
class UploadRunnable implements Runnable {
    final OperateActivity activity;
    final Handler handler;
    final ProgressDialog progressDialog;

    UploadRunnable(OperateActivity activity, Handler handler, ProgressDialog progressDialog) {
        this.activity = activity;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Polls every 100 ms a static that UploadTask writes from its own thread. If the state is
        // not "do" when this starts, the loop is skipped at once.
        while ("do".equals(OperateActivity.uploadState)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and leaves the dialog open.
                return;
            }
        }
        if ("fail".equals(OperateActivity.uploadState)) {
            // SMsg posts to the main thread itself, so calling it from here is fine.
            SMsg.show("图片上传失败");
        }
        // The dialog may only be dismissed on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }
}

package com.sollatro.im.ace;

import android.content.Context;
import android.os.AsyncTask;

import com.sollatro.im.ace.util.OssUtils;

/**
 * Stores a file in the image storage: execute(local path, object path). Leaves
 * OperateActivity.uploadState "done" or "fail".
 */
class UploadTask extends AsyncTask<String, Void, String> {
    final Context context;

    UploadTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the local path and params[1] the object path; fewer than two throws.
        String url = OssUtils.uploadImage(params[0], params[1]);
        // An empty url means failure. The state is written on this background thread, where
        // UploadRunnable polls for it.
        OperateActivity.uploadState = url.isEmpty() ? "fail" : "done";
        return url;
    }
}

/*
 * Handles the server's JSON answer to a saved work. The progress dialog is closed first. A
 * "SUCCESS" status then shows a toast and finishes the given activity. Any other status shows the
 * server's message and re-enables the operate screen's right button so saving can be tried again.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.sollatro.im.ace.alert.SMsg;

import org.json.JSONObject;

/**
 * The work's answer: saved closes the screen; refused tells why and lets save be tapped again.
 */
class UploadSuccessListener implements Response.Listener<JSONObject> {
    final OperateActivity operateActivity;
    final ProgressDialog progressDialog;
    final String imgUrl;
    final String sourceFile;
    final Activity activity;

    UploadSuccessListener(OperateActivity operateActivity, ProgressDialog progressDialog, String imgUrl,
                          String sourceFile, Activity activity) {
        this.operateActivity = operateActivity;
        this.progressDialog = progressDialog;
        this.imgUrl = imgUrl;
        this.sourceFile = sourceFile;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        progressDialog.dismiss();
        // optString returns an empty string when status is absent, so a reply with no status is
        // treated as refused.
        if ("SUCCESS".equals(response.optString("status"))) {
            SMsg.show("上传成功");
            activity.finish();
        } else {
            SMsg.show(response.optString("message"));
            operateActivity.rightButton.setEnabled(true);
        }
    }
}

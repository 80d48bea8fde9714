/*
 * Camera-flow name for UploadSuccessListener: the constructor hands all five arguments to it
 * unchanged and adds nothing.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.app.ProgressDialog;

class CameraUploadSuccessListener extends UploadSuccessListener {
    CameraUploadSuccessListener(OperateActivity operateActivity, ProgressDialog progressDialog, String imgUrl,
                                String sourceFile, Activity activity) {
        super(operateActivity, progressDialog, imgUrl, sourceFile, activity);
    }
}

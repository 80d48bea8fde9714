/*
 * Camera-flow name for UploadErrorListener that adds no behaviour.
 */
package com.sollatro.im.ace;

class CameraUploadErrorListener extends UploadErrorListener {
    CameraUploadErrorListener(OperateActivity activity) {
        super(activity);
    }
}

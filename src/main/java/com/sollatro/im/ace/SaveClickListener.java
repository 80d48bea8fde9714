/*
 * Handles the save click for the editing screen, reaching the activity through the ArmSaveRunnable
 * owner chain. It disables the right button, recomputes the crop size, ends text input and takes
 * the editor's text as the upload title, and hides every sticker's extra buttons. It then captures
 * the image area, saves it and starts the upload with a camera flag read from the intent extras.
 * If the capture fails, it shows a message and re-enables the button.
 */
package com.sollatro.im.ace;

import com.sollatro.im.common.utils.FileUtils;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.util.BitmapUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import android.util.Log;
import android.view.View;

import com.android.volley.RequestQueue;
import com.custom.BrowseView;
import com.custom.CloseEditText;

class SaveClickListener implements View.OnClickListener{
    final ArmSaveRunnable owner;
    SaveClickListener(ArmSaveRunnable owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        // Disabled first so a second tap cannot start another capture; here only the failure
        // branch re-enables it.
        owner.owner.activity.rightButton.setEnabled(false);
        owner.owner.activity.viewWidth = owner.owner.activity.filterImage.getRight() - owner.owner.activity.filterImage.getLeft();
        owner.owner.activity.viewHeight = owner.owner.activity.filterImage.getBottom() - owner.owner.activity.filterImage.getTop();
        int[] size = ImageUrls.fitSize(owner.owner.activity.imageWidth, owner.owner.activity.imageHeight, owner.owner.activity.viewWidth, owner.owner.activity.viewHeight);

        owner.owner.activity.cropWidth = size[0];
        owner.owner.activity.cropHeight = size[1];
        owner.owner.activity.textEditor = (CloseEditText) owner.owner.activity.dragContainer.findViewWithTag("drag_text");
        if (owner.owner.activity.textEditor != null) {
            owner.owner.activity.textEditor.resetInput();
            owner.owner.activity.uploadTitle = owner.owner.activity.textEditor.getText();
        }
        // Hidden before capture, since the drawing cache records whatever the container shows.
        for (BrowseView browseView : owner.owner.activity.browseViews) {
            if (browseView != null) {
                browseView.hideExtraButtons();
            }

        }
        owner.owner.activity.resultBitmap = owner.owner.activity.captureCrop();
        if (owner.owner.activity.resultBitmap == null) {
            SMsg.show("图片保存失败");
            owner.owner.activity.rightButton.setEnabled(true);
        } else {

            owner.owner.activity.resultUri = VolleyHelper.saveBitmap(owner.owner.activity.getContentResolver(),
                    owner.owner.activity.resultBitmap);
            Log.e("done", FileUtils.getPath(owner.owner.activity.resultUri, owner.owner.activity));
            if (owner.owner.activity.resultBitmap != null) {
                Log.e("musta", "hou");
                BitmapUtils.recycle(owner.owner.activity.resultBitmap);
            }
            // The extras must carry a "type" string; the match is case-insensitive, and any other
            // value counts as a non-camera image.
            Boolean fromCamera = owner.owner.activity.extras.getString("type").equalsIgnoreCase("camera");
            RequestQueue mRequestQueue = DrawApp.get().getQueue();
            owner.owner.activity.uploadImage(owner.owner.activity.resultUri, fromCamera, owner.owner.activity, mRequestQueue);
        }
    }
}

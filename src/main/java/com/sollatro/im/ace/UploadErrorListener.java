package com.sollatro.im.ace;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollatro.im.ace.alert.SMsg;

/**
 * The work could not be sent: tells so and lets save be tapped again.
 */
class UploadErrorListener implements Response.ErrorListener {
    final OperateActivity activity;

    UploadErrorListener(OperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any Volley error, not only a lost connection, shows the no-network text.
        SMsg.show(R.string.no_net);
        activity.rightButton.setEnabled(true);
    }
}

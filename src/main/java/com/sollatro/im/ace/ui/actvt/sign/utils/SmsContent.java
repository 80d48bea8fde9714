/*
 * Watches for content changes and reacts to each one. It reads the newest inbox SMS whose body
 * contains SIGN, takes the first run of digits from it and writes those digits into the given
 * input field. Change callbacks are dispatched through the handler passed to the constructor, so
 * the text itself is set through runOnUiThread.
 */
package com.sollatro.im.ace.ui.actvt.sign.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.apkfuns.logutils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信收件箱的侦听: 收到本应用的验证码短信时, 把验证码填入输入框
 */
public class SmsContent extends ContentObserver {
    /**
     * 验证码短信的签名
     */
    public static final String SIGN = "【画画日记】";
    /**
     * Greedy 4 to 6 digits, and the first match wins. For example, "code 4821" gives 4821, and a
     * run like 12345678 gives 123456.
     */
    private static final Pattern CODE = Pattern.compile("(\\d{4,6})");

    private final Activity activity;
    private final EditText input;

    public SmsContent(Activity activity, Handler handler, EditText input) {
        super(handler);
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, "body like ?", new String[]{"%" + SIGN + "%"}, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher m = CODE.matcher(cursor.getString(0));
                if (m.find()) {
                    final String code = m.group(1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            input.setText(code);
                            input.setSelection(code.length());
                        }
                    });
                }
            }
        } catch (Throwable e) {
            // Any failure, including a refused SMS permission, is only logged, and the input field
            // is left unchanged.
            LogUtils.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

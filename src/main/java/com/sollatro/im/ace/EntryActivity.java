/*
 * Entry screen for login or registration. onCreate installs a custom title bar, picks the register
 * or login fragment from the "type" extra, places it in entry_container, and sets the title text
 * and page counter. The back icon and the title share one rule that reads that text: on the first
 * register page ("1/4" with 创建账号) or with an empty counter (login), the activity finishes;
 * otherwise the fragment back stack is popped. It also refreshes Umeng online config, initialises
 * the igexin push manager and reports resume and pause to Umeng.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

public class EntryActivity extends FragmentActivity {

    private static final String TAG = "LoginActivity";

    private Intent intent;
    private Bundle extras;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private Integer pageIndex = 0;
    private String type = "login";
    private Context appContext;

    private ImageView iconBack;
    TextView pageTitle;
    TextView pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.updateOnlineConfig(this);// 友盟更新设置
        PushManager.getInstance().initialize(this.getApplicationContext());

        // requestFeature must come before setContentView or Android throws; setFeatureInt then
        // applies the ab_entry layout as the custom title.
        getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_entry);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_entry);

        appContext = this.getApplicationContext();

        fragmentManager = this.getSupportFragmentManager();
        // The transaction is begun here and committed below only after the type has decided which
        // fragment to add.
        fragmentTransaction = fragmentManager.beginTransaction();

        // 获取自定义标题栏的控件
        iconBack = (ImageView) findViewById(R.id.icon_back);
        pageTitle = (TextView) findViewById(R.id.page_title);
        pageNum = (TextView) findViewById(R.id.page_num);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the login page shows an empty counter, and the first register page
                // shows "1/4" with 创建账号, so back finishes the activity in both cases. Any other
                // counter text, such as "2/4", pops one back-stack entry instead.
                if ((EntryActivity.this.pageNum.getText().toString().equalsIgnoreCase("1/4") && EntryActivity.this.pageTitle.getText().toString().equalsIgnoreCase("创建账号"))
                        || EntryActivity.this.pageNum.getText().toString().equalsIgnoreCase("")) {
                    EntryActivity.this.finish();
                } else {
                    FragmentManager mFragmentManager = getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                    Log.e(TAG, "backa");
                    // popBackStack is asynchronous; the transaction committed after it carries no
                    // operations of its own.
                    mFragmentManager.popBackStack();
                    mFragmentTransaction.commit();
                }
            }
        });

        pageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the back icon, so tapping the title acts as a back press.
                if ((EntryActivity.this.pageNum.getText().toString().equalsIgnoreCase("1/4") && EntryActivity.this.pageTitle.getText().toString().equalsIgnoreCase("创建账号"))
                        || EntryActivity.this.pageNum.getText().toString().equalsIgnoreCase("")) {
                    EntryActivity.this.finish();
                } else {
                    FragmentManager mFragmentManager = getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                    Log.e(TAG, "backb");
                    mFragmentManager.popBackStack();
                    mFragmentTransaction.commit();
                }
            }
        });

        intent = getIntent();
        extras = intent.getExtras();

        if (extras != null) {
            // With extras present but no "type" key, type stays "login".
            this.type = extras.getString("type", "login");
        }
        // Any value other than "register", including unknown strings, falls through to the login
        // fragment.
        if (type.equals("register")) {
            fragment = new RegisterFragment();

            fragmentTransaction.replace(R.id.entry_container, fragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            fragmentTransaction.commitAllowingStateLoss();
            pageTitle.setText("创建账号");
            pageNum.setText("1/4");
        } else {
            fragment = new LoginFragment();

            fragmentTransaction.replace(R.id.entry_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
            pageTitle.setText("登录");
            pageNum.setText("");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.entry, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed here with no further action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

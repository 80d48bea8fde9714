package com.sollatro.im.ace;

import com.sollatro.im.ace.data.sp.SpAssist;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Sign-in screen that switches between three modes held in formState: 0 is login, 1 is register, 2
 * is forgotten password. Requests go through the bound PokeService.
 */
public class SignActivity extends Activity implements OnClickListener {
    private Context appContext;
    String logTag = "signactivity";
    private String initialMode = "login";
    /**
     * Read by the select buttons, the get-code button and submitForm. Any value other than 0, 1 or
     * 2 is only logged, and the form is left as it is.
     */
    Integer formState = 0;
    private String loginType = "mobile";

    private ServiceConnection serviceConnection;
    /**
     * Stays null until the service connection fills it in. A submit before binding completes, or
     * after onDestroy, dereferences null.
     */
    PokeService pokeService;
    private EditText passwordInput;
    EditText emailInput;
    EditText nicknameInput;
    EditText codeInput;

    private Button submitButton;
    private TextView selectOneView;
    private TextView selectTwoView;

    private ViewGroup codeContainer;
    private Button getCodeButton;

    View progressView;
    View loginForm;
    FrameLayout coverInput;
    FrameLayout forgetPwdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	MobclickAgent.updateOnlineConfig(this);
	// Push and analytics setup run before setContentView. requestWindowFeature must also come
	// before setContentView, or the platform throws.
	PushManager.getInstance().initialize(this.getApplicationContext());
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	appContext = getApplicationContext();

	setContentView(R.layout.activity_sign);

	codeContainer = (ViewGroup) findViewById(R.id.code_container);
	getCodeButton = (Button) findViewById(R.id.btn_getcode);
	codeInput = (EditText) findViewById(R.id.code);

	submitButton = (Button) findViewById(R.id.btn_deal);
	selectOneView = (TextView) findViewById(R.id.btn_select_one);
	selectTwoView = (TextView) findViewById(R.id.btn_select_two);

	selectOneView.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// setFormMode reads formState, so it has to run before the new state is assigned. From
		// login this picks register; from register or forget it goes back to login.
		switch (formState) {
		case 0:
		    setFormMode(1);
		    formState = 1;
		    break;
		case 1:
		    setFormMode(1);
		    formState = 0;
		    break;
		case 2:
		    setFormMode(1);
		    formState = 0;
		    break;
		default:
		    Log.e(logTag, "no actionId");
		    break;

		}
		// Applying visibility also clears every field and error, so switching mode discards what
		// was typed.
		applyFormVisibility(formState);
	    }
	});

	selectTwoView.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// From login or register this picks forget; from forget it switches to register.
		switch (formState) {
		case 0:
		    setFormMode(2);
		    formState = 2;
		    break;
		case 1:
		    setFormMode(2);
		    formState = 2;
		    break;
		case 2:
		    setFormMode(2);
		    formState = 1;
		    break;
		default:
		    Log.e(logTag, "no actionId");
		    break;
		}
		applyFormVisibility(formState);
	    }
	});

	submitButton.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		submitForm();
	    }
	});

	getCodeButton.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		String action;
		// The code is requested for "register" only in state 1. Any other state, including login,
		// sends "forgetpwd".
		if (formState == 1) {
		    action = "register";
		} else {
		    action = "forgetpwd";
		}
		requestVerifyCode(action);
	    }
	});
	// Set up the login form.
	LinearLayout loginFormLayout = (LinearLayout) findViewById(R.id.email_login_form);
	coverInput = (FrameLayout) findViewById(R.id.coverinput);
	forgetPwdLayout = (FrameLayout) findViewById(R.id.forgetpwd);
	emailInput = (EditText) findViewById(R.id.email);
	// Prefills the last account. applyFormVisibility clears it again on the first mode switch.
	emailInput.setText(SpAssist.getInstance().getMobile());
	nicknameInput = (EditText) findViewById(R.id.nickname);
	passwordInput = (EditText) findViewById(R.id.password);

	Button loginButton = (Button) findViewById(R.id.email_sign_in_button);
	loginButton.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		submitLogin();
	    }
	});

	// register button
	final Button registerButton = (Button) findViewById(R.id.to_register_button);
	final Button submitRegisterButton = (Button) findViewById(R.id.do_register_button);
	final Button registerCancelButton = (Button) findViewById(R.id.to_sign_button);

	registerButton.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		submitRegisterButton.setVisibility(View.VISIBLE);
		nicknameInput.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.GONE);
		registerButton.setVisibility(View.GONE);
		registerCancelButton.setVisibility(View.VISIBLE);
	    }
	});

	// 注册取消按钮
	registerCancelButton.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		submitRegisterButton.setVisibility(View.GONE);
		nicknameInput.setVisibility(View.GONE);
		loginButton.setVisibility(View.VISIBLE);
		registerButton.setVisibility(View.VISIBLE);
		registerCancelButton.setVisibility(View.GONE);
	    }
	});

	// register confirm button
	submitRegisterButton.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		submitRegisterForm();
	    }
	});

	loginForm = findViewById(R.id.login_form);
	progressView = findViewById(R.id.login_progress);

	// 开始绑定service
	bindPokeService();
    }

    /**
     * Labels the submit button and the two selectors for the mode being entered. It relies on
     * formState still holding the previous mode, so callers must call it before updating
     * formState.
     */
    private void setFormMode(int actionId) {
	// Relabel the buttons for the chosen action according to the current
	// form state
	if (actionId == 2) {
	    switch (formState) {
	    case 0:
		submitButton.setText(R.string.btn_string_forgetpwd_mobile);
		selectOneView.setText(R.string.select_string_login);
		selectTwoView.setText(R.string.select_string_register);
		break;
	    case 1:
		submitButton.setText(R.string.btn_string_forgetpwd_mobile);
		selectOneView.setText(R.string.select_string_login);
		selectTwoView.setText(R.string.select_string_register);
		break;
	    case 2:
		submitButton.setText(R.string.btn_string_register);
		selectOneView.setText(R.string.select_string_login);
		selectTwoView.setText(R.string.select_string_forgetpwd);
		break;
	    default:
		break;
	    }
	} else {
	    switch (formState) {
	    case 0:
		submitButton.setText(R.string.btn_string_register);
		selectOneView.setText(R.string.select_string_login);
		selectTwoView.setText(R.string.select_string_forgetpwd);
		break;
	    case 1:
		submitButton.setText(R.string.btn_string_login);
		selectOneView.setText(R.string.select_string_register);
		selectTwoView.setText(R.string.select_string_forgetpwd);
		break;
	    case 2:
		submitButton.setText(R.string.btn_string_login);
		selectOneView.setText(R.string.select_string_register);
		selectTwoView.setText(R.string.select_string_forgetpwd);
		break;
	    default:
		break;
	    }

	}
	Log.e(logTag, "setform");
    }

    /**
     * Clears errors and text, then shows only the fields the given mode needs. Login hides the
     * nickname and the code row, and forget also hides the password.
     */
    private void applyFormVisibility(int state) {
	// Reset errors
	emailInput.setError(null);
	passwordInput.setError(null);
	nicknameInput.setError(null);
	codeInput.setError(null);
	// Clean the forms
	emailInput.setText("");
	passwordInput.setText("");
	nicknameInput.setText("");
	codeInput.setText("");
	// Set visibility depends on sign mode
	switch (state) {
	case 0:
	    // Sign in mode
	    emailInput.setVisibility(View.VISIBLE);
	    emailInput.setHint(R.string.prompt_username);
	    passwordInput.setVisibility(View.VISIBLE);
	    nicknameInput.setVisibility(View.GONE);
	    codeContainer.setVisibility(View.GONE);
	    break;
	case 1:
	    // Register mode
	    emailInput.setVisibility(View.VISIBLE);
	    emailInput.setHint(R.string.prompt_mobile);
	    passwordInput.setVisibility(View.VISIBLE);
	    nicknameInput.setVisibility(View.VISIBLE);
	    codeContainer.setVisibility(View.VISIBLE);
	    break;
	case 2:
	    // Forget mode
	    emailInput.setVisibility(View.VISIBLE);
	    emailInput.setHint(R.string.prompt_mobile);
	    passwordInput.setVisibility(View.GONE);
	    nicknameInput.setVisibility(View.GONE);
	    codeContainer.setVisibility(View.VISIBLE);
	    break;
	default:
	    Log.e(logTag, "invalid input");
	    break;
	}
    }

    /**
     * Dispatches on the current mode. Register and forget both go through submitWithCode, and only
     * the action string differs.
     */
    final void submitForm() {
	Log.e(logTag, "submitform");
	// Submit form depends on sign mode
	switch (formState) {
	case 0:
	    submitLogin();
	    break;
	case 1:
	    submitWithCode("register");
	    break;
	case 2:
	    submitWithCode("forgetpwd");
	    break;
	default:
	    Log.e(logTag, "submitForm-invalid");
	    break;
	}
    }

    private void bindPokeService() {
	serviceConnection = new PokeServiceConnection(this);
	Intent intent = new Intent(this, PokeService.class);
	bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only the phone field is validated here. With a valid number the progress view is shown, but
     * it is not hidden again in this class.
     */
    public void requestVerifyCode(String actionId) {
	Log.e("getCode", "start");
	// Reset errors.
	emailInput.setError(null);
	String email = emailInput.getText().toString();
	boolean cancel = false;
	View focusView = null;

	// Check for a valid email address.
	if (TextUtils.isEmpty(email)) {
	    emailInput
		    .setError(Html.fromHtml("<font color=#E10979>"
			    + getString(R.string.error_field_required) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	} else if (!InputValidator.isMobile(email)) {
	    emailInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_mobile) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	}

	if (cancel) {
	    // There was an error; don't attempt login and focus the first
	    // form field with an error.
	    focusView.requestFocus();
	} else if (pokeService != null) {
	    showLoginProgress(true);
	    pokeService.startVerification(email, actionId);

	}
    }

    /**
     * Validation order matters: each failing check overwrites focusView, so focus ends on the last
     * failing field (nickname before email before password). Password is read and checked but not
     * passed on. The nickname length rule applies in register mode only.
     */
    public void submitWithCode(String actionId) {
	// Reset errors.
	emailInput.setError(null);
	passwordInput.setError(null);
	nicknameInput.setError(null);
	codeInput.setError(null);
	// Store values at the time of the login attempt.
	String email = emailInput.getText().toString();
	String password = passwordInput.getText().toString();
	String nickName = nicknameInput.getText().toString();
	String code = codeInput.getText().toString();

	boolean cancel = false;
	View focusView = null;

	// Check for a valid password, if the user entered one.
	if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
	    passwordInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_password) + "</font>"));
	    focusView = passwordInput;
	    cancel = true;
	}
	if (TextUtils.isEmpty(email)) {
	    emailInput
		    .setError(Html.fromHtml("<font color=#E10979>"
			    + getString(R.string.error_field_required) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	} else if (!InputValidator.isMobile(email)) {
	    emailInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_mobile) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	}
	// Nickname must be 3 to 20 characters. An empty nickname fails, because its length of 0 is at
	// most 2.
	if (formState == 1 && (nickName.length() <= 2 || nickName.length() > 20)) {
	    nicknameInput.setError(Html
		    .fromHtml("<font color=#E10979>昵称长度太短或者太长，你懂的</font>"));
	    focusView = nicknameInput;
	    cancel = true;
	}

	if (cancel) {
	    focusView.requestFocus();
	} else if (pokeService != null) {
	    pokeService.verifyCode(email, code, actionId);

	}
    }

    /**
     * Login accepts a username rather than a phone number. The final flag passed to signIn
     * is false.
     */
    public void submitLogin() {
	// Reset errors.
	emailInput.setError(null);
	passwordInput.setError(null);

	String email = emailInput.getText().toString();
	String password = passwordInput.getText().toString();

	boolean cancel = false;
	View focusView = null;

	// Check for a valid password, if the user entered one.
	if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
	    passwordInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_password) + "</font>"));
	    focusView = passwordInput;
	    cancel = true;
	}

	// Check for a valid email address.
	if (TextUtils.isEmpty(email)) {
	    emailInput
		    .setError(Html.fromHtml("<font color=#E10979>"
			    + getString(R.string.error_field_required) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	} else if (!InputValidator.isUsername(email)) {
	    emailInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_username) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	}

	if (cancel) {
	    // There was an error; don't attempt login and focus the first
	    // form field with an error.
	    focusView.requestFocus();
	} else if (pokeService != null) {
	    showLoginProgress(true);
	    // send request to service
	    pokeService.signIn(email, password, false);
	}
    }

    /**
     * Submits nickname, phone and password without any verification code.
     */
    public void submitRegisterForm() {
	// Reset errors.
	nicknameInput.setError(null);
	emailInput.setError(null);
	passwordInput.setError(null);

	// Store values at the time of the login attempt.
	String email = emailInput.getText().toString();
	String password = passwordInput.getText().toString();
	String nickName = nicknameInput.getText().toString();

	boolean cancel = false;
	View focusView = null;

	// Check for a valid password, if the user entered one.
	if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
	    passwordInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_password) + "</font>"));
	    focusView = passwordInput;
	    cancel = true;
	}

	if (nickName.length() <= 2 || nickName.length() > 20) {
	    nicknameInput.setError(Html
		    .fromHtml("<font color=#E10979>昵称长度太短或者太长，你懂的</font>"));
	    focusView = nicknameInput;
	    cancel = true;
	}

	// Check for a valid email address.
	if (TextUtils.isEmpty(email)) {
	    emailInput
		    .setError(Html.fromHtml("<font color=#E10979>"
			    + getString(R.string.error_field_required) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	} else if (!InputValidator.isMobile(email)) {
	    emailInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_mobile) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	}

	if (cancel) {
	    // There was an error; don't attempt login and focus the first
	    // form field with an error.
	    focusView.requestFocus();
	} else if (pokeService != null) {
	    showLoginProgress(true);
	    pokeService.submitCredentials(email, nickName, password);
	}
    }

    /**
     * Sends the new password with the checked code. Forget mode hides the password field, so the
     * first checked code shows it, for the new password.
     */
    public void submitNewPassword(String code) {
	if (passwordInput.getVisibility() != View.VISIBLE) {
	    passwordInput.setVisibility(View.VISIBLE);
	    passwordInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_field_required) + "</font>"));
	    passwordInput.requestFocus();
	} else if (pokeService != null) {
	    showLoginProgress(true);
	    pokeService.setNewPassword(code, passwordInput.getText().toString());
	}
    }

    /**
     * Same checks as phone registration, but the request goes to signInWithMobile.
     */
    public void submitMobileLogin() {
	// Reset errors.
	emailInput.setError(null);
	passwordInput.setError(null);

	// Store values at the time of the login attempt.
	String email = emailInput.getText().toString();
	String password = passwordInput.getText().toString();

	boolean cancel = false;
	View focusView = null;

	// Check for a valid password, if the user entered one.
	if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
	    passwordInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_password) + "</font>"));
	    focusView = passwordInput;
	    cancel = true;
	}

	// Check for a valid email address.
	if (TextUtils.isEmpty(email)) {
	    emailInput
		    .setError(Html.fromHtml("<font color=#E10979>"
			    + getString(R.string.error_field_required) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	} else if (!InputValidator.isMobile(email)) {
	    emailInput.setError(Html.fromHtml("<font color=#E10979>"
		    + getString(R.string.error_invalid_mobile) + "</font>"));
	    focusView = emailInput;
	    cancel = true;
	}

	if (cancel) {
	    // There was an error; don't attempt login and focus the first
	    // form field with an error.
	    focusView.requestFocus();
	} else if (pokeService != null) {
	    showLoginProgress(true);
	    pokeService.signInWithMobile(email, password);
	}
    }

    private boolean isEmail(String email) {
	return email.contains("@");
    }

    private boolean isValidAccount(String account) {
	return InputValidator.isMobile(account) || InputValidator.isUserId(account);
    }

    /**
     * The only rule is a minimum of four characters. "abcd" passes and "abc" fails.
     */
    private boolean isValidPassword(String password) {
	return password.length() >= 4;
    }

    private void showLoginProgressAsync(final boolean show) {
	runOnUiThread(new ProgressToggleRunnable(this, show));

    }
    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showLoginProgress(final boolean show) {
	// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
	// for very easy animations. If available, use these APIs to fade-in
	// the progress spinner.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	    int shortAnimTime = getResources().getInteger(
		    android.R.integer.config_shortAnimTime);

	    // Visibility is set immediately, and the alpha animation runs on top of it.
	    loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
	    loginForm.animate().setDuration(shortAnimTime)
		    .alpha(show ? 0 : 1).setListener(new LoginFormFadeListener(this, show));

	    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
	    progressView.animate().setDuration(shortAnimTime)
		    .alpha(show ? 1 : 0).setListener(new ProgressFadeListener(this, show));
	} else {
	    // The ViewPropertyAnimator APIs are not available, so simply show
	    // and hide the relevant UI components.
	    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
	    loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
	}
    }

    private void reserved() {
    }

    @Override
    public void onClick(View v) {
	Log.e(logTag, "youxiao");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	switch (keyCode) {
	case KeyEvent.KEYCODE_BACK:
	    new AlertDialog.Builder(this).setTitle("确定要退出吗")
		    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    finish();
			}
		    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		    }).show();
	    break;
	}
	return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

	switch (requestCode) {
	default:
	    break;
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The reference is cleared first so nothing uses the service after unbinding.
	pokeService = null;
	unbindService(serviceConnection);
	serviceConnection = null;
    }

    @Override
    public void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }
}

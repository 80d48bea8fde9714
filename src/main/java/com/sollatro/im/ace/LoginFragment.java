/*
 * The fragment binds PokeService in onCreate and unbinds it in onDestroy. On connection it gives
 * the service an EntryResultListener for the hosting EntryActivity, so sign-in results go to the
 * activity and not to this fragment. onCreateView sets the activity's shared title bar and wires
 * the submit and forgot-password buttons. submit checks both fields locally and calls signIn only
 * once the service has connected. A tap disables the submit button, and this fragment enables it
 * again only on the paths that never reach the service.
 */
package com.sollatro.im.ace;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EntryActivity's first page when no "type" is given: account and password sign in through
 * PokeService, and 忘记密码 opens the pages of a new password.
 */
public class LoginFragment extends Fragment {

	private EditText accountInput;
	private EditText passwordInput;
	private ServiceConnection serviceConnection;
	PokeService pokeService;
	Button submitButton;
	EntryActivity entryActivity;

	public LoginFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity must be an EntryActivity; any other host fails this cast.
		entryActivity = (EntryActivity) getActivity();
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				pokeService = ((PokeService.PokeBinder) service).getService();
				pokeService.setListener(new EntryResultListener(entryActivity));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		// Binding is asynchronous, so pokeService stays null until onServiceConnected runs, and
		// submit checks for that.
		entryActivity.bindService(new Intent(entryActivity, PokeService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		((TextView) entryActivity.findViewById(R.id.page_title)).setText("登录");
		((TextView) entryActivity.findViewById(R.id.page_num)).setText("");
		accountInput = (EditText) view.findViewById(R.id.login_account);
		passwordInput = (EditText) view.findViewById(R.id.login_pwd);
		submitButton = (Button) view.findViewById(R.id.btn_do_login);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled before submit so repeated taps cannot send a second
				// sign-in while one is pending.
				submitButton.setEnabled(false);
				submit();
			}
		});
		view.findViewById(R.id.btn_go_forgetpwd).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction t = entryActivity.getSupportFragmentManager().beginTransaction();
				t.replace(R.id.entry_container, new PwdSelectFragment());
				t.addToBackStack(null);
				// The transaction is committed even after the activity has saved its state. The
				// back stack entry returns the user to this login page.
				t.commitAllowingStateLoss();
			}
		});
		return view;
	}

	public void submit() {
		accountInput.setError(null);
		passwordInput.setError(null);
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		View focusView = null;

		// Both checks always run, so each bad field shows its error. The account check comes
		// second, so its focus wins. For example, an invalid account with a 3-character password
		// marks both fields and focuses the account field.
		if (password.length() < 4) {
			passwordInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_password)+"</font>"));
			focusView = passwordInput;
		}
		if (!InputValidator.isUsername(account)) {
			accountInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_username)+"</font>"));
			focusView = accountInput;
		}

		if (focusView != null) {
			focusView.requestFocus();
			submitButton.setEnabled(true);
		} else if (pokeService == null) {
			// The service has not connected yet; the next tap asks again.
			submitButton.setEnabled(true);
		} else {
			pokeService.signIn(account, password, false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is cleared so nothing reaches the service after destruction. unbindService
		// gets the same connection object that onCreate bound.
		pokeService = null;
		entryActivity.unbindService(serviceConnection);
	}
}

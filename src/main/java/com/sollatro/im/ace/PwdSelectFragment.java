/*
 * Lets the user choose mobile or email for password recovery, then shows PwdGetcodeFragment with a
 * Bundle whose "type" key holds that choice. Both button handlers do the same steps. Each disables
 * its own button, sets the host activity's title and its "1/3" step counter, and replaces the
 * contents of entry_container. The old fragment goes on the back stack, so Back returns here. The
 * host must be an EntryActivity that has page_title, page_num and entry_container views.
 */
package com.sollatro.im.ace;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class PwdSelectFragment extends Fragment {

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String param1;
	private String param2;
    Button mobileButton;
    Button emailButton;


	/**
	 * Stores both strings in the arguments Bundle, which onCreate reads back under the same keys.
	 */
	public static PwdSelectFragment newInstance(String param1, String param2) {
		PwdSelectFragment fragment = new PwdSelectFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	EntryActivity entryActivity;

	public PwdSelectFragment() {
		// Required empty public constructor

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional here; without them param1 and param2 stay null.
		if (getArguments() != null) {
			param1 = getArguments().getString(ARG_PARAM1);
			param2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forgetpwd_select, container, false);
		mobileButton = (Button)view.findViewById(R.id.btn_go_mobile);
		emailButton = (Button)view.findViewById(R.id.btn_go_email);
		// One Bundle is shared by both click handlers, and each tap overwrites its "type" value
		// before it is attached to a new fragment.
		final Bundle b = new Bundle();
		entryActivity = (EntryActivity)getActivity();
		mobileButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabling the button stops a quick second tap from stacking another transaction;
				// when Back pops the transaction, onCreateView builds a fresh, enabled button.
				mobileButton.setEnabled(false);
				b.putString("type", "mobile");
		        TextView title = (TextView)entryActivity.findViewById(R.id.page_title);
		        TextView number = (TextView)entryActivity.findViewById(R.id.page_num);
		        title.setText("找回密码");
		        number.setText("1/3");
				FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
				PwdGetcodeFragment getcodeFragment = new PwdGetcodeFragment();
				getcodeFragment.setArguments(b);
				t.replace(R.id.entry_container, getcodeFragment);
				t.addToBackStack(null);
				// commitAllowingStateLoss does not throw when the activity has already saved its
				// state, as commit would; in that case the transaction can be lost on restore.
				t.commitAllowingStateLoss();
			}
		});
		emailButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emailButton.setEnabled(false);
				b.putString("type", "email");
				TextView title = (TextView)entryActivity.findViewById(R.id.page_title);
		        TextView number = (TextView)entryActivity.findViewById(R.id.page_num);
		        title.setText("找回密码");
		        number.setText("1/3");
				FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
				PwdGetcodeFragment getcodeFragment = new PwdGetcodeFragment();
				getcodeFragment.setArguments(b);
				t.replace(R.id.entry_container, getcodeFragment);
				t.addToBackStack(null);
				t.commitAllowingStateLoss();
			}
		});
		return view;
	}


	public interface UriCallback {
		public void onUri(Uri uri);
	}
	@Override
	public void onResume() {
		super.onResume();
		 // The "pwd1" page is started here and ended in onPause, so only the time the page is in
		 // the foreground is tracked.
		 MobclickAgent.onPageStart("pwd1");
	}

    @Override
    public void onPause() {
       super.onPause();
        MobclickAgent.onPageEnd("pwd1"); 
	}
}

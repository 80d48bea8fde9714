/*
 * Shows DrawApp's current user in the account layout. The nickname is set directly, and the avatar
 * path goes through ApiUtils.buildUrl before the image loader loads it with the default avatar as
 * placeholder.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The signed-in user's account: avatar and nickname.
 */
public class AccountFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_account, container, false);
		// Read without a null check, so a user must be signed in before this view is made.
		User user = DrawApp.get().getCurrentUser();
		((TextView) v.findViewById(R.id.account_nickname)).setText(user.getNickname());
		ImageLoader.getInstance().displayImage(ApiUtils.buildUrl(user.getAvatar()),
				(ImageView) v.findViewById(R.id.account_avatar),
				DisplayOptions.withPlaceholder(R.drawable.default_avatara));
		return v;
	}
}

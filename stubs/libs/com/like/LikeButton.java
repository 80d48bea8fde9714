/* Stand-in for the like-button library's LikeButton: a star icon that a click (while enabled)
 * toggles between on and off, telling the OnLikeListener; setLiked changes it without telling.
 * No burst animation. */
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout {

    private final ImageView icon;
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // XML attributes for the icon, its size and the starting state are not read here, while
        // the library's LikeButton applies them.
        showState();
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setLiked(Boolean status) {
        liked = status != null && status;
        showState();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        onLikeListener = listener;
    }

    private void toggle() {
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        showState();
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }

    private void showState() {
        icon.setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}

/*
 * Opens the text-overlay editing step of OperateActivity. It reads the image size from the "uri"
 * extra without decoding pixels, measures the target image view, and gets the fitted size of the
 * image inside it from ImageUrls.fitSize. It then finds, or creates and centres, a CloseEditText
 * tagged "drag_text" in the drag container and gives it a TextTouchListener. Taps on the container
 * or the drag image turn off text input. Page start and end are reported to the analytics agent.
 */
package com.sollatro.im.ace;

import com.sollatro.im.common.DensityUtils;
import com.sollatro.im.common.utils.FileUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.CloseEditText;
import com.umeng.analytics.MobclickAgent;

public class TextFragment extends Fragment implements View.OnTouchListener {
	ImageView targetImageView;

	private Bitmap bitmap;
	private Uri imageUri;
	OperateActivity activity;
	private Intent intent;
	private Bundle extras;

	int touchX;
	int touchY;
	int lastX;
	int lastY;

	/** 记录图片在缩放比例后的比例大小图片的大小 */
	private int scaledWidth;
	private int scaledHeight;
	int dragX;
	int dragY;
	int boundsLeft;

	int boundsBottom;

	private float startY;

	private FrameLayout dragContainer;
	private ImageView overlayImage;
	private ImageView dragImage;
	private TextView titleView;

	private int scaledWidth0;

	private int scaledHeight0;
	private int offsetX;
	private int offsetY;
	private int viewWidth;
	private int viewHeight;
	CloseEditText dragText = null;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main_filter,
				container, false);
		targetImageView = ((OperateActivity) this.getActivity()).getFilterImage();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
		// bitmap, so reading the size does not load the image.
		options.inJustDecodeBounds = true;
		/** 获得activity */
		activity = (OperateActivity) this.getActivity();
		intent = activity.getIntent();
		extras = intent.getExtras();
		// The activity must have been started with a "uri" string extra; the path for decoding is
		// resolved from it through FileUtils.
		imageUri = Uri.parse(extras.getString("uri"));
		BitmapFactory.decodeFile(FileUtils.getPath(imageUri, activity),
				options);
		/** 获取原图的高度和宽度 */
		imageWidth = options.outWidth;
		imageHeight = options.outHeight;
		/** 要编辑的图片的真实宽度 */
		viewWidth = targetImageView.getRight() - targetImageView.getLeft();
		/** 要编辑的图片真实高度 */
		viewHeight = targetImageView.getBottom() - targetImageView.getTop();
		/* 得到图片的缩放比例后经过缩放比例后的图片宽高 */
		int[] size = ImageUrls.fitSize(imageWidth, imageHeight, viewWidth,
				viewHeight);
		/** 经过缩放比例后的图片宽高 */
		scaledWidth = size[0];
		scaledHeight = size[1];
		activity = (OperateActivity) getActivity();
		dragContainer = (FrameLayout) activity.findViewById(R.id.drag_con);
		dragText = (CloseEditText) dragContainer
				.findViewWithTag("drag_text");
		// Looking the view up by tag means that returning to this step reuses the existing text
		// box instead of adding a second one.
		if (null == dragText) {
			int textSize = DensityUtils.dp2px(activity, 10);
			int dragTextWidth = DensityUtils.dp2px(activity, 100);
			int dragTextHeight = DensityUtils.dp2px(activity, 50);
			dragText = new CloseEditText(activity);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			viewWidth = targetImageView.getRight() - targetImageView.getLeft();
			/** 要编辑的图片真实高度 */
			viewHeight = targetImageView.getBottom() - targetImageView.getTop();
			// The margins centre the box on the image view; for example, a 600 px wide view and a
			// 100 dp box at density 2 (200 px) give a left margin of 300 - 100 = 200.
			lp.setMargins(viewWidth / 2 - dragTextWidth / 2, viewHeight / 2
					- dragTextHeight / 2, 0, 0);
			dragText.setLayoutParams(lp);
			dragContainer.addView(dragText);
			// The tag is what the lookup above searches for on later visits.
			dragText.setTag("drag_text");
		}
		// Dragging the text is handled by the shared TextTouchListener, which gets this fragment
		// and reads its fields.
		dragText.setOnTouchListener(touchListener);
		dragText.requestFocus();
		dragImage = (ImageView) activity.findViewById(R.id.drag_img);
		// A tap outside the text box, on the container or on the image, ends text entry.
		dragContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dragText.disableInput();
			}
		});
		dragImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dragText.disableInput();
			}
		});
		return rootView;
	}

	/**
	 * This initializer runs before the constructor body, so the listener is given the fragment
	 * before onCreateView runs.
	 */
	View.OnTouchListener touchListener = new TextTouchListener(this);
	private int imageWidth;
	private int imageHeight;
	private float startX;
	private String isEditing = "false";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 监听拖动事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks every touch passed to this method as consumed.
		return true;
	}

	@Override
	  public void onResume() {  
	    super.onResume();
	    // The name "text" has to match the onPageEnd call in onPause for the page to be timed.
	    MobclickAgent.onPageStart("text");
	}  
	
	@Override  
	public void onPause() {      
	    super.onPause();       
	    MobclickAgent.onPageEnd("text");
	}  
}

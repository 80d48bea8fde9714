/*
 * Lets the user crop an image, save the result as a JPEG and return it to the caller. initStage
 * resolves the "uristr" intent extra to a file path and loads that file into the cropper view,
 * scaled so its longer side is 1280 pixels. The rotate and snap buttons change the bitmap or how
 * it fits the view. The save button writes the cropped bitmap into a "crop" data directory and
 * finishes with RESULT_OK and the file's URI. Back navigation finishes with RESULT_CANCELED, while
 * a failed crop shows a message and keeps the screen open.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.DataStore;
import com.sollatro.im.common.utils.FileUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.apkfuns.logutils.LogUtils;
import com.croper.BitmapUtils;
import com.fenchtose.nocropper.CropperView;

import java.io.File;
import java.io.IOException;

public class CropActvt extends BaseActivityV1
{

	private static final String TAG           = "MainActivity";
	private static final int    REQUEST_GALLERY = 21;

	@InjectView(R.id.imageview)
	CropperView mImageView;

	private Bitmap mBitmap;

	/**
	 * False means the next snap fits the whole image to the center; true means it crops to the
	 * center.
	 */
	private boolean isSnappedToCenter = false;

	@OnClick(R.id.tv_right)
	public void onImageCropClicked()
	{
		cropImage();
	}

	@Optional
	@OnClick(R.id.iv_left)
	public void goBack(View v)
	{
		// Disabling the view ignores repeat taps while the activity finishes.
		v.setEnabled(false);
		setResult(RESULT_CANCELED);
		finish();
		SoftUtils.hideSoftInput(this);
	}

	@OnClick(R.id.rotate_button)
	public void onImageRotateClicked()
	{
		rotateImage();
	}

	@OnClick(R.id.snap_button)
	public void onImageSnapClicked()
	{
		snapImage();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_main_portrait;
	}

	@Override
	protected void initStage()
	{
		setupTbA(R.mipmap.arrow_left, "编辑头像", "保存", 0);

		// Any Throwable from resolving or decoding the image is logged and shown as a message,
		// leaving the cropper empty.
		try
		{
			loadNewImage(BitmapUtils.getPath(this,
					Uri.parse(getIntent().getStringExtra("uristr"))));
		}
		catch (Throwable e)
		{
			LogUtils.e(e);
			SMsg.show("获取图片失败");
		}
	}

	@Override
	protected void initTb()
	{
		setToolbar(R.layout.tb_normal);
	}

	@Override
	public void dealEvent(MainEvent mainEvent)
	{

	}

	@Override
	public void onEventMainThread(MainEvent mainEvent)
	{

	}

	@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
		SoftUtils.hideSoftInput(this);
	}

	private void loadNewImage(String path)
	{
		mBitmap = BitmapFactory.decodeFile(path);
		Log.i(TAG, "bitmap: " + mBitmap.getWidth() + " " + mBitmap.getHeight());

		// The ratio maps the longer side to 1280: a 2560x1920 image gives 2.0 and becomes
		// 1280x960, while a 640-wide one gives 0.5 and is enlarged.
		float ratio = Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / 1280.0f;
		// Before its first layout the view has width 0, so max zoom is set on the next pre-draw
		// instead; for example, width 1080 gives 1080*2/1280 = 1.6875.
		if (mImageView.getWidth() != 0)
		{
			mImageView.setMaxZoom(mImageView.getWidth() * 2 / 1280.0f);
		}
		else
		{
			mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					// The listener removes itself so the zoom is set only once.
					mImageView.getViewTreeObserver().removeOnPreDrawListener(this);

					mImageView.setMaxZoom(mImageView.getWidth() * 2 / 1280.0f);
					return true;
				}
			});
		}
		mBitmap = Bitmap.createScaledBitmap(mBitmap,
				(int) (mBitmap.getWidth() / ratio),
				(int) (mBitmap.getHeight() / ratio), true);

		mImageView.setImageBitmap(mBitmap);
	}

	private void cropImage()
	{
		Bitmap croppedImage = mImageView.getCroppedBitmap();
		if (croppedImage != null)
		{
			try
			{
				DataStore.getDir("crop");
				// A millisecond timestamp names each file, so successive crops do not overwrite
				// one another.
				String filePath = DataStore.getFilePath("crop", System.currentTimeMillis() + ".jpg");
				BitmapUtils.saveBitmap(croppedImage, new File(filePath), 90);
				Intent intent = new Intent();
				intent.setData(FileUtils.toUri(filePath));
				setResult(RESULT_OK, intent);
				finish();
				// Returning here skips the failure message below, which is reached on a null crop
				// or an IOException.
				return;
			}
			catch (IOException e)
			{
				LogUtils.e(e);
			}
		}
		SMsg.show("截取图片失败");
	}

	private void rotateImage()
	{
		if (mBitmap == null)
		{
			Log.e(TAG, "bitmap is not loaded yet");
		}
		else
		{
			// Each press rotates the stored bitmap a further 90 degrees, so four presses restore
			// the original orientation.
			mBitmap = BitmapUtils.rotate(mBitmap, 90.0f);
			mImageView.setImageBitmap(mBitmap);
		}
	}

	private void snapImage()
	{
		if (isSnappedToCenter)
		{
			mImageView.cropToCenter();
		}
		else
		{
			mImageView.fitToCenter();
		}
		// The flag flips after every press, so presses alternate between fit and crop.
		isSnappedToCenter = !isSnappedToCenter;
	}

	private void startGalleryIntent()
	{
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is treated as an image pick, and its data URI is resolved and loaded.
		if (resultCode == RESULT_OK)
			loadNewImage(BitmapUtils.getPath(this, data.getData()));

	}

}

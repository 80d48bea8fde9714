/*
 * Connects the crop activity's layout to its code. It injects the cropper view into mImageView and
 * attaches click listeners that call the activity's crop, rotate and snap methods. When the back
 * view is present, it also attaches a listener for the back method. The crop, rotate and snap
 * views are required, so a missing id fails injection, while iv_left is optional. Each listener is
 * a DebouncingOnClickListener, which drops clicks that arrive in quick succession. reset clears
 * only mImageView, the sole field binding.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.fenchtose.nocropper.CropperView;

public class CropActvt$$ViewInjector<T extends CropActvt> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source,R.id.imageview,"field 'mImageView'");
    target.mImageView = finder.castView(view,R.id.imageview,"field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onImageCropClicked'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onImageCropClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.rotate_button, "method 'onImageRotateClicked'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onImageRotateClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.snap_button, "method 'onImageSnapClicked'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onImageSnapClicked();
        }
      });
    // findOptionalView returns null instead of failing, matching @Optional on goBack; the clicked
    // view is passed along so goBack can disable it.
    view = finder.findOptionalView(source, R.id.iv_left, null);
    if (view != null) {
      ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.goBack(p0);
          }
        });
    }
  }

  @Override
  public void reset(T target) {
    target.mImageView = null;
  }
}

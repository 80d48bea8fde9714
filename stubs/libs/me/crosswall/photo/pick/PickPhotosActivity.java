/* Stand-in for the crosswall Android-Photo-Picker's picking screen, built in code: a grid of the
 * device's images from MediaStore. In single-pick mode a tap returns that image; otherwise taps
 * select up to the maximum and "完成" returns them. The paths come back with RESULT_OK as an
 * ArrayList<String> under PickConfig.EXTRA_STRING_ARRAY_LIST; leaving returns RESULT_CANCELED. */
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PickPhotosActivity extends Activity {

    private static final int PERMISSION_REQUEST = 1;

    private final List<String> photos = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();

    private int pickMode;
    private int maxPickSize;
    private TextView doneButton;
    private TextView emptyText;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int spanCount = Math.max(1, intent.getIntExtra(PickConfig.EXTRA_SPAN_COUNT, 3));
        pickMode = intent.getIntExtra(PickConfig.EXTRA_PICK_MODE, PickConfig.MODE_MULTIP_PICK);
        maxPickSize = Math.max(1, intent.getIntExtra(PickConfig.EXTRA_MAX_PICK_SIZE, 9));
        int toolbarColorRes = intent.getIntExtra(PickConfig.EXTRA_TOOLBAR_COLOR, 0);

        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int barColor = Color.DKGRAY;
        if (toolbarColorRes != 0) {
            try {
                barColor = getResources().getColor(toolbarColorRes);
            } catch (RuntimeException notAColor) {
                barColor = Color.DKGRAY;
            }
        }
        bar.setBackgroundColor(barColor);
        int textColor = isLight(barColor) ? Color.BLACK : Color.WHITE;
        TextView back = barText("取消", textColor, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        bar.addView(back);
        TextView title = barText("选择图片", textColor, pad);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        doneButton = barText("完成", textColor, pad);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWith(selected);
                }
            }
        });
        doneButton.setVisibility(pickMode == PickConfig.MODE_SINGLE_PICK ? View.INVISIBLE : View.VISIBLE);
        bar.addView(doneButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyText = new TextView(this);
        emptyText.setText("没有图片");
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setPadding(pad, pad, pad, pad);
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(spanCount);
        int gap = (int) (2 * density);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoClicked(photos.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDoneButton();

        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
        } else {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            loadPhotos();
        }
    }

    @Override
    protected void onDestroy() {
        decoder.shutdownNow();
        super.onDestroy();
    }

    private TextView barText(String text, int color, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static boolean isLight(int color) {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 160000;
    }

    private void loadPhotos() {
        final Context context = getApplicationContext();
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> found = queryPhotos(context);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photos.clear();
                        photos.addAll(found);
                        emptyText.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static List<String> queryPhotos(Context context) {
        List<String> found = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && path.length() > 0) {
                    found.add(path);
                }
            }
        } catch (RuntimeException noAccess) {
            // no permission or no media provider: an empty list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    private void onPhotoClicked(String path) {
        if (pickMode == PickConfig.MODE_SINGLE_PICK) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxPickSize) {
            selected.add(path);
        }
        updateDoneButton();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxPickSize + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAY_LIST, new ArrayList<String>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadThumbnail(final ImageView view, final String path, final int size) {
        Bitmap cached = thumbnails.get(path);
        view.setTag(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeSampled(path, size);
                if (bitmap == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnails.put(path, bitmap);
                        if (path.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeSampled(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private final class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SquareImageView view = convertView instanceof SquareImageView
                    ? (SquareImageView) convertView : new SquareImageView(PickPhotosActivity.this);
            String path = photos.get(position);
            GridView grid = (GridView) parent;
            int size = Math.max(64, parent.getWidth() / Math.max(1, grid.getNumColumns()));
            loadThumbnail(view, path, size);
            if (selected.contains(path)) {
                view.setColorFilter(0x8800A000);
            } else {
                view.clearColorFilter();
            }
            return view;
        }
    }

    private static final class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
            setBackgroundColor(Color.LTGRAY);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}

/*
 * Runs the image editing screen. It decodes the image named by the intent's "uri" extra, shows a
 * three-tab bottom panel (filter, paster, text), lets the user add sticker views and one text
 * editor over the image, and uploads the captured result. Panel state is kept in "true"/"false"
 * string flags plus currentTab, which the tab label handlers, the left button and the panel
 * helpers read and rewrite. The panel takes three layouts: 120dp with 70dp of content, a 50dp bar
 * with the content hidden, and full height with the tab strip hidden.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.util.BitmapUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.DensityUtils;
import com.sollatro.im.common.utils.FileUtils;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sollatro.im.ace.PasterFragment.OnPasterSelectedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.browse.view.ex.BrowseView;
import com.custom.CloseEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnTouchListener so that touching any tagged view other than the text editor ends text
 * input. Implements OnPasterSelectedListener so that a sticker choice becomes a new sticker view
 * in the drag container.
 */
public class OperateActivity extends FragmentActivity implements OnTouchListener, OnPasterSelectedListener {
    private ImageView leftButton;
    private Bitmap sourceBitmap;
    private Intent intent;
    BrowseView dragImage;

    private String pasterName;
    private String pasterState;
    private Bitmap spareBitmap;
    private int pasterResId;
    /**
     * Fractions of the crop area where a touch fell, set by computeTouchRatio; they lie between 0
     * and 1 inside the area and outside that range when the touch misses it.
     */
    private float touchRatioX, touchRatioY;
    private String name;
    private String mode;
    /**
     * imageWidth/imageHeight are the source file's pixel bounds, and viewWidth/viewHeight are the
     * filterImage view's size. cropWidth/cropHeight are the size ImageUrls.fitSize gives for the
     * image inside that view; the view sizes are recomputed before each use.
     */
    int cropWidth, cropHeight, imageWidth, imageHeight, viewWidth, viewHeight;
    Bitmap resultBitmap;
    Bundle extras;
    Uri resultUri;

    /**
     * Every sticker view added by onPasterSelected, in order; the save handler walks this list to
     * hide each sticker's extra buttons before capture.
     */
    ArrayList<com.custom.BrowseView> browseViews;
    /**
     * Holds one of the tab tags "filter", "paster" or "text"; the label click handlers compare
     * against it to choose between toggling the panel and switching tabs.
     */
    String currentTab;
    /**
     * Panel flags are stored as the strings "true" and "false" and compared with equals, so they
     * must stay non-null; the constructor sets all three to "true".
     */
    String filterExpanded;
    String pasterExpanded;
    private String textExpanded;
    private Uri imageUri;
    LinearLayout tabContainer;
    FrameLayout tabContent;
    TabWidget tabWidget;
    FragmentTabHost tabHost;
    TextView titleView;
    TextView rightButton;
    /**
     * Title sent with the upload form; it starts as the constructor's default and is replaced by
     * the text editor's content when the save handler finds an editor.
     */
    String uploadTitle;
    Timer timer;
    CloseEditText textEditor;
    FrameLayout dragContainer;
    int maxPasters;
    private String[] tabTags;
    ImageView filterImage;
    /**
     * Static, so it is shared by every instance of the activity; uploadImage sets it to "do" when
     * an upload starts.
     */
    static String uploadState;

    public ImageView getFilterImage() {
        return filterImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; the custom
        // title layout is then installed just after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_operate);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_operate);
        dragContainer = (FrameLayout) findViewById(R.id.drag_con);
        dragImage = (BrowseView) findViewById(R.id.drag_img);
        tabContainer = (LinearLayout) findViewById(R.id.tab_con);
        tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);

        filterImage = (ImageView) findViewById(R.id.imgfilter);
        rightButton = (TextView) findViewById(R.id.ab_right);
        leftButton = (ImageView) findViewById(R.id.ab_left);

        intent = getIntent();
        extras = intent.getExtras();
        // The launching intent must carry a string extra "uri"; with no extras at all, getString
        // is called on null and onCreate fails.
        imageUri = Uri.parse(extras.getString("uri"));
        sourceBitmap = BitmapUtils.decodeUri(imageUri, OperateActivity.this);

        LinearLayout barContainer = (LinearLayout) findViewById(R.id.ab_operate);
        titleView = (TextView) barContainer.findViewById(R.id.ab_title);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, so no pixel memory is allocated; if the
        // file cannot be decoded, outWidth and outHeight are left at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtils.getPath(imageUri, this), options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        // At this point the view may not be laid out yet, so these can be 0; captureCrop,
        // computeTouchRatio and the save handler recompute them before use.
        viewWidth = filterImage.getRight() - filterImage.getLeft();
        viewHeight = filterImage.getBottom() - filterImage.getTop();

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab; the tab fragments are placed in the tabcontent frame.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // Tabs are added in the order filter, paster, text, so their indices are 0, 1 and 2. The
        // setCurrentTab calls in the label handlers depend on this order, and these tags are what
        // currentTab and createTabIndicator compare against.
        tabHost.addTab(createTabIndicator(this, tabHost.newTabSpec("filter"), "滤镜", R.drawable.tab_bottom),
                FilterFragment.class, null);
        tabHost.addTab(createTabIndicator(this, tabHost.newTabSpec("paster"), "贴纸", R.drawable.tab_bottom),
                PasterFragment.class, null);
        tabHost.addTab(createTabIndicator(this, tabHost.newTabSpec("text"), "文字", R.drawable.tab_bottom),
                TextFragment.class, null);


        // Default panel layout: a 120dp container pinned to the bottom with a 70dp content area,
        // leaving the rest for the tab strip. showDefaultPanel and the expanded filter state
        // rebuild the same sizes.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this, 120));
        layoutParams.gravity = Gravity.BOTTOM;
        tabContainer.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this, 70));
        tabContent.setLayoutParams(tabLayoutParams);

        tabContent.setVisibility(View.VISIBLE);
        tabWidget.setVisibility(View.VISIBLE);

        titleView.setText("");
        currentTab = "filter";

        TabChangeListener listener = new TabChangeListener(this);
        // Tab switches are reported to TabChangeListener, which is handed this activity.
        tabHost.setOnTabChangedListener(listener);


        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_radio);
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton1.setOnCheckedChangeListener(new FilterRadioListener(this, radioGroup));

        RadioButton radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        radioButton2.setOnCheckedChangeListener(new PasterRadioListener(this, radioGroup));

        RadioButton radioButton3 = (RadioButton) findViewById(R.id.radio_button3);
        radioButton3.setOnCheckedChangeListener(new TextRadioListener(this, radioGroup));

        // Until another listener is set on it, pressing the right button only shows a short
        // message.
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SMsg.show("点太快啦~");
            }
        });


        PanelTimerTask panelTimerTask = new PanelTimerTask(this);
        // Runs PanelTimerTask at once and then every second on the timer thread. The timer is
        // created in the constructor, so it already exists here; onDestroy cancels it.
        timer.schedule(panelTimerTask, 0, 1000);

        // Title-bar back handling: if the paster panel is expanded on the paster tab, it collapses
        // to the 50dp bar and shows the right button again; in any other state the activity
        // finishes. Because pasterExpanded starts as "true", a first press on the paster tab
        // collapses the panel rather than closing the screen.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab.equals("paster") && pasterExpanded.equals("true")) {
                    rightButton.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            DensityUtils.dp2px(OperateActivity.this, 50));
                    layoutParams.gravity = Gravity.BOTTOM;
                    tabContainer.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    tabContent.setLayoutParams(tabLayoutParams);

                    tabContent.setVisibility(View.GONE);
                    tabWidget.setVisibility(View.VISIBLE);
                    pasterExpanded = "false";
                } else {
                    finish();
                }
            }
        });
    }

    // Cuts the displayed image area out of the drag container's drawing cache.
    final Bitmap captureCrop() {

        // Recomputed here because the view has been laid out by the time the user saves.
        viewWidth = filterImage.getRight() - filterImage.getLeft();
        viewHeight = filterImage.getBottom() - filterImage.getTop();
        int[] size = ImageUrls.fitSize(imageWidth, imageHeight, viewWidth, viewHeight);
        cropWidth = size[0];
        cropHeight = size[1];

        // The drawing cache renders the whole drag container, so the sticker views and the text
        // editor are part of the capture.
        dragContainer.setDrawingCacheEnabled(true);
        dragContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmapTemp = dragContainer.getDrawingCache();

        int padding = DensityUtils.dp2px(this, 10);
        // The crop starts where the fitted image sits, centred in the view and shifted by 10dp of
        // padding. Example: viewWidth 1000, cropWidth 800 and padding 30px give x = 100 + 30 =
        // 130. x + cropWidth must stay within the cache width, or createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(bitmapTemp, (viewWidth - cropWidth) / 2 + padding,
                (viewHeight - cropHeight) / 2 + padding, cropWidth, cropHeight, null, false);
        BitmapUtils.recycle(bitmapTemp);
        dragContainer.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Scales image to the filterImage size and draws it onto a new ARGB_8888 bitmap. It then adds
     * the drawable resId, transformed by dragImage's image matrix, and writes text at the given
     * fractions of the width and height. The input bitmap is recycled, so callers must not use it
     * afterwards. ratioX and ratioY are unboxed, so a null value throws NullPointerException.
     */
    private Bitmap composeOverlay(Bitmap image, Float ratioX, Float ratioY, String text, int resId) {
        Bitmap baseMap = BitmapUtils.scale(image, filterImage.getRight() - filterImage.getLeft(),
                filterImage.getBottom() - filterImage.getTop());
        BitmapUtils.recycle(image);
        int targetHeight = baseMap.getHeight();
        int targetWidth = baseMap.getWidth();
        Bitmap resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas composeCanvas = new Canvas(resultBitmap);
        Paint basePaint = new Paint();
        basePaint.setColor(Color.TRANSPARENT);
        Paint textPaint = new Paint();
        textPaint.setTextSize(ImageUrls.spToPx(this, 14));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.BLACK);

        composeCanvas.drawRect(new Rect(0, 0, targetWidth, targetHeight), basePaint);
        composeCanvas.drawBitmap(baseMap, 0, 0, null);
        BitmapUtils.recycle(baseMap);
        Log.e("sb", "" + ratioX + "-" + ratioY);
        // decodeResource returns null when it cannot decode the id into a bitmap, and then no
        // overlay image is drawn.
        Bitmap temp = BitmapFactory.decodeResource(this.getResources(), resId);
        if (temp != null) {
            composeCanvas.drawBitmap(temp, dragImage.getImageMatrix(), null);
        }
        BitmapUtils.recycle(temp);
        FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top; // 为基线到字体上边框的距离
        float ascent = fontMetrics.ascent; // 为基线到字体上边框的距离
        float descent = fontMetrics.descent; // 为基线到字体下边框的距离
        float bottom = fontMetrics.bottom; // 为基线到字体下边框的距离
        int padding = DensityUtils.dp2px(this, 10);
        // Places the text at the given fractions plus 10dp of padding, with the font's bottom
        // offset added to y. Example: a 600x400 base, ratios 0.5 and 0.25, padding 30 and bottom 4
        // put the text start at (330, 134).
        composeCanvas.drawText(text, targetWidth * ratioX + padding, targetHeight * ratioY + bottom + padding, textPaint);
        composeCanvas.save(Canvas.ALL_SAVE_FLAG);
        composeCanvas.restore();
        return resultBitmap;
    }

    /**
     * Builds one tab label. Clicking the label of the active tab toggles that tab's panel;
     * clicking it on another tab switches to that tab. markerView holds a "+"/"-" marker but is
     * left hidden.
     */
    public TabSpec createTabIndicator(Context ctx, TabSpec tabSpec, String label, int rid) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.widget_tab_operate, null);
        TextView labelView = (TextView) indicator.findViewById(R.id.ItemText);
        final TextView markerView = (TextView) indicator.findViewById(R.id.ItemText1);
        labelView.setText(label);
        markerView.setVisibility(View.GONE);

        // Any tag other than "filter" or "paster" falls through to the text behaviour below.
        String tag = tabSpec.getTag().toString();
        if (tag.equals("filter")) {
            markerView.setText("-");
            labelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFilterPanel(markerView);
                }
            });
        } else if (tag.equals("paster")) {
            markerView.setText("+");
            labelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePasterPanel(markerView);
                }
            });

        } else {
            markerView.setText("");
            markerView.setVisibility(View.GONE);
            // On the text tab, a click creates the text editor if none exists and then focuses it;
            // on any other tab, the click switches to tab 2.
            labelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab.equals("text")) {
                        dragContainer = (FrameLayout) findViewById(R.id.drag_con);
                        textEditor = (CloseEditText) dragContainer.findViewWithTag("drag_text");
                        // The editor is looked up by its tag, so repeated clicks reuse one editor
                        // instead of adding more.
                        if (textEditor == null) {
                            DensityUtils.dp2px(OperateActivity.this, 10);
                            int textWidth = DensityUtils.dp2px(OperateActivity.this, 100);
                            int textHeight = DensityUtils.dp2px(OperateActivity.this, 50);
                            textEditor = new CloseEditText(OperateActivity.this);
                            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            viewWidth = filterImage.getRight() - filterImage.getLeft();
                            viewHeight = filterImage.getBottom() - filterImage.getTop();
                            // Centres a nominal 100x50dp box in the image view using the left and
                            // top margins. Example: viewWidth 1080 and textWidth 300 give a left
                            // margin of 540 - 150 = 390. The view is WRAP_CONTENT, so its real
                            // size can differ from the nominal box.
                            flp.setMargins(viewWidth / 2 - textWidth / 2, viewHeight / 2 - textHeight / 2, 0, 0);
                            textEditor.setLayoutParams(flp);
                            dragContainer.addView(textEditor);
                            // onTouch, the save handler and the lookup above all find the editor
                            // by this tag.
                            textEditor.setTag("drag_text");
                            // FragmentTabHost registers each tab fragment under its tab tag, so
                            // the text tab's fragment is found as "text". If that fragment has not
                            // been added, findFragmentByTag returns null and this line throws.
                            textEditor.setOnTouchListener(((TextFragment) getSupportFragmentManager()
                                    .findFragmentByTag("text")).touchListener);
                        }
                        textEditor.requestFocus();
                    } else {
                        tabHost.setCurrentTab(2);
                    }
                }
            });
        }
        indicator.findViewById(R.id.item_bottom).setBackgroundResource(rid);
        return tabSpec.setIndicator(indicator);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.entry, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The settings item is consumed without any action; other items go to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs before onCreate, so the Timer exists when onCreate schedules on it, and every string
     * flag compared with equals is non-null before any listener fires. Creating a Timer starts its
     * background thread, which onDestroy stops.
     */
    public OperateActivity() {
        timer = new Timer();
        currentTab = "filter";
        filterExpanded = "true";
        pasterExpanded = "true";
        textExpanded = "true";
        pasterName = "wu";
        pasterState = "1";
        uploadTitle = "手机上传作品";
        maxPasters = 3;
        browseViews = new ArrayList<com.custom.BrowseView>();
        mode = "none";
        tabTags = new String[]{"filter", "paster", "text"};
    }

    // Converts a touch point into a position relative to the displayed image area.
    public void computeTouchRatio(float x, float y) {
        int containerWidth = filterImage.getRight() - filterImage.getLeft();
        int containerHeight = filterImage.getBottom() - filterImage.getTop();
        int padding = DensityUtils.dp2px(this, 10);
        viewWidth = filterImage.getRight() - filterImage.getLeft();
        viewHeight = filterImage.getBottom() - filterImage.getTop();
        int[] size = ImageUrls.fitSize(imageWidth, imageHeight, viewWidth, viewHeight);

        cropWidth = size[0];
        cropHeight = size[1];

        // Mirrors the crop origin used by captureCrop. Example: a 1000x800 view, an 800x600 fitted
        // crop and 30px padding give stairX = 130 and stairY = 130, so a touch at (530, 430)
        // yields ratios 0.5 and 0.5.
        int stairX = (containerWidth - cropWidth) / 2 + padding;
        int stairY = (containerHeight - cropHeight) / 2 + padding;
        // This is float division, so a crop size of 0 gives Infinity or NaN rather than an
        // exception.
        touchRatioX = (x - stairX) / cropWidth;
        touchRatioY = (y - stairY) / cropHeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    Bitmap getSourceBitmap() {
        return sourceBitmap;
    }


    /**
     * Turns the grid index into a sticker. The name at that index in the pasters string array is
     * resolved to a drawable id, and a 120dp centred sticker view holding that id is added to the
     * drag container. The panel then collapses to the 50dp bar. An index outside the array throws.
     */
    @Override
    public void onPasterSelected(int index) {
        Log.e("grid", "selected" + index);

        List<String> paths = Arrays.asList(getResources().getStringArray(R.array.pasters));
        String paster = paths.get(index);
        // getIdentifier returns 0 when no drawable of that name exists in the package; that 0 is
        // then stored as the sticker's resource id.
        pasterResId = getResources().getIdentifier(paster, "drawable", "com.sollatro.im.ace");
        pasterName = paster;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), pasterResId);
        final com.custom.BrowseView browseView = new com.custom.BrowseView(OperateActivity.this);
        browseView.setResId(pasterResId);
        FrameLayout container = (FrameLayout) findViewById(R.id.drag_con);
        int wh = DensityUtils.dp2px(this, 120);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(wh, wh);
        layoutParams.gravity = Gravity.CENTER;
        browseView.setLayoutParams(layoutParams);
        container.addView(browseView);
        // Recorded so the save handler can hide each sticker's extra buttons before capture.
        browseViews.add(browseView);
        pasterState = "0";
        rightButton.setVisibility(View.VISIBLE);
        // Collapses the panel the same way the left button does, so the new sticker is visible
        // with the tab strip shown.
        FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(
                this, 50));
        tabParams.gravity = Gravity.BOTTOM;
        tabContainer.setLayoutParams(tabParams);


        tabContent.setVisibility(View.GONE);
        tabWidget.setVisibility(View.VISIBLE);
        pasterExpanded = "false";
        titleView.setText("贴纸");
    }

    /**
     * Handles a click on the filter label. On the filter tab, it flips filterExpanded between the
     * 120dp layout with 70dp of content and the 50dp bar with the content hidden, then updates the
     * marker text and title. On another tab, it only switches to tab 0 and leaves the flag as it
     * was.
     */
    private void toggleFilterPanel(TextView markerView) {
        if (currentTab.equals("filter")) {
            rightButton.setVisibility(View.VISIBLE);
            if (filterExpanded.equals("false")) {
                FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(this, 120));
                tabParams.gravity = Gravity.BOTTOM;
                tabContainer.setLayoutParams(tabParams);
                LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(this, 70));
                tabContent.setLayoutParams(tabLayoutParams);
                tabContent.setVisibility(View.VISIBLE);
                tabWidget.setVisibility(View.VISIBLE);
                filterExpanded = "true";
            } else {
                FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(this, 50));
                tabParams.gravity = Gravity.BOTTOM;
                tabContainer.setLayoutParams(tabParams);
                tabContent.setVisibility(View.GONE);
                tabWidget.setVisibility(View.VISIBLE);
                filterExpanded = "false";
            }
            markerView.setText(filterExpanded.equals("true") ? "-" : "+");
            titleView.setText("滤镜");
        } else {
            tabHost.setCurrentTab(0);

        }
    }

    /**
     * Handles a click on the paster label in the same way. On the paster tab, expanding fills the
     * whole container and hides the tab strip and right button, while collapsing returns to the
     * 50dp bar with the right button shown. On another tab, it switches to tab 1.
     */
    final void togglePasterPanel(TextView markerView) {
        if (currentTab.equals("paster")) {
            if (pasterExpanded.equals("false")) {
                rightButton.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                tabParams.gravity = Gravity.BOTTOM;
                tabContainer.setLayoutParams(tabParams);
                LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                tabContent.setLayoutParams(tabLayoutParams);

                tabContent.setVisibility(View.VISIBLE);
                tabWidget.setVisibility(View.GONE);
                pasterExpanded = "true";
                titleView.setText("选贴纸");
            } else {
                rightButton.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(this, 50));
                tabParams.gravity = Gravity.BOTTOM;
                tabContainer.setLayoutParams(tabParams);

                LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                tabContent.setLayoutParams(tabLayoutParams);


                tabContent.setVisibility(View.GONE);
                tabWidget.setVisibility(View.VISIBLE);
                pasterExpanded = "false";
                titleView.setText("贴纸");
            }
            markerView.setText(pasterExpanded.equals("true") ? "-" : "+");
        } else {
            tabHost.setCurrentTab(1);
        }
    }


    /**
     * Touching any view other than the text editor ends text entry: the editor's input is disabled
     * and the soft keyboard is hidden. Returning false leaves the event to the touched view. Views
     * using this listener must have a non-null tag, since getTag() is dereferenced.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("touch", "activity");
        if (!v.getTag().equals("drag_text")) {
            CloseEditText ce = (CloseEditText) dragContainer.findViewWithTag("drag_text");
            if (ce != null) {
                ce.disableInput();
                SoftUtils.hideSoftInput(this);
            }
        }
        return false;
    }

    /**
     * Gives the same layout as expanding the paster panel and marks pasterExpanded "true", so the
     * next left-button press collapses it; the marker text and title are left unchanged.
     */
    public void showFullPanel() {
        rightButton.setVisibility(View.INVISIBLE);
        pasterExpanded = "true";
        FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        tabParams.gravity = Gravity.BOTTOM;
        tabContainer.setLayoutParams(tabParams);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        tabContent.setLayoutParams(tabLayoutParams);

        tabContent.setVisibility(View.VISIBLE);
        tabWidget.setVisibility(View.GONE);
    }

    /**
     * Restores the onCreate layout without changing any expansion flag.
     */
    public void showDefaultPanel() {
        FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this, 120));
        tabParams.gravity = Gravity.BOTTOM;
        tabContainer.setLayoutParams(tabParams);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this, 70));
        tabContent.setLayoutParams(tabLayoutParams);
        tabContent.setVisibility(View.VISIBLE);
        tabWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Lets code running off the main thread hand UiUpdateRunnable to the main thread, where views
     * may be changed.
     */
    final void runOnUi() {
        runOnUiThread(new UiUpdateRunnable(this));
    }

    /**
     * Starts an upload. It shows a non-cancelable spinner, starts UploadRunnable on a new thread,
     * hands the local file and a remote path to UploadTask, and posts a form with the image URL to
     * the upload endpoint. The camera and gallery branches differ only in the file-name prefix
     * ("p" or "n") and in their listener classes.
     */
    public void uploadImage(Uri resultUri, boolean fromCamera,
                            final Activity activity, final RequestQueue mRequestQueue) {
        MobclickAgent.onEvent(activity, "evt_upload");
        OperateActivity.uploadState = "do";
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("上传中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setProgress(0);
        // new Handler() binds to the calling thread's Looper, so this method must run on a Looper
        // thread such as the main thread, or the constructor throws.
        final Handler handler = new Handler();

        new Thread(new UploadRunnable(this, handler, progressDialog)).start();

        Log.e("deal-upload", "in");
        Log.e("address-type", Boolean.toString(fromCamera));
        if (!fromCamera) {
            Log.e("deal-upload", "get1");
            Calendar cal = Calendar.getInstance();
            DecimalFormat df = new DecimalFormat("00");
            // Builds /year/month/n<millis>.jpg. Calendar.MONTH is zero-based, so it is incremented
            // and the "00" pattern pads it, turning index 2 into "03". The millisecond stamp
            // separates files made in the same month.
            String file = File.separator + cal.get(Calendar.YEAR)
                    + File.separator
                    + df.format(cal.get(Calendar.MONTH) + 1)
                    + File.separator + "n"
                    + System.currentTimeMillis() + ".jpg";

            String sourceFile = FileUtils.getPath(resultUri, activity);
            Log.e("address-file-uoload", sourceFile);
            new UploadTask(activity.getApplicationContext()).execute(new String[]{sourceFile, file});
            ArrayList<NameValuePair> uploadFormArrayList = new ArrayList<NameValuePair>();
            uploadFormArrayList.add(new BasicNameValuePair("type", "net"));
            uploadFormArrayList.add(new BasicNameValuePair("title", uploadTitle));
            // The form's image URL is the image host plus the same path given to UploadTask, so
            // both refer to the same remote file.
            String imgUrl = ApiUtils.getImageHost() + file;
            uploadFormArrayList.add(new BasicNameValuePair("imgurl", imgUrl));
            FormPostRequest uploadFormPostRequest = new FormPostRequest(Request.Method.POST, ApiUrls.getUploadUrl(),
                    uploadFormArrayList,
                    new UploadSuccessListener(this, progressDialog, imgUrl, sourceFile, activity),
                    new UploadErrorListener(this));
            // Volley runs the request and delivers the response to the success or error listener
            // on the main thread.
            mRequestQueue.add(uploadFormPostRequest);

        } else {
            Log.e("deal-upload", "get2");
            Calendar cal = Calendar.getInstance();
            DecimalFormat df = new DecimalFormat("00");
            String file = File.separator + cal.get(Calendar.YEAR)
                    + File.separator
                    + df.format(cal.get(Calendar.MONTH) + 1)
                    + File.separator + "p"
                    + System.currentTimeMillis() + ".jpg";
            String sourceFile = FileUtils.getPath(resultUri, activity);
            Log.e("address-camera-uoload", sourceFile);
            new UploadTask(activity.getApplicationContext()).execute(new String[]{sourceFile, file});
            ArrayList<NameValuePair> uploadFormArrayList = new ArrayList<NameValuePair>();
            uploadFormArrayList.add(new BasicNameValuePair("type", "net"));
            uploadFormArrayList.add(new BasicNameValuePair("title", uploadTitle));
            String imgUrl = ApiUtils.getImageHost() + file;
            uploadFormArrayList.add(new BasicNameValuePair("imgurl", imgUrl));
            FormPostRequest uploadFormPostRequest = new FormPostRequest(Request.Method.POST, ApiUrls.getUploadUrl(),
                    uploadFormArrayList,
                    new CameraUploadSuccessListener(this, progressDialog, imgUrl, sourceFile, activity),
                    new CameraUploadErrorListener(this));
            mRequestQueue.add(uploadFormPostRequest);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair, so each visible period of this
        // screen is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops its scheduled task; a cancelled Timer cannot accept new
        // tasks.
        timer.cancel();
        super.onDestroy();
    }
}

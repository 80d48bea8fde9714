package com.sollatro.im.ace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * Tab "filter" of OperateActivity: shows the screen's picture (decoded from its "uri" extra) in
 * its filter image, and each filter of the filters array redraws it there with its colour saturation.
 */
public class FilterFragment extends Fragment {
    /** One saturation per entry of the filters array: 原图, 黑白, 鲜艳. */
    private static final float[] SATURATIONS = {1f, 0f, 2f};

    private OperateActivity activity;
    private Bitmap source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once per screen: the tab's view is made again each time the tab comes back, the
        // filtered picture stays.
        activity = (OperateActivity) getActivity();
        source = activity.getSourceBitmap();
        activity.getFilterImage().setImageBitmap(source);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_filter, container, false);
        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.filter_list);
        // names and SATURATIONS match by index; a filters array longer than SATURATIONS throws
        // ArrayIndexOutOfBoundsException when an extra item is tapped.
        final String[] names = getResources().getStringArray(R.array.filters);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFilter(index, names[index]);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the items.
            list.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return rootView;
    }

    final void applyFilter(int index, String name) {
        // Always drawn from source, the picture taken once in onCreate, so filters replace each
        // other instead of stacking.
        Bitmap filtered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(SATURATIONS[index]);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(filtered).drawBitmap(source, 0, 0, paint);
        activity.getFilterImage().setImageBitmap(filtered);
        // The activity's picture is now the filtered one, while this fragment's source still holds
        // the one from onCreate.
        activity.setSourceBitmap(filtered);
        activity.setName(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the time on this tab is counted.
        MobclickAgent.onPageStart("filter");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("filter");
    }
}

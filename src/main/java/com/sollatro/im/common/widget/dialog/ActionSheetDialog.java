package com.sollatro.im.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.im.ace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 底部弹出的选项菜单 (仿 iOS ActionSheet)
 * <p>
 * new ActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..)...show(); tapping an item
 * closes the sheet and then calls its listener; the cancel row only closes it.
 */
public class ActionSheetDialog {

    /**
     * Each value holds a color resource, resolved when the rows are built.
     */
    public enum SheetItemColor {
        Normal(R.color.common_sheet_normal), Red(R.color.common_sheet_red);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 选项的位置, 从上往下从 0 开始
         */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private final List<SheetItem> sheetItems = new ArrayList<>();
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout llContent;
    /**
     * The title bar stays hidden unless setTitle or setTitleShow(true) is called.
     */
    private boolean showTitle = false;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog and its views; the other calls configure it.
     */
    public ActionSheetDialog builder() {
        // Inflated without a parent; the dialog window's layout below sets the sheet's size.
        View view = LayoutInflater.from(context).inflate(R.layout.common_action_sheet, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_sheet_title);
        llContent = (LinearLayout) view.findViewById(R.id.ll_sheet_content);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no item listener is called.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.CommonActionSheet);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height puts the sheet along the bottom
            // edge, as wide as the window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Setters that touch views build the dialog on demand, so calling builder() first is
        // optional. Calling builder() again makes a new dialog and loses the title and cancel
        // settings made before.
        ensureBuilt();
        tvTitle.setText(title);
        showTitle = true;
        return this;
    }

    /**
     * 是否显示标题栏 (setTitle 会打开它)
     */
    public ActionSheetDialog setTitleShow(boolean show) {
        // Only the flag changes; the title's visibility is applied in show().
        showTitle = show;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        ensureBuilt();
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        ensureBuilt();
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个选项, 按添加顺序从上往下排列; color 为 null 时按 Normal
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // Items are only stored here and turned into rows in show(), so items added after showing
        // appear only after show() is called again.
        sheetItems.add(new SheetItem(name, color == null ? SheetItemColor.Normal : color, listener));
        return this;
    }

    /**
     * 显示; 返回自身, 便于调用方保存以便之后关闭
     */
    public ActionSheetDialog show() {
        ensureBuilt();
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        fillItems();
        dialog.show();
        return this;
    }

    /**
     * 关闭 (未显示时无效果)
     */
    public void dismiss() {
        // Does nothing when the sheet was never built or is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void ensureBuilt() {
        if (dialog == null) builder();
    }

    private void fillItems() {
        // Rows are cleared first, so calling show() again does not add duplicates.
        llContent.removeAllViews();
        int height = context.getResources().getDimensionPixelSize(R.dimen.common_sheet_item_height);
        int divider = context.getResources().getDimensionPixelSize(R.dimen.common_sheet_divider);
        for (int i = 0; i < sheetItems.size(); i++) {
            // which is the item's index in sheetItems: 0 for the first item added.
            final int which = i;
            final SheetItem item = sheetItems.get(i);
            // A divider goes before each item except the first one when no title shows. For 3
            // items that is 3 dividers with a title and 2 without.
            if (i > 0 || showTitle) {
                View line = new View(context);
                line.setBackgroundResource(R.color.common_divider);
                llContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divider));
            }
            TextView tv = new TextView(context);
            tv.setText(item.name);
            tv.setGravity(Gravity.CENTER);
            // The unit is sp, the default of setTextSize.
            tv.setTextSize(18);
            tv.setTextColor(ContextCompat.getColor(context, item.color.colorRes));
            tv.setBackgroundResource(R.color.common_sheet_bg);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so the listener sees it
                    // already closed.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            llContent.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}

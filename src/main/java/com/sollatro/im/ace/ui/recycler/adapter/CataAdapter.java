/*
 * Binds a list of Cata categories to rows that each hold one checkable view, rbCata, and shows
 * only the row at selectedIndex as checked. A tap on a row moves selectedIndex to that row,
 * refreshes the list and posts a MainEvent with code 1201 and the tapped position on the default
 * EventBus for any subscriber. Rows are created at full width with a fixed height.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.table.Cata;
import com.sollatro.im.ace.ui.recycler.holder.CataHolder;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CataAdapter extends RvAdapterExV1 {

    /**
     * Position of the checked row. It starts at the value given to the constructor, and when it
     * points past the end of the list no row is checked.
     */
    public int selectedIndex = 0;

    public CataAdapter(List datas, Context context, int selectedIndex) {
        super(datas, context);
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        bindCataHolder((CataHolder) holder, position);
    }


    public void bindCataHolder(CataHolder holder, final int position) {
        try {
            final Cata cata = (Cata) datas.get(position);
            holder.rbCata.setText(cata.getName());
            // Runs on every bind, so a reused row can't keep the checked state of the row it
            // showed before.
            holder.rbCata.setChecked(selectedIndex == position);
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedIndex changes before the refresh, so the rebound rows check the new
                    // position and clear the old one.
                    selectedIndex = position;
                    refresh();
                    // Example: a tap on the third row posts MainEvent(1201, 2).
                    EventBus.getDefault().post(new MainEvent(1201, position));
                }
            }, holder.rbCata);
        } catch (Throwable e) {
            // A bind failure, such as an element that is not a Cata, is logged, and the row keeps
            // whatever it showed before.
            LogUtils.e(e);
        }
    }

    /**
     * Rows get width MATCH_PARENT and a fixed height taken from the item_cata_height dimension.
     */
    public CataHolder createCataHolder(ViewGroup parent, int viewType) {
        return new CataHolder(RvHelper.inflateWithSize(R.layout.item_cata,
                parent, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.item_cata_height)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createCataHolder(parent, viewType);
    }
}

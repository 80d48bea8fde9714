/*
 * Builds the navigation menu. Each row's icon and title come from the parallel arrays
 * Arrays.menuIcons and Arrays.menuTitles at the row's position, and a tap opens one of six screens
 * chosen by that same position. The list passed in is never read here, so only the arrays and the
 * switch decide what each row shows and opens.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.constant.Arrays;
import com.sollatro.im.ace.ui.actvt.InfoSetActvt;
import com.sollatro.im.ace.ui.actvt.NtfActvt;
import com.sollatro.im.ace.ui.actvt.NtfFanActvt;
import com.sollatro.im.ace.ui.actvt.NtfStarActvt;
import com.sollatro.im.ace.ui.actvt.OrderListActvt;
import com.sollatro.im.ace.ui.actvt.WalletActvt;
import com.sollatro.im.ace.ui.recycler.holder.NavHolder;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class NavAdapter extends RvAdapterExV1 {

    public NavAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        bindNavHolder((NavHolder) holder, position);
    }


    public void bindNavHolder(NavHolder holder, final int position) {
        try {
            // A position past the end of either array throws here; the error is caught and logged
            // below, and the row is left unbound.
            holder.tvNav.setCompoundDrawablesWithIntrinsicBounds(Arrays.menuIcons[position].intValue(), 0, 0, 0);
            holder.tvNav.setText(Arrays.menuTitles[position]);
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This order must match the order of menuIcons and menuTitles, so moving a
                    // menu entry means changing both arrays and this switch together. Example:
                    // position 4 opens WalletActvt. A position above 5 matches no case, and a tap
                    // on that row does nothing.
                    switch (position) {
                        case 0:
                            context.startActivity(new Intent(context, InfoSetActvt.class));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, NtfFanActvt.class));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, NtfStarActvt.class));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, NtfActvt.class));
                            break;
                        case 4:
                            context.startActivity(new Intent(context, WalletActvt.class));
                            break;
                        case 5:
                            context.startActivity(new Intent(context, OrderListActvt.class));
                            break;
                    }
                }
            }, holder.rootView);
        } catch (Throwable e) {
            // Bind errors, including an index outside the menu arrays, are logged, and the row
            // keeps its previous content.
            LogUtils.e(e);
        }
    }

    public NavHolder createNavHolder(ViewGroup parent, int viewType) {
        return new NavHolder(RvHelper.inflate(R.layout.item_nav, parent));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createNavHolder(parent, viewType);
    }
}

/*
 * Dialog listing the categories that AlbumCenter holds, with the one at the given position marked
 * through CataAdapter. It dismisses itself when a 1201 event passes canDeal.
 */
package com.sollatro.im.ace.ui.dfrag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.table.Cata;
import com.sollatro.im.ace.data.util.CataUtils;
import com.sollatro.im.ace.ui.base.BaseDFragV1;
import com.sollatro.im.ace.ui.recycler.adapter.CataAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;

import java.util.List;

/**
 * 选择分类: 列出已取到的分类, 当前的(selected)选中; 点一个后以 1201 事件交回它的位置并关闭
 */
public class CataDFrag extends BaseDFragV1 {

    /**
     * The selected position travels in the arguments, so it survives the fragment being recreated.
     */
    public static CataDFrag newInstance(int selected) {
        CataDFrag frag = new CataDFrag();
        Bundle args = new Bundle();
        args.putInt("selected", selected);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dfrag_cata;
    }

    @Override
    public void initView() {
        List<Cata> catas = AlbumCenter.getCatas();
        RecyclerView rvCata = (RecyclerView) rootView.findViewById(R.id.rv_cata);
        rvCata.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCata.addItemDecoration(RvDHelper.createDivider(getActivity()));
        // 分类多时列表只占屏幕能放下的行数, 其余滚动
        int rows = Math.max(1, CataUtils.calcCataColumns(getActivity()));
        // At least one row is kept even if calcCataColumns returns 0 or less. With 5 rows and 8
        // categories, the list is fixed at 5 item heights and scrolls. With 5 or fewer categories,
        // the list keeps the layout's own height.
        if (catas.size() > rows) {
            rvCata.getLayoutParams().height = rows * getResources().getDimensionPixelSize(R.dimen.item_cata_height);
        }
        rvCata.setAdapter(new CataAdapter(catas, getActivity(), getArguments().getInt("selected")));
    }

    @Override
    public void dealEvent(MainEvent event) {
        if (event.getCode() == 1201) {
            dismiss();
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event)) dealEvent(event);
    }
}

/*
 * Dialog that walks the zone table from the root (parent "0") down at most three levels, each time
 * listing the children of the last pick. picked records the chosen entries in order. When a pick
 * has no children or is the third, their ids are written into the passed address as province, city
 * and area, and the address is posted on the bus as event 1004. The region data is imported first
 * if DataManager reports that an update is needed.
 */
package com.sollatro.im.ace.ui.dfrag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.dao.ZoneDao;
import com.sollatro.im.ace.data.entity.ProvinceBean;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.data.table.Zone;
import com.sollatro.im.ace.data.zone.DataManager;
import com.sollatro.im.ace.ui.base.BaseDFragV1;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区: 依次选省、市、区(zone 表), 选定后以 1004 事件交回改好地区的地址
 */
public class CityDFrag extends BaseDFragV1 {
    private DAddress address;
    /**
     * Grows with each pick and is never cleared, so one dialog instance serves one selection.
     */
    private final List<ProvinceBean> picked = new ArrayList<ProvinceBean>();
    private ArrayAdapter<ProvinceBean> adapter;
    private TextView tvPath;

    public static CityDFrag newInstance(DAddress address) {
        CityDFrag frag = new CityDFrag();
        Bundle args = new Bundle();
        args.putSerializable("address", address);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dfrag_city;
    }

    @Override
    public void initView() {
        address = (DAddress) getArguments().getSerializable("address");
        // 地区数据还没导入时先导入
        DataManager manager = new DataManager(getActivity());
        // Runs before any zone query so the first list has data; updateData and finishUpdate are
        // called in that order.
        if (manager.needsUpdate()) {
            manager.updateData();
            manager.finishUpdate();
        }
        tvPath = (TextView) rootView.findViewById(R.id.tv_city_path);
        ListView lvCity = (ListView) rootView.findViewById(R.id.lv_city);
        adapter = new ArrayAdapter<ProvinceBean>(getActivity(), R.layout.item_city, R.id.tv_city);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(adapter.getItem(position));
            }
        });
        showChildren("0");
    }

    private List<Zone> children(String parent) {
        return new ZoneDao().queryByAttr("parent", parent);
    }

    private void showChildren(String parent) {
        adapter.clear();
        for (Zone zone : children(parent)) {
            adapter.add(new ProvinceBean(zone.id, zone.name, zone.namepath));
        }
        // The path shows the last pick's namepath with its commas turned into spaces; for example,
        // "A,B" becomes "A B".
        tvPath.setText(picked.isEmpty() ? "选择地区" : picked.get(picked.size() - 1).namepath.replace(",", " "));
    }

    private void pick(ProvinceBean bean) {
        picked.add(bean);
        // The walk stops at three picks or at a leaf. A province with no cities ends it with city
        // and area set to empty strings. A province, city and area fills all three fields.
        if (picked.size() < 3 && !children(bean.id).isEmpty()) {
            showChildren(bean.id);
            return;
        }
        address.setProvince(picked.get(0).id);
        address.setCity(picked.size() > 1 ? picked.get(1).id : "");
        address.setArea(picked.size() > 2 ? picked.get(2).id : "");
        // The name path comes from the final pick only.
        address.setNamepath(bean.namepath);
        EventBus.getDefault().post(new MainEvent(1004, address));
        dismiss();
    }

    @Override
    public void dealEvent(MainEvent event) {
    }

    @Override
    public void onEventMainThread(MainEvent event) {
    }
}

/*
 * Provides an empty placeholder page. newInstance stores the given title in the fragment
 * arguments, the layout is R.layout.frag_null, and every view, data and event hook from BaseFragV1
 * is left empty. The page therefore neither loads data nor reacts to MainEvent.
 */
package com.sollatro.im.ace.ui.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.base.BaseFragV1;

public class NullFrag extends BaseFragV1 {

    public static NullFrag newInstance(String title) {
        NullFrag fragment = new NullFrag();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the inherited inflater from the hosting activity; the fragment is attached to its
        // activity by the time onCreate runs.
        inflater = getActivity().getLayoutInflater();
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_null;
    }

    @Override
    public void onEventMainThread(MainEvent event) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void dealEvent(MainEvent event) {
    }
}

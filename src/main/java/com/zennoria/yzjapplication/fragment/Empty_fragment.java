/*
 * A BaseLazyFragment that shows only the empty_lay layout and sets up nothing in initView.
 */
package com.zennoria.yzjapplication.fragment;

import android.view.View;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;

public class Empty_fragment extends BaseLazyFragment {
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.empty_lay;
    }
}

/*
 * Hosts Camera2VideoFragment in the container view through the platform fragment manager, with a
 * back button that closes the screen.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.Camera2VideoFragment;

public class Video_Make_Activity extends BaseActivity {

    private Video_Make_Activity instance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.video_make_lay;
    }

    @Override
    protected void initView() {
        // replace leaves a single recording fragment in the container each time initView runs.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, Camera2VideoFragment.newInstance())
                .commit();
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case R.id.img_back :
                finish();
                break;
        }
    }
}

/*
 * Builds a screen of tappable text rows that lead into Add_AD_Activity for creating an ad. The
 * fragment itself is the one click listener for every row, and onClick tells the rows apart only
 * by view id. Each handled row starts the activity with its own fixed "position" extra.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Add_AD_Activity;
import com.zennoria.yzjapplication.base.BaseLazyFragment;

public class Add_AD_Frag extends BaseLazyFragment implements View.OnClickListener {
    @Override
    protected int setLayout() {
        return R.layout.add_ad;
    }

    @Override
    protected void initView(View view) {
        // All seven views get this fragment as their listener, so every tap reaches onClick and is
        // routed by the view's id alone.
        TextView add_bh_ad = (TextView) view.findViewById(R.id.add_bh_ad), add_jd_ad = (TextView) view.findViewById(R.id.add_jd_ad), add_jty_ad = (TextView) view.findViewById(R.id.add_jty_ad), add_tb_ad = (TextView) view.findViewById(R.id.add_tb_ad), add_find_ad = (TextView) view.findViewById(R.id.add_find_ad), add_text = (TextView) view.findViewById(R.id.add_text), add_host_line = (TextView) view.findViewById(R.id.add_host_line);
        add_bh_ad.setOnClickListener(this);
        add_jd_ad.setOnClickListener(this);
        add_jty_ad.setOnClickListener(this);
        add_tb_ad.setOnClickListener(this);
        add_find_ad.setOnClickListener(this);
        add_text.setOnClickListener(this);
        add_host_line.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case builds a fresh Intent from getActivity(). The number is turned into text by
        // string concatenation, so 37 + "" is sent as the String "37", not an int, under the key
        // "position".
        switch (view.getId()) {
            case R.id.add_bh_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("position", 37 + ""));
                break;
            case R.id.add_find_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("position", 41 + ""));
                break;
            case R.id.add_jd_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("position", 40 + ""));
                break;
            case R.id.add_jty_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("position", 38 + ""));
                break;
            case R.id.add_tb_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("position", 39 + ""));
                break;
        }
    }
}

/*
 * Shows one banner-style image in a fragment and opens its link on tap. The image URL, link and
 * link name come from the fragment arguments. Relative image paths get Api.HEAD put in front
 * before Picasso loads them.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Util;

public class RoundImageFragment extends Fragment {

    private ImageView img_view;

    public RoundImageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View inflate = i.inflate(R.layout.img_fragment, c, false);
        if (inflate != null) {
            initView(inflate);//实例化控件
        }
        return inflate;
    }

    private void initView(View inflate) {

        img_view = (ImageView)inflate.findViewById(R.id.img_view);

        // The fragment must be created with arguments, because getArguments is used without a null
        // check. A missing key just yields null.
        Bundle args = getArguments();
        String img_url = args.getString("img_url");
        final String link_url = args.getString("link_url");
        final String link_name = args.getString("link_name");
        if (!TextUtils.isEmpty(img_url)) {
            if (img_view != null) {
                // Example: "upload/a.png" becomes Api.HEAD + "upload/a.png". A value beginning
                // with https is kept as it is, since it also starts with "http".
                if (!img_url.startsWith("http")){
                    img_url = Api.HEAD + img_url;
                }
                // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and drops
                // alpha, which saves memory.
                Picasso.with(getActivity()).load(img_url).config(Bitmap.Config.RGB_565).into(img_view);
            }
        }

        if (img_view != null) {
            img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or missing link shows a toast and stops, so a banner without a link
                    // never opens another screen.
                    if (TextUtils.isEmpty(link_url)) {
                        Toast.makeText(getActivity(), "链接为空，跳转失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Links starting with "http" open in NewWebActivity. All other links go to
                    // Util.getUrl for in-app routing.
                    if (link_url.startsWith("http")){//跳转网页
                        getActivity().startActivity(new Intent(getActivity(), NewWebActivity.class)
                                .putExtra("url",link_url));
                    }else{//跳转应用内
                        Util.getUrl(getActivity(), link_url, link_name);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

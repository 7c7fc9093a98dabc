/*
 * Shows a place name with cancel and navigate buttons. Navigate parses the latitude and longitude
 * strings given to the constructor. If both are positive, it opens Tengxun_SJMapActivity with the
 * coordinates and address code as extras and dismisses. Otherwise it shows a location-error toast
 * and stays open. The view is inflated and set as content in the constructor, so the dialog is
 * ready to show right after construction.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Tengxun_SJMapActivity;
import com.zennoria.yzjapplication.bean.UserConfig;

public class OilStatus_Add_Dialog extends Dialog implements View.OnClickListener {

    private String str_lat;
    private String str_lng;
    private ImageView img_cancle;
    /**
     * Address code passed through unchanged as the "locat" extra.
     */
    private String address;
    /**
     * Kept to show the toast and to start the map activity.
     */
    private Context context;
    private UserConfig userConfig = UserConfig.instance();

    public OilStatus_Add_Dialog(Context context, String name,String address_code, String lat, String lng) {
        super(context, R.style.mdialog);
        str_lat = lat;
        str_lng = lng;
        this.address = address_code;
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oil_locat_dialog, null);
        TextView tx_name = (TextView) view.findViewById(R.id.tx_name);
        tx_name.setText(name);

        TextView tx_cancle = (TextView) view.findViewById(R.id.tx_cancle);
        TextView tx_dh = (TextView) view.findViewById(R.id.tx_dh);
        tx_cancle.setOnClickListener(this);
        tx_dh.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_cancle:
                dismiss();
                break;
            case R.id.tx_dh:
                // Both start at 0, so an empty or unparseable string leaves 0 and is caught by the
                // positivity check below.
                float lat = 0;
                float lng = 0;
                if (!TextUtils.isEmpty(str_lat)) {
                    try {
                        lat = Float.valueOf(str_lat);
                    } catch (Exception e) {
                    }
                }
                if (!TextUtils.isEmpty(str_lng)) {
                    try {
                        lng = Float.valueOf(str_lng);
                    } catch (Exception e) {
                    }
                }
                // Both values must be above zero. "0", "" or "abc" for either one shows the toast
                // and keeps the dialog open.
                if (lng <= 0 || lat <= 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.locat_err), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Coordinates go out as float extras; longitude uses the key "lnt", which the
                // receiving activity must read under that exact name.
                context.startActivity(new Intent(context, Tengxun_SJMapActivity.class)
                        .putExtra("lnt", lng)
                        .putExtra("lat", lat)
                        .putExtra("locat", address));

                dismiss();
                break;
        }
    }
}

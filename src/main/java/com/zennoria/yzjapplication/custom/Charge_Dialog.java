/*
 * Shows a named location and offers navigation to it. The navigation button parses the latitude
 * and longitude strings given to the constructor. When both are positive it opens
 * Tengxun_SJMapActivity with them and the address; otherwise it shows the locat_err toast and the
 * dialog stays open.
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

public class Charge_Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String str_lnt, str_lat;
    private String address;
    private UserConfig userConfig = UserConfig.instance();
    private ImageView img_cancle;

    public Charge_Dialog(Context context, String name, String address, String lat, String lnt) {
        super(context, R.style.mdialog);
        this.str_lat = lat;
        this.str_lnt = lnt;
        this.address = address;
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.charge_dialog, null);
        TextView tx_name = (TextView) view.findViewById(R.id.tx_name);
        tx_name.setText(name);
        TextView tx_cancle = (TextView) view.findViewById(R.id.tx_cancle);
        TextView tx_dh = (TextView) view.findViewById(R.id.tx_dh);
        tx_cancle.setOnClickListener(this);
        tx_dh.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Both coordinates start at 0, so an empty string, or an unparseable one whose exception
        // is swallowed, ends up at 0, which the check below treats as a bad location.
        float lat = 0, lnt = 0;
        int id = v.getId();
        if (id == R.id.tx_cancle) {
            dismiss();
        } else if (id == R.id.tx_dh) {
            if (!TextUtils.isEmpty(str_lat)) {
                try {
                    lat = Float.valueOf(str_lat);
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(str_lnt)) {
                try {
                    lnt = Float.valueOf(str_lnt);
                } catch (Exception e) {
                }
            }
            // Only strictly positive values pass; for example, lat "31.2" with lnt "" leaves lnt
            // at 0 and shows the toast instead of navigating.
            if (lnt <= 0 || lat <= 0) {
                Toast.makeText(context, context.getResources().getString(R.string.locat_err), Toast.LENGTH_SHORT).show();
            } else {
                // The coordinates go out as float extras under "lnt" and "lat", and the address
                // under "locat"; the dialog dismisses only after the activity has been started.
                context.startActivity(new Intent(context, Tengxun_SJMapActivity.class)
                        .putExtra("lnt", lnt).putExtra("lat", lat).putExtra("locat", address));
                dismiss();
            }
        }
    }
}

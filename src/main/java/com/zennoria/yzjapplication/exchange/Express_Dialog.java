/*
 * Shows a dialog with a shipment's tracking list and, optionally, a tracking number with its
 * carrier name. The constructor builds the whole view: the list through `Express_Adapter`, a close
 * button, and a copy button. The copy button hands the displayed number to `TUtils.copy_token`. A
 * separate loading indicator can be shown and dismissed through the progress methods.
 */
package com.zennoria.yzjapplication.exchange;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;
import com.zennoria.yzjapplication.custom.LoadingDialog;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.List;

public class Express_Dialog extends Dialog implements View.OnClickListener {
    private LoadingDialog progressDialog;
    private   ImageView img_cancle;
    private Context context;
    private UserConfig userConfig = UserConfig.instance();
    private final TextView tx_sn_name;
    private final TextView tx_sn;

    public Express_Dialog(Context context, List<WuLiu_Bean.DataBean.ShippingStateBean> strList, String sn, String name) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.express_dialog, null);
        this.img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        Express_Adapter adapter = new Express_Adapter(context, strList);
        listView.setAdapter(adapter);
        LinearLayout lin_msg = (LinearLayout) view.findViewById(R.id.lin_msg);
        // The number/name row is hidden only when both the tracking number and the name are empty.
        // If just one of them is present, the row stays visible.
        if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(name)) {
            lin_msg.setVisibility(View.GONE);
        } else {
            lin_msg.setVisibility(View.VISIBLE);
        }
        this.tx_sn = (TextView) view.findViewById(R.id.tx_sn);
        this.tx_sn_name = (TextView) view.findViewById(R.id.tx_sn_name);
        ImageView img_copy = (ImageView) view.findViewById(R.id.img_copy);
        img_copy.setOnClickListener(this);
        tx_sn.setText(sn);
        // The name gets a full-width colon suffix. When the name is empty, the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(name)) {
            tx_sn_name.setText(name + "：");
        }
        setContentView(view);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
            // Copies whatever the number view currently shows; an empty value does nothing.
            case R.id.img_copy:
                String sn = tx_sn.getText().toString();
                if (!TextUtils.isEmpty(sn)) {
                    TUtils.copy_token(sn, context);
                }
                break;
        }

    }

    /**
     * The loading dialog is created on the first call only. Later calls reuse it, so their context
     * and message are ignored.
     */
    public void showPrograssDialog(Context mContext, String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, message);
        }
        progressDialog.show();
    }

    /**
     * 关闭dialog
     */
    public Boolean dismissProgressDialog() {
        // Returns true only when a loading dialog existed and was showing, and was therefore
        // dismissed. Otherwise nothing changes and false is returned.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }
}

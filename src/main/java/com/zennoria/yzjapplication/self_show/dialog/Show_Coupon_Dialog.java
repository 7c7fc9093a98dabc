/*
 * Shows a coupon list in a styled dialog and lets the user receive a coupon by tapping it. The
 * adapter reports each tap to sel, which closes the dialog if the coupon's status is already "1".
 * Otherwise it either posts a receive request at once or, when the coupon has a positive minimum
 * spend, first shows a confirmation dialog whose OK button sends the same request. A reply with
 * code 200 sets the coupon's status to "1" and refreshes the list, so a later tap on that coupon
 * takes the already-received branch.
 */
package com.zennoria.yzjapplication.self_show.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Coupon_Sel_Adapter;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Show_Coupon_Dialog extends Dialog implements View.OnClickListener, Coupon_Sel_Adapter.Coupon_Sel {
    private Context context;
    /**
     * Confirmation dialog, built on its first use and reused for every later confirmation.
     */
    private Dialog dialog;
    /**
     * The coupon id and bean from the latest tap are kept here so the confirmation's OK button can
     * receive that coupon after sel has returned.
     */
    private String coupon_id_sel;
    private Coupon_Bean bean_sel;
    private final Coupon_Sel_Adapter adapter;

    public Show_Coupon_Dialog(@NonNull Context context, List<Coupon_Bean> Coupon_list) {
        super(context, R.style.sel_dialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coupon_sel_dialog, null);
        ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(this);

        ListView coupon_listview = (ListView) view.findViewById(R.id.coupon_listview);
        adapter = new Coupon_Sel_Adapter(context, Coupon_list);
        // Registering this dialog as the callback is what routes coupon taps to sel.
        adapter.setCallBack(this);
        coupon_listview.setAdapter(adapter);

        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
        }
    }

    @Override
    public void sel(Coupon_Bean bean) {
        // Status "1" is the value receive_coupon writes after a successful receive, so such a
        // coupon is not requested again. An empty status, or an empty coupon id, makes the tap do
        // nothing.
        String status = bean.getStatus();
        coupon_id_sel = bean.getId();
        String shop_money = bean.getShop_money();
        String shop_money_tip = bean.getShop_money_tip();
        bean_sel = bean;

        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                Toast.makeText(context, context.getString(R.string.get_yet_c), Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                if (!TextUtils.isEmpty(coupon_id_sel)) {
                    // An empty shop_money counts as no minimum and receives at once. For example
                    // "50" parses to 50.0 and asks for confirmation, "0" receives directly, and
                    // text that is not a number such as "abc" throws inside the try and the tap
                    // does nothing.
                    if (!TextUtils.isEmpty(shop_money)) {
                        try {
                            Float f_shop_money = Float.valueOf(shop_money);
                            // A positive minimum spend needs confirmation before receiving
                            if (f_shop_money > 0) {
                                showMyDialog(context, shop_money_tip);
                            } else {
                                receive_coupon(coupon_id_sel, bean);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        receive_coupon(coupon_id_sel, bean);
                    }
                }
            }
        }
    }

    private void showMyDialog(Context context, String shop_money_tip) {
        // A fresh layout is inflated on every call, and its buttons and texts are bound below, so
        // the reused dialog always shows the current tip.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.act_dialog, null);
        if (dialog == null)
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The content view is set after show(), so it replaces the layout that AlertDialog puts in
        // place when it is shown.
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout
                .findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) layout
                .findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissing first closes the confirmation before the request starts, and
                // dialog_Click reads the stored coupon_id_sel and bean_sel.
                dialog_Click();
            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);
        dialog_text_about.setText(shop_money_tip);
    }

    private void dialog_Click() {
        receive_coupon(coupon_id_sel, bean_sel);
    }

    private void receive_coupon(String coupon_id, final Coupon_Bean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("coupon_id", coupon_id);
        // The server's msg is shown as a toast for every reply that parses. Only code 200 changes
        // the coupon's status.
        Http_Request.post_Data("mallcoupon", "receive", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("code") == 200) {
                        // The bean is the object the adapter passed to sel, so changing its status
                        // and notifying the adapter lets the list redraw that row.
                        bean.setStatus("1");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

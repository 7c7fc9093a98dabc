/*
 * Lets the user pick a coupon from a list. My_Coupon_Sel_Adapter renders the coupons against qid
 * and calls back into sel when a row is chosen. A non-empty coupon id is forwarded to the
 * Coupon_Sel_Id callback, while the cancel button forwards an empty string. Either path dismisses
 * the dialog, but only if setCallBack was called first.
 */
package com.zennoria.yzjapplication.self_show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.self_show.show_adapter.My_Coupon_Sel_Adapter;

import java.util.List;

public class My_Coupon_Dialog extends Dialog implements View.OnClickListener, My_Coupon_Sel_Adapter.Coupon_Sel {

    private final My_Coupon_Sel_Adapter adapter;
    private Context context;
    private Coupon_Sel_Id call;

    public My_Coupon_Dialog(@NonNull Context context, List<Coupon_Bean> Coupon_list, String qid) {
        super(context, R.style.sel_dialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_coupon_sel_dialog,null);
        TextView dis_sel = (TextView) view.findViewById(R.id.dis_sel);
        dis_sel.setOnClickListener(this);
        ListView coupon_listview = (ListView) view.findViewById(R.id.coupon_listview);
        adapter = new My_Coupon_Sel_Adapter(context,Coupon_list,qid);
        adapter.setCallBack(this);
        coupon_listview.setAdapter(adapter);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // An empty id tells the caller the coupon choice was cleared. If no callback is set,
            // the tap does nothing and the dialog stays open.
            case R.id.dis_sel://取消选择
                if (call != null) {
                    call.sel_id("");
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void sel(Coupon_Bean bean) {
        String coupon_id = bean.getId();
        // A coupon with an empty id is ignored and the dialog stays open.
        if(!TextUtils.isEmpty(coupon_id)){
            if (call != null) {
                call.sel_id(coupon_id);
                dismiss();
            }
        }
    }

    public interface Coupon_Sel_Id {
        void sel_id(String id);
    }

    public void setCallBack(Coupon_Sel_Id callBack) {
        call = callBack;
    }
}

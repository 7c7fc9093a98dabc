/*
 * Shows an order confirmation dialog with the given strings in a list and cancel and confirm
 * actions. Cancel only closes the dialog. Confirm closes it and calls the registered
 * Shop_Pay_CallBack, but only when one has been set.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_PayAdapter;

import java.util.List;

public class Shop_Dialog extends Dialog implements View.OnClickListener {
    
    private Shop_Pay_CallBack callBack;
    
    public Shop_Dialog(Context context, String order_info, List<String> address_Splits) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_dialog, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        // The adapter is attached only when there are entries; for null or empty input the list
        // stays without an adapter.
        if (address_Splits != null && address_Splits.size() > 0) {
            Shop_PayAdapter shop_payAdapter = new Shop_PayAdapter(context, address_Splits);
            listview.setAdapter(shop_payAdapter);
        }
        
        TextView tx_cancle = (TextView) view.findViewById(R.id.tx_cancle);
        TextView tx_ok = (TextView) view.findViewById(R.id.tx_ok);
        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        setContentView(view);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_cancle:
                dismiss();
                break;
            case R.id.tx_ok://确认支付下单
                // Without a registered callback, confirm does nothing and the dialog stays open.
                if (callBack != null) {
                    // The dialog is dismissed before pay_money runs, so the payment flow starts
                    // with the dialog already closing.
                    dismiss();
                    callBack.pay_money();
                }
                break;
        }
    }
    
    public void setCallBack(Shop_Pay_CallBack callBack) {
        this.callBack = callBack;
    }
    
    public interface Shop_Pay_CallBack {
        void pay_money();
    }
    
}

/*
 * Bottom-sheet dialog listing price options from Option_Bean entries. The adapter receives the
 * starting value txt, and the text field tracks the current choice. Tapping a row only moves the
 * selection. Confirming passes text to the callback and closes the dialog.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Quan_List_Adapter;
import com.zennoria.yzjapplication.bean.Option_Bean;

import java.util.List;

/**
 * 底部弹出的优惠金额列表（quan_sel_dialog 布局）：开始时勾选价格等于 txt 的一项，
 * 点选只改勾选，按确定才把选中的价格通过 Sel_Coupon_CallBack.sel 交回并关闭。
 */
public class Coupon_List_Dialog extends Dialog {
    private Sel_Coupon_CallBack callBack;
    /**
     * The chosen price; starts as txt, so confirming without tapping returns the original value.
     */
    private String text;

    public Coupon_List_Dialog(Context context, int themeResId, final List<Option_Bean.DataBean> dataBeanList, String txt) {
        super(context, themeResId);
        text = txt;
        // Inflated without a parent; the window layout set below decides the size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quan_sel_dialog, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
        TextView add_trader = (TextView) view.findViewById(R.id.add_trader);
        // txt is passed so the adapter can mark the matching row at start.
        final Quan_List_Adapter adapter = new Quan_List_Adapter(context, dataBeanList, txt);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Asks the adapter to mark row i; it must happen together with the text update so
                // the display and the returned value agree.
                adapter.refreView(i, true);
                // Only records the choice; nothing is returned until confirm is pressed.
                text = dataBeanList.get(i).getPrice();
            }
        });
        add_trader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, confirming just closes the dialog.
                if (callBack != null) {
                    callBack.sel(text);
                }
                dismiss();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Gravity and layout are set after setContentView, and only if a window exists, giving a
        // full-width sheet at the bottom.
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setSel_Coupon_CallBack(Sel_Coupon_CallBack callBack) {
        this.callBack = callBack;
    }

    public interface Sel_Coupon_CallBack {
        void sel(String txt);
    }
}

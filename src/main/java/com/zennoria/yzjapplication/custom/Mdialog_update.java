/*
 * Shows a dialog whose list is filled from a JSONArray of strings through Simple_Adapter. The list
 * is hidden when the array is null or produces no entries. Two caller-supplied listeners handle
 * the cancel image and the update text, so closing the dialog and acting on the update are both
 * left to the caller.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Simple_Adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Mdialog_update extends Dialog {
    private final TextView tx_up;
    private final ListView listView;
    private ImageView img_cancle;

    public Mdialog_update(Context context, JSONArray jsonArray) {
        super(context, R.style.mdialog);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.mydialog_update, null);

        img_cancle = view.findViewById(R.id.img_cancle);

        tx_up = view.findViewById(R.id.tx_up);
        listView = view.findViewById(R.id.listView);

        // A null array and an array that yields no strings both end with the list hidden.
        if (jsonArray != null) {
            List<String> stringList = new ArrayList<>();
            try {
                // Each element is cast to String in order; a JSONException ends the loop, and the
                // entries collected before it are still shown.
                for (int j = 0; j < jsonArray.length(); j++) {
                    stringList.add((String) jsonArray.get(j));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: an array of two strings gives a visible list of two rows, while an empty
            // array gives size 0 and the list is hidden.
            if (stringList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                Simple_Adapter adapter = new Simple_Adapter(context, stringList);
                listView.setAdapter(adapter);
            } else {
                listView.setVisibility(View.GONE);
            }

        } else {
            listView.setVisibility(View.GONE);
        }

        setContentView(view);
    }

    public void setTv(String text) {

    }

    public void setOnListener(View.OnClickListener listener) {
        img_cancle.setOnClickListener(listener);
    }

    /**
     * This is the only hook on the update text.
     */
    public void setOnUpListener(View.OnClickListener listener) {
        tx_up.setOnClickListener(listener);
    }

}

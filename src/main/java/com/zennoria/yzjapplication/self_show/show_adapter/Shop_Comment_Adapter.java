/*
 * Fills each comment-form row from one order item and writes the user's edits straight back into
 * that item object. A star listener stores whole stars, and a text watcher stores the comment; the
 * watcher finds its target item through the EditText's tag. The parsed attribute text is saved as
 * well. Each row also gets a new picture grid backed by the item's picture list, and tapping the
 * grid's add cell passes the item to the registered Comment_Pic_Callback. Listeners and tags are
 * bound before saved values are restored, so restoring a reused row writes into the item now shown
 * rather than the previous one.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one order line item per row for the comment screen; star rating, comment text and the
 * attribute text are written back into the item bean so the caller can read them when submitting.
 */
public class Shop_Comment_Adapter extends MyBaseAdapter<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> {

    /**
     * Receives the item whose add-picture cell was tapped; while null, those taps do nothing.
     */
    private Comment_Pic_Callback callback;

    /**
     * The list reference is kept, not copied, so rating, comment and attribute writes land in the
     * caller's own bean objects.
     */
    public Shop_Comment_Adapter(Context context, List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> data) {
        this.mContext = context;
        this.datas = data;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean = datas.get(position);
        if (detailBean != null) {
            detailBean.getGoods_id();
            RatingBar mRatingBar = holder.getView(R.id.ratingbar, RatingBar.class);
            // Set before setRating below: restoring the saved value fires this new listener, which
            // writes the value back into the same bean. With the order swapped, the previous
            // item's listener would receive the new item's rating.
            mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Fractions are truncated: 3.5 stars is stored as 3.
                    int score = (int) rating;
                    detailBean.setSatr(score);
                }
            });
            mRatingBar.setRating(detailBean.getSatr());
            List<String> pics = detailBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(mContext, pics.get(0), holder.getView(R.id.img_pic, ImageView.class), 12);
            }

            holder.getView(R.id.name, TextView.class).setText(detailBean.getGoods_title());
            // The row's text box shows and keeps the comment of the item bound to it now, so a
            // reused row does not carry another item's text and rows scrolled away keep theirs.
            final EditText edit_msg = holder.getView(R.id.edit_msg, EditText.class);
            // A tag is only present once a watcher has been attached on an earlier bind, so each
            // EditText gets exactly one watcher.
            boolean watched = edit_msg.getTag() != null;
            // Tag is set before setText so the text change it triggers is written into this bean,
            // not the one previously bound.
            edit_msg.setTag(detailBean);
            edit_msg.setText(detailBean.getComment());
            if (!watched) {
                edit_msg.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ((Shop_Order_Bean.DataBeanX.DataBean.DetailBean) edit_msg.getTag()).setComment(s.toString());
                    }
                });
            }
            // A null attribute becomes the text "null", hence the second check below.
            String arr = String.valueOf(detailBean.getGoods_attr());
            if (!TextUtils.isEmpty(arr) && !arr.equals("null")) {

                try {
                    // Each key/value pair is joined with four trailing spaces in the order keys()
                    // yields: {"color":"red","size":"L"} gives "color:red    size:L    ".
                    JSONObject jsonObject = new JSONObject(arr);
                    Iterator it = jsonObject.keys();        // 获取Json对象下所有的key值
                    String txt = "";
                    while (it.hasNext()) {
                        String key = (String) it.next();    // 获得key
                        String value = jsonObject.getString(key);   // 根据键获得值
                        txt = txt + key + ":" + value + "    ";
                    }
                    // Stored so the caller can read the formatted text along with the rating and
                    // comment.
                    detailBean.setGoods_attr_new(txt);
                    holder.getView(R.id.des, TextView.class).setText(txt);
                } catch (JSONException e) {
                    // On a parse failure the raw string is shown and goods_attr_new is left
                    // unchanged.
                    holder.getView(R.id.des, TextView.class).setText(arr);
                    e.printStackTrace();
                }
            }

            final List<String> pic_list = detailBean.getPic_list();
            MyGridview img_gridview = holder.getView(R.id.img_gridview, MyGridview.class);
            // A null pic_list gives the grid an empty list, so it shows a single add cell.
            Shop_GridviewAdapter adapter = new Shop_GridviewAdapter(mContext, pic_list);
            img_gridview.setAdapter(adapter);

            img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With fewer than six pictures, the add cell sits at index size, and only that
                    // cell requests a picture. For example, with 2 pictures, position 2 triggers
                    // the callback. With six pictures there is no add cell, so taps do nothing.
                    if (pic_list != null) {
                        if (pic_list.size() < 6) {
                            if (position == pic_list.size()) {
                                if (callback != null) {
                                    callback.post_pic(detailBean);
                                }
                            }
                        }
                    } else {
                        // A null list means the grid shows only the add cell, so any tap is
                        // treated as a request to add.
                        if (callback != null) {
                            callback.post_pic(detailBean);
                        }
                    }

                }
            });


        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.shop_comment;
    }

    public interface Comment_Pic_Callback {
        void post_pic(Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean);
    }

    public void setCallback(Comment_Pic_Callback callback) {
        this.callback = callback;
    }
}

/*
 * Shows a small form for one coupon: an amount typed into ed_need and a value picked for tx_cut
 * from a Coupon_List_Dialog built on dataBeanList. The picker writes its choice back through sel.
 * On OK both texts must be non-empty; then isEdit chooses between edit_coupon_data, which also
 * gets the stored q_id, and post_coupon_data, and the dialog closes either way. A
 * Post_Coupon_CallBack has to be set before OK is tapped, or the entered values are dropped.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Option_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;

import java.util.List;

public class Add_Coupon_Dialog extends Dialog implements View.OnClickListener ,Coupon_List_Dialog.Sel_Coupon_CallBack{

    private Context context;
    private final EditText ed_need;
    private final TextView tx_cut;
    public Post_Coupon_CallBack callBack;
    private List<Option_Bean.DataBean> dataBeanList;
    private String text;
    private LoadingDialog progressDialog;
    private UserConfig userConfig;
    private boolean isEdit;
    private String q_id;

    /**
     * str_need and str_cut are only used to prefill the fields when isEdit is true, and q_id only
     * reaches the callback on the edit path.
     */
    public Add_Coupon_Dialog(Context context, List<Option_Bean.DataBean> dataBeanList, boolean isEdit,String str_need,String str_cut,String q_id) {
        super(context, R.style.mdialog);
        userConfig = UserConfig.instance();
        this.context = context;
        this.isEdit = isEdit;
        this.q_id = q_id;
        this.dataBeanList = dataBeanList;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.add_coupon_dialog, null);
        ed_need = (EditText) inflate.findViewById(R.id.ed_need);
        tx_cut = (TextView) inflate.findViewById(R.id.tx_cut);
        tx_cut.setOnClickListener(this);

        TextView tx_cancle = (TextView) inflate.findViewById(R.id.tx_cancle);
        TextView tx_ok = (TextView) inflate.findViewById(R.id.tx_ok);
        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        if (isEdit){
            ed_need.setText(str_need);
            tx_cut.setText(str_cut);
        }

        setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_cut:
                //弹出优惠金额
               hideSoftWorldInput(ed_need,true);
                String txt = tx_cut.getText().toString();
                // The picker receives tx_cut's current text and the same option list; its choice
                // comes back through sel below.
                Coupon_List_Dialog bottomFullDialog = new Coupon_List_Dialog(context, R.style.BottomFullDialog,dataBeanList,txt);
                bottomFullDialog.setSel_Coupon_CallBack(this);
                // Back and outside taps cannot close the picker, so it closes only through its own
                // controls.
                bottomFullDialog.setCancelable(false);
                bottomFullDialog.setCanceledOnTouchOutside(false);
                bottomFullDialog.show();
                break;
            case R.id.tx_cancle:
                dismiss();
                break;
            case R.id.tx_ok:
                String need_txt = ed_need.getText().toString();
                String cut_txt = tx_cut.getText().toString();
                // TextUtils.isEmpty only checks for null or zero length, so whitespace such as a
                // single space passes both checks; an empty amount is reported before an empty cut
                // value.
                if (TextUtils.isEmpty(need_txt)){
                    Toast.makeText(context, "请完善券信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(cut_txt)){
                    Toast.makeText(context, "请完善券信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callBack!=null){
                    if (isEdit){
                        //编辑优惠券
                        callBack.edit_coupon_data(need_txt,cut_txt,q_id);
                    }else{
                        //新增优惠券
                        callBack.post_coupon_data(need_txt,cut_txt);
                    }
                }
                // Runs even when no callback is set, in which case the input is discarded.
                dismiss();
                break;
        }
    }

    /**
     * isColse true hides the keyboard using the field's window token; false forces it open with
     * SHOW_FORCED.
     */
    public void hideSoftWorldInput(EditText editText, boolean isColse) {
        //如果为false 则打开键盘
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!isColse) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } else {
            // 隐藏输入法
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }

    /**
     * The loading dialog is built once and then reused, so only the first call's context and text
     * take effect: calling with "A" and then "B" shows the dialog built with "A".
     */
    public void showPrograssDialog(Context mContext, String text) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, text);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when a loading dialog exists and was showing, in which case it is
     * dismissed; otherwise it returns false and nothing changes.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public void sel(String txt) {
        tx_cut.setText(txt);
    }

    public void setPost_Coupon_CallBack(Post_Coupon_CallBack callBack){
        this.callBack = callBack;
    }

    public interface Post_Coupon_CallBack{
        void post_coupon_data(String need_txt,String cut_txt);
        void edit_coupon_data(String need_txt,String cut_txt,String id);
    }
}

/*
 * Lets a merchant create a product or, when started with a "DataBean" extra, edit one: title,
 * price, description, stock, an optional "appoint" value, a category, free-form detail pairs and
 * spec groups with priced option rows. Spec groups and their rows are built at runtime and tracked
 * in several maps keyed by a per-group integer tag, and each row button carries its row index,
 * add/cut mode and group tag as view tags. The image is picked from the gallery or camera,
 * rotation-corrected and sent to a crop screen whose returned path becomes new_logo_url. On submit
 * the form is validated, details and specs are serialized to JSON, a new image is uploaded, and
 * the returned filename is posted to the add or edit endpoint, after which the screen finishes
 * with result code 2. Categories are loaded into two parallel lists at start and reloaded after
 * one is added.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJ_Cate_Bean;
import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;
import com.zennoria.yzjapplication.bean.Specs_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Add_GoodsActivity extends BaseActivity {

    /**
     * This activity, used as the Context for inflaters, dialogs, toasts and image loading; it is
     * assigned in getLayoutId.
     */
    private SJ_Add_GoodsActivity instance;
    private ImageView goods_pic;
    private LayoutInflater inflater;
    /**
     * Delete icon of each spec group, keyed by the group tag and put and removed together with the
     * entries in views and edit_map.
     */
    private Map<Integer, ImageView> deletebutton;
    /**
     * Root layout of each spec group keyed by group tag; the img_tag click case uses it to take
     * the group out of lin_roll.
     */
    private Map<Integer, View> views;
    /**
     * Category names; meua_id_list holds each one's id at the same position, so the picker shows
     * names and the chosen position's id becomes cid.
     */
    private List<String> meua_list = new ArrayList<>();
    private List<String> meua_id_list = new ArrayList<>();
    private UserConfig userConfig;
    private TextView sj_muea_sel;
    /**
     * Selected category name and id; cid is sent with the product only when non-empty.
     */
    private String cname;
    private String cid;
    private AlertDialog meua_add_dialog;
    private TextView tx_meua_add;
    /**
     * Key for the next spec group; it is incremented after each group is built and never
     * decremented, so a deleted group's key is not handed out again.
     */
    private int tag = 0;
    /**
     * For each group tag, a map from option row index (0, 1, 2…) to that row's layout; row 0 is
     * the row built into the group layout itself. init_specs reads option values from here.
     */
    private Map<Integer, Map> lin_map;
    /**
     * Container of each group that receives option rows after the first, keyed by group tag.
     */
    private Map<Integer, LinearLayout> lin_tag_map;
    /**
     * Name field of each group keyed by tag; init_specs iterates this map to decide which groups
     * are sent.
     */
    private Map<Integer, EditText> edit_map;
    /**
     * Path the camera writes into; doChoose falls back to it when the camera result carries no
     * URI.
     */
    private String fileName;//静态图路径
    private static final int GETICON_CAMERA = 1;//调用相机
    private static final int GETICON_LOCAL = 3;//调用相册
    /**
     * Rebuilt by init_specs on each submit; when null, no "specs" parameter is sent.
     */
    private JSONArray specs_arr;
    private EditText edit_name, edit_price, edit_all, edit_price_yy, edit_desc;
    private String txt_desc, txt_title, txt_price, txt_all, txt_all_yy;
    private LinearLayout lin_roll;
    private EditText edit_detail, edit_zhul, edit_fenl;
    private LinearLayout lin_detail_root;
    private List<LinearLayout> view_detail_list;
    /**
     * Rebuilt by initDetail on each submit from the three fixed fields and the dynamic rows.
     */
    private JSONObject json_detail;
    /**
     * True when a DataBean was passed in; it selects editdata over postData and lets an edit reuse
     * old_pic without uploading.
     */
    private boolean isEdit;
    private String goods_id;
    /**
     * Image name of the product being edited, reused as "pic" when no new image is picked.
     */
    private String old_pic;
    /**
     * Local path of the cropped image returned under request 102; a non-empty value means post_img
     * must upload it.
     */
    private String new_logo_url;

    @Override
    protected int getLayoutId() {
        // initView uses instance for the inflater and for loading images, so it depends on
        // instance having been set here.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_add_goods;
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(instance);
        views = new HashMap<>();
        deletebutton = new HashMap<>();
        edit_map = new HashMap<>();
        lin_tag_map = new HashMap<>();
        lin_map = new HashMap<>();
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        goods_pic = find_ViewById(R.id.goods_pic);
        edit_name = find_ViewById(R.id.edit_name);
        edit_price = find_ViewById(R.id.edit_price);
        TextView tx_post = find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        goods_pic.setOnClickListener(this);
        edit_desc = find_ViewById(R.id.edit_desc);
        edit_all = find_ViewById(R.id.edit_all);
        edit_price_yy = find_ViewById(R.id.edit_price_yy);
        sj_muea_sel = find_ViewById(R.id.sj_muea_sel);
        sj_muea_sel.setOnClickListener(this);
        tx_meua_add = find_ViewById(R.id.tx_meua_add);
        tx_meua_add.setOnClickListener(this);
        TextView tx_add_tag = find_ViewById(R.id.tx_add_tag);
        tx_add_tag.setOnClickListener(this);
        lin_roll = find_ViewById(R.id.lin_roll);
        lin_detail_root = find_ViewById(R.id.lin_detail_root);

        edit_detail = find_ViewById(R.id.edit_detail);
        edit_zhul = find_ViewById(R.id.edit_zhul);
        edit_fenl = find_ViewById(R.id.edit_fenl);
        TextView goods_add = find_ViewById(R.id.goods_add);
        goods_add.setOnClickListener(this);

        // A serialized DataBean extra switches the screen to edit mode and pre-fills the fields,
        // category, details and spec groups from it.
        SJ_Goods_Bean.DataBeanX.DataBean bean = (SJ_Goods_Bean.DataBeanX.DataBean) getIntent().getSerializableExtra("DataBean");
        if (null != bean) {
            isEdit = true;
            old_pic = bean.getPic();
            goods_id = bean.getId();
            Image_load.loadImg(instance, bean.getPic(), goods_pic);
            edit_name.setText(bean.getTitle());
            edit_price.setText(bean.getPrice());
            edit_desc.setText(bean.getDes());
            edit_all.setText(bean.getTotle());
            edit_price_yy.setText(bean.getAppoint());
            cname = bean.getCname();
            sj_muea_sel.setText(cname);
            cid = bean.getCid();
            List<String> key_list = bean.getKey_list();
            List<String> value_list = bean.getValue_list();
            // Detail pairs are restored only when both lists are non-empty; values are matched to
            // keys by position.
            if (null != key_list && key_list.size() > 0 && null != value_list && value_list.size() > 0) {
                init_detail(key_list, value_list);
            }
            List<Specs_Bean> specs_beans = bean.getSpecs();
            // Each Specs_Bean becomes a spec group with its options, built the same way as groups
            // the user adds.
            if (null != specs_beans && specs_beans.size() > 0) {
                initData_specs(specs_beans);
            }
        } else {
            isEdit = false;
        }
        // Categories are fetched in both modes so the picker has entries once the request returns.
        getSJ_Data();
    }

    /**
     * Keys equal to the texts of the three fixed string resources go into the fixed fields; any
     * other key becomes a dynamic detail row holding its value. Example: keys [goods_de text,
     * "Color"] with values ["a", "red"] put "a" into edit_detail and add one row "Color"/"red".
     */
    private void init_detail(List<String> key_list, List<String> value_list) {
        Iterator iterator = key_list.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.equals(getString(R.string.goods_de))) {
                // The value is taken from value_list at the position where the key sits in
                // key_list.
                edit_detail.setText(value_list.get(key_list.indexOf(key)));
            } else if (key.equals(getString(R.string.goods_z))) {
                edit_zhul.setText(value_list.get(key_list.indexOf(key)));
            } else if (key.equals(getString(R.string.goods_f))) {
                edit_fenl.setText(value_list.get(key_list.indexOf(key)));
            } else {
                // Created lazily because add_detail appends each new row to it.
                if (null == view_detail_list) {
                    view_detail_list = new ArrayList<>();
                }
                add_detail(key, value_list.get(key_list.indexOf(key)));
            }
        }
    }

    /**
     * Rebuilds one spec group per Specs_Bean, in list order.
     */
    private void initData_specs(List<Specs_Bean> specs_beans) {
        Iterator iterator1 = specs_beans.iterator();
        while (iterator1.hasNext()) {
            Specs_Bean specs_bean = (Specs_Bean) iterator1.next();
            getSpecs_data(specs_bean);
        }
    }

    /**
     * Builds a group exactly as add_layout does, then fills in the saved values: the group name,
     * the first option in the built-in row 0, and each further option through getSub_data.
     */
    private void getSpecs_data(Specs_Bean specs_bean) {
        View view_tag = inflater.inflate(R.layout.tag_roll, null, false);
        LinearLayout lin_tag = view_tag.findViewById(R.id.lin_tag);
        ImageView img_tag = lin_tag.findViewById(R.id.img_tag);
        EditText edit_tag_name = lin_tag.findViewById(R.id.edit_tag_name);
        edit_tag_name.setText(specs_bean.getAtt_name());
        LinearLayout lin_add_tag = lin_tag.findViewById(R.id.lin_add_tag);
        EditText edit_sub_name = lin_tag.findViewById(R.id.edit_sub_name);
        EditText edit_sub_price = lin_tag.findViewById(R.id.edit_sub_price);
        List<Specs_Bean.OptionBean> optionBeans = specs_bean.getOption();
        // The first option fills row 0; with no options the row stays blank but the group is still
        // created.
        if (null != optionBeans && optionBeans.size() > 0) {
            edit_sub_name.setText(optionBeans.get(0).getAttr());
            edit_sub_price.setText(optionBeans.get(0).getPrice());
        }
        ImageView img_sub = lin_tag.findViewById(R.id.img_sub);
        TextView sub_name = lin_tag.findViewById(R.id.sub_name);
        LinearLayout lin_sub = lin_tag.findViewById(R.id.lin_sub);

        // The group is registered under the current tag in views, deletebutton, edit_map,
        // lin_tag_map and lin_map so clicks and init_specs can find it by that tag.
        lin_roll.addView(lin_tag);
        views.put(tag, lin_tag);
        img_tag.setTag(tag);
        img_tag.setOnClickListener(this);
        deletebutton.put(tag, img_tag);

        edit_tag_name.setTag(tag);
        edit_map.put(tag, edit_tag_name);


        lin_add_tag.setTag(tag);
        lin_tag_map.put(tag, lin_add_tag);

        Integer tag_sub = 0;

        // tag_first is the row index inside its group, tag_second is the mode viewClick dispatches
        // on, and tag_three is the owning group's tag.
        img_sub.setTag(R.id.tag_first, tag_sub);//子节点编号
        img_sub.setTag(R.id.tag_second, "add");//添加 or 删除(减少)
        img_sub.setTag(R.id.tag_three, tag);//父节点编号
        img_sub.setOnClickListener(this);

        Map<Integer, LinearLayout> views_sub = new HashMap<>();
        views_sub.put(tag_sub, lin_sub);
        lin_map.put(tag, views_sub);
        // The label counts rows, so a group with only row 0 shows 属性1.
        sub_name.setText("属性" + (views_sub.size()));
        // tag moves on before extra rows are added; that is harmless because getSub_data reads the
        // group tag from img_sub, not from the counter.
        tag++;

        // Options from index 1 onward become extra rows; img_sub hands its group tag to
        // getSub_data.
        if (null != optionBeans && optionBeans.size() >= 2) {
            for (int i = 1; i < optionBeans.size(); i++) {
                getSub_data(optionBeans.get(i), img_sub);
            }
        }
    }

    /**
     * Appends a pre-filled option row to the group whose tag is on view's tag_three, following the
     * same steps as add_sub_item but setting the name and price from optionBean.
     */
    private void getSub_data(Specs_Bean.OptionBean optionBean, ImageView view) {
        View view_sub_tag = inflater.inflate(R.layout.add_tag_item, null, false);
        LinearLayout lin_sub_tag = view_sub_tag.findViewById(R.id.lin_sub_tag);
        EditText edit_sub_name = lin_sub_tag.findViewById(R.id.edit_sub_name);
        EditText edit_sub_price = lin_sub_tag.findViewById(R.id.edit_sub_price);
        edit_sub_name.setText(optionBean.getAttr());
        edit_sub_price.setText(optionBean.getPrice());
        ImageView img_sub = lin_sub_tag.findViewById(R.id.img_sub);
        TextView sub_name = lin_sub_tag.findViewById(R.id.sub_name);
        Integer three_tag = (Integer) view.getTag(R.id.tag_three);

        img_sub.setTag(R.id.tag_second, "add");//添加 or 删除(减少)
        img_sub.setTag(R.id.tag_three, three_tag);//父节点编号
        img_sub.setOnClickListener(this);
        Iterator<Map.Entry<Integer, Map>> lin_iter = lin_map.entrySet().iterator();
        while (lin_iter.hasNext()) {
            Map.Entry img_entry = lin_iter.next();
            // Finds the map of rows belonging to the target group.
            if (img_entry.getKey().equals(three_tag)) {
                Map<Integer, LinearLayout> lin_sub = (Map<Integer, LinearLayout>) img_entry.getValue();
                Iterator<Map.Entry<Integer, LinearLayout>> sub_iter = lin_sub.entrySet().iterator();
                // Every existing row of the group switches to the cut button, so only the row
                // appended below keeps the add button.
                while (sub_iter.hasNext()) {
                    Map.Entry<Integer, LinearLayout> lin_entry = sub_iter.next();
                    LinearLayout linearLayout = lin_entry.getValue();
                    ImageView img = linearLayout.findViewById(R.id.img_sub);
                    img.setTag(R.id.tag_second, "cut");//添加 or 删除(减少)
                    img.setImageResource(R.mipmap.tag_cut);
                }
                Iterator<Map.Entry<Integer, LinearLayout>> lin_roll = lin_tag_map.entrySet().iterator();
                while (lin_roll.hasNext()) {
                    Map.Entry lin_entry = lin_roll.next();
                    if (lin_entry.getKey().equals(three_tag)) {
                        LinearLayout add_roll = (LinearLayout) lin_entry.getValue();
                        // The new row goes into the group's container from lin_tag_map, below any
                        // earlier extra rows.
                        add_roll.addView(lin_sub_tag);
                        break;
                    }
                }
                // The new row's index is the current row count and it is stored under that index;
                // a group holding row {0} gives it index 1 and the label 属性2.
                img_sub.setTag(R.id.tag_first, lin_sub.size());//子节点编号
                lin_sub.put((lin_sub.size()), lin_sub_tag);
                sub_name.setText("属性" + (lin_sub.size()));
                break;
            }
        }
    }

    /**
     * Loads category names and ids for the picker. Results are appended to both lists, so a
     * refresh must clear them first, as add_cate does; request errors and non-200 codes leave the
     * lists unchanged.
     */
    private void getSJ_Data() {
        Map<String ,String> jsonBean = new HashMap<>();
        jsonBean.put("order", userConfig.trader_order);
        Http_Request.post_Data("tradercate", "list", jsonBean, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("code");
                    if (code == 200) {
                        // Gson parses the full response only after the code check passes.
                        SJ_Cate_Bean sj_cate_bean = mGson.fromJson(res, SJ_Cate_Bean.class);
                        List<SJ_Cate_Bean.DataBean> dataBeans = sj_cate_bean.getData();
                        if (null != dataBeans && dataBeans.size() > 0) {
                            // Name and id are added in the same step so the two lists stay aligned
                            // by position.
                            for (SJ_Cate_Bean.DataBean dataBean : dataBeans) {
                                meua_list.add(dataBean.getCatename());
                                meua_id_list.add(dataBean.getId());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                //返回
                finish();
                break;
            case R.id.tx_add_tag:
                add_layout();
                break;
            case R.id.sj_muea_sel:
                // The keyboard is hidden so it does not cover the picker.
                hideSoftWorldInput(edit_desc, true);
                // The picker needs at least one category; while the list is empty, because loading
                // has not finished or none exist, only a toast is shown.
                if (meua_list.size() > 0) {
                    shop_meua_dialog(meua_list);
                } else {
                    toast(getString(R.string.per_code_meua_c));
                }
                break;
            case R.id.tx_meua_add:
                showMyDialog();
                break;
            case R.id.img_tag:
                // Finds the group whose key equals the icon's tag, removes its layout from
                // lin_roll and drops that key from all five maps, so init_specs no longer sends
                // the group.
                Iterator<Map.Entry<Integer, View>> iter = views.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, View> entry = iter.next();
                    if (v.getTag().equals(entry.getKey())) {
                        lin_roll.removeView(views.get(v.getTag()));
                        views.remove(v.getTag());
                        deletebutton.remove(v.getTag());
                        edit_map.remove(v.getTag());
                        lin_tag_map.remove(v.getTag());
                        lin_map.remove(v.getTag());
                        break;
                    }
                }
                break;
            case R.id.img_sub:
                Integer tag = (Integer) v.getTag(R.id.tag_first);
                String str_tag = (String) v.getTag(R.id.tag_second);
                Integer tag1 = (Integer) v.getTag(R.id.tag_three);
                // A mode of "add" appends a new row to this row's group; any other value removes
                // this row.
                if (!TextUtils.isEmpty(str_tag) && str_tag.equals("add")) {
                    add_sub_item(v);
                } else {
                    cut_sub_item(v);
                }
                break;
            case R.id.goods_add:
                // The list may still be null for a new product, since init_detail only creates it
                // in edit mode.
                if (null == view_detail_list) {
                    view_detail_list = new ArrayList<>();
                }
                add_detail();
                break;
            case R.id.img_tag_cut:
                // The cut icon's tag is its own row layout, set in add_detail.
                LinearLayout root = (LinearLayout) v.getTag();
                if (view_detail_list.contains(root)) {
                    view_detail_list.remove(root);
                    lin_detail_root.removeView(root);
                }
                break;
            case R.id.goods_pic:
                selectImg();
                break;
            case R.id.tx_post:
                // Submits the form: read the fields, validate, build the JSON payloads, then
                // upload or save.
                hideSoftWorldInput(edit_name, true);
                txt_title = edit_name.getText().toString();
                txt_price = edit_price.getText().toString();
                txt_desc = edit_desc.getText().toString();
                txt_all = edit_all.getText().toString();
                txt_all_yy = edit_price_yy.getText().toString();
                // Required fields are checked in this order, title, description, stock and price,
                // and the first empty one stops submission with a toast; the appoint field is
                // optional.
                if (TextUtils.isEmpty(txt_title)) {
                    toast("请设置商品标题");
                    return;
                }
                if (TextUtils.isEmpty(txt_desc)) {
                    toast("请输入商品描述");
                    return;
                }
                if (TextUtils.isEmpty(txt_all)) {
                    toast("请输入商品库存数");
                    return;
                }
                if (TextUtils.isEmpty(txt_price)) {
                    toast("请设置商品价格");
                    return;
                }
                // Both JSON payloads are built before any request starts, so they reflect the form
                // at the moment of tapping.
                initDetail();
                init_specs();
                // An edit with no newly cropped image saves straight away with old_pic, or shows
                // the no-picture toast if that is empty; otherwise, and for every new product,
                // post_img runs, and it refuses to continue without new_logo_url.
                if (isEdit) {
                    if (TextUtils.isEmpty(new_logo_url)) {
                        if (TextUtils.isEmpty(old_pic)) {
                            toast(getString(R.string.pic_no));
                        } else {
                            editdata(old_pic);
                        }
                    } else {
                        post_img();
                    }
                } else {
                    post_img();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds json_detail: each fixed field is stored under its string resource text and skipped
     * when empty, and a dynamic row is stored only when both name and message are non-empty. Rows
     * are written after the fixed fields, and JSONObject.put replaces an existing key, so a row
     * named like a fixed key or like an earlier row overwrites that value. Example: detail "x" and
     * one row "Color"/"" give {goods_de text: "x"}.
     */
    private void initDetail() {
        json_detail = new JSONObject();
        String de = edit_detail.getText().toString();
        String z = edit_zhul.getText().toString();
        String f = edit_fenl.getText().toString();
        try {
            if (!TextUtils.isEmpty(de)) {
                json_detail.put(getString(R.string.goods_de), de);
            }
            if (!TextUtils.isEmpty(z)) {
                json_detail.put(getString(R.string.goods_z), z);
            }
            if (!TextUtils.isEmpty(f)) {
                json_detail.put(getString(R.string.goods_f), f);
            }
            if (null != view_detail_list && view_detail_list.size() > 0) {
                for (LinearLayout linearLayout : view_detail_list) {
                    TextView edit_de_name = linearLayout.findViewById(R.id.edit_de_name);
                    TextView edit_de_msg = linearLayout.findViewById(R.id.edit_de_msg);
                    String name = edit_de_name.getText().toString();
                    String msg = edit_de_msg.getText().toString();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(msg)) {
                        json_detail.put(name, msg);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends an empty detail row; view_detail_list must already exist, which the goods_add click
     * case makes sure of.
     */
    private void add_detail() {
        View view_tag = inflater.inflate(R.layout.detail_roll, null, false);
        LinearLayout lin_tag = view_tag.findViewById(R.id.lin_tag);
        ImageView img_tag_cut = lin_tag.findViewById(R.id.img_tag_cut);
        // Tagging the cut icon with its own row lets the img_tag_cut case remove exactly this row
        // from both the layout and the list.
        img_tag_cut.setTag(lin_tag);
        img_tag_cut.setOnClickListener(this);
        lin_detail_root.addView(lin_tag);
        view_detail_list.add(lin_tag);
    }

    /**
     * Same as add_detail() but fills in the name and message, for rows restored from an edited
     * product.
     */
    private void add_detail(String key, String name) {
        View view_tag = inflater.inflate(R.layout.detail_roll, null, false);
        LinearLayout lin_tag = view_tag.findViewById(R.id.lin_tag);
        ImageView img_tag_cut = lin_tag.findViewById(R.id.img_tag_cut);
        EditText ed_name = lin_tag.findViewById(R.id.edit_de_name);
        ed_name.setText(key);
        EditText ed_msg = lin_tag.findViewById(R.id.edit_de_msg);
        ed_msg.setText(name);
        img_tag_cut.setTag(lin_tag);
        img_tag_cut.setOnClickListener(this);
        lin_detail_root.addView(lin_tag);
        view_detail_list.add(lin_tag);
    }

    /**
     * Turns each spec group into {"att_name", "option":[{"attr","price"}…]}. With no groups, a new
     * product sends no "specs" field and an edited product sends an empty array.
     */
    private void init_specs() {
        specs_arr = isEdit ? new JSONArray() : null;
        // When at least one group exists, a fresh array replaces the default in both modes.
        if (edit_map.size() > 0) {
            specs_arr = new JSONArray();
            // Each group in edit_map yields one object even when its name is empty. Example: group
            // "Size" with rows S/10 and M/12 gives
            // {"att_name":"Size","option":[{"attr":"S","price":"10"},{"attr":"M","price":"12"}]}.
            Iterator<Map.Entry<Integer, EditText>> edit_iter = edit_map.entrySet().iterator();
            while (edit_iter.hasNext()) {
                JSONObject att_obj = null;
                Map.Entry<Integer, EditText> img_entry = edit_iter.next();
                EditText editText = img_entry.getValue();
                try {
                    att_obj = new JSONObject();
                    att_obj.put("att_name", editText.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Integer key = img_entry.getKey();
                // The group's option rows are found in lin_map under the same tag as its name
                // field.
                Iterator<Map.Entry<Integer, Map>> lin_iter = lin_map.entrySet().iterator();
                while (lin_iter.hasNext()) {
                    Map.Entry entry = lin_iter.next();
                    if (entry.getKey().equals(key)) {
                        Map<Integer, LinearLayout> lin_sub = (Map<Integer, LinearLayout>) entry.getValue();
                        Iterator<Map.Entry<Integer, LinearLayout>> sub_iter = lin_sub.entrySet().iterator();
                        JSONArray json_arr = new JSONArray();
                        while (sub_iter.hasNext()) {
                            Map.Entry<Integer, LinearLayout> lin_entry = sub_iter.next();
                            LinearLayout linearLayout = lin_entry.getValue();
                            TextView name = linearLayout.findViewById(R.id.edit_sub_name);
                            TextView price = linearLayout.findViewById(R.id.edit_sub_price);
                            try {
                                JSONObject name_obj = new JSONObject();
                                name_obj.put("attr", name.getText().toString());
                                // Price is sent as the raw text of the field, as a JSON string.
                                name_obj.put("price", price.getText().toString());
                                json_arr.put(name_obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (null != att_obj) {
                            try {
                                att_obj.put("option", json_arr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
                // att_obj is null only if building it threw, and then the group is left out.
                if (null != att_obj) {
                    specs_arr.put(att_obj);
                }
            }
        }
    }

    /**
     * Removes the row whose index is on view's tag_first from the group on tag_three, then
     * renumbers the remaining rows 0..n-1 in a new map, relabels them 属性1..n and gives only the
     * last one the add button. Example: rows 0, 1, 2 with row 1 removed leave two rows renumbered
     * 0 and 1, labeled 属性1 and 属性2, with the add button on row 1.
     */
    private void cut_sub_item(View view) {
        Integer first_tag = (Integer) view.getTag(R.id.tag_first);
        Integer three_tag = (Integer) view.getTag(R.id.tag_three);
        Iterator<Map.Entry<Integer, Map>> lin_iter = lin_map.entrySet().iterator();
        LinearLayout remove_view = null;
        while (lin_iter.hasNext()) {
            Map.Entry img_entry = lin_iter.next();
            if (img_entry.getKey().equals(three_tag)) {
                Map<Integer, LinearLayout> lin_sub = (Map<Integer, LinearLayout>) img_entry.getValue();
                Iterator<Map.Entry<Integer, LinearLayout>> sub_iter = lin_sub.entrySet().iterator();
                while (sub_iter.hasNext()) {
                    Map.Entry<Integer, LinearLayout> lin_entry = sub_iter.next();
                    if (lin_entry.getKey().equals(first_tag)) {
                        remove_view = lin_sub.get(first_tag);
                        lin_sub.remove(first_tag);
                        break;
                    }
                }
                // The layout is removed from the group's container only if the row was found in
                // the map.
                if (null != remove_view) {
                    Iterator<Map.Entry<Integer, LinearLayout>> lin_roll = lin_tag_map.entrySet().iterator();
                    while (lin_roll.hasNext()) {
                        Map.Entry lin_entry = lin_roll.next();
                        if (lin_entry.getKey().equals(three_tag)) {
                            LinearLayout add_roll = (LinearLayout) lin_entry.getValue();
                            add_roll.removeView(remove_view);
                            break;
                        }
                    }
                }
                // This is the same map as lin_sub, now without the removed row.
                Map<Integer, LinearLayout> lin_sub_new = (Map<Integer, LinearLayout>) img_entry.getValue();
                // With no rows left nothing is renumbered and the emptied map stays in lin_map.
                if (lin_sub_new.size() > 0) {
                    int all_num = lin_sub_new.size();
                    int num = 0;
                    Map<Integer, LinearLayout> sub_map_new = new HashMap<>();
                    Iterator<Map.Entry<Integer, LinearLayout>> sub_new = lin_sub_new.entrySet().iterator();
                    while (sub_new.hasNext()) {
                        Map.Entry<Integer, LinearLayout> lin_entry = sub_new.next();
                        LinearLayout layout = lin_entry.getValue();
                        TextView tx = layout.findViewById(R.id.sub_name);
                        ImageView img_sub = layout.findViewById(R.id.img_sub);
                        // Labels restart at 属性1 following the map's iteration order.
                        tx.setText("属性" + (num + 1));
                        if (num == all_num - 1) {
                            img_sub.setTag(R.id.tag_first, num);//子节点编号
                            img_sub.setTag(R.id.tag_second, "add");//添加 or 删除(减少)
                            img_sub.setTag(R.id.tag_three, three_tag);//父节点编号
                            img_sub.setImageResource(R.mipmap.tag_add);
                        } else {
                            img_sub.setTag(R.id.tag_first, num);//子节点编号
                            img_sub.setTag(R.id.tag_second, "cut");//添加 or 删除(减少)
                            img_sub.setTag(R.id.tag_three, three_tag);//父节点编号
                            img_sub.setImageResource(R.mipmap.tag_cut);
                        }
                        sub_map_new.put(num, layout);
                        num++;
                    }
                    if (sub_map_new.size() > 0) {
                        // The renumbered map replaces the old one, so the next added row gets an
                        // index equal to the new count.
                        lin_map.put(three_tag, sub_map_new);
                    }
                }
                break;
            }
        }
    }

    /**
     * Appends an empty option row to the group on view's tag_three: every existing row switches to
     * the cut button, and the new row gets index equal to the current count and the add button.
     * Example: a group with rows 0 and 1 gets row 2, labeled 属性3.
     */
    private void add_sub_item(View view) {
        View view_sub_tag = inflater.inflate(R.layout.add_tag_item, null, false);
        LinearLayout lin_sub_tag = view_sub_tag.findViewById(R.id.lin_sub_tag);
        ImageView img_sub = lin_sub_tag.findViewById(R.id.img_sub);
        TextView sub_name = lin_sub_tag.findViewById(R.id.sub_name);
        // The clicked button's group tag is copied to the new row so its own clicks reach the same
        // group.
        Integer three_tag = (Integer) view.getTag(R.id.tag_three);

        img_sub.setTag(R.id.tag_second, "add");//添加 or 删除(减少)
        img_sub.setTag(R.id.tag_three, three_tag);//父节点编号
        img_sub.setOnClickListener(this);
        Iterator<Map.Entry<Integer, Map>> lin_iter = lin_map.entrySet().iterator();
        while (lin_iter.hasNext()) {
            Map.Entry img_entry = lin_iter.next();
            if (img_entry.getKey().equals(three_tag)) {
                Map<Integer, LinearLayout> lin_sub = (Map<Integer, LinearLayout>) img_entry.getValue();
                Iterator<Map.Entry<Integer, LinearLayout>> sub_iter = lin_sub.entrySet().iterator();
                while (sub_iter.hasNext()) {
                    Map.Entry<Integer, LinearLayout> lin_entry = sub_iter.next();
                    LinearLayout linearLayout = lin_entry.getValue();
                    ImageView img = linearLayout.findViewById(R.id.img_sub);
                    img.setTag(R.id.tag_second, "cut");//添加 or 删除(减少)
                    img.setImageResource(R.mipmap.tag_cut);
                }
                // The row is added to the group's container from lin_tag_map, below earlier extra
                // rows.
                Iterator<Map.Entry<Integer, LinearLayout>> lin_roll = lin_tag_map.entrySet().iterator();
                while (lin_roll.hasNext()) {
                    Map.Entry lin_entry = lin_roll.next();
                    if (lin_entry.getKey().equals(three_tag)) {
                        LinearLayout add_roll = (LinearLayout) lin_entry.getValue();
                        add_roll.addView(lin_sub_tag);
                        break;
                    }
                }
                img_sub.setTag(R.id.tag_first, lin_sub.size());//子节点编号
                // The index is read before put, so with two rows the new one is stored under 2 and
                // the count becomes 3.
                lin_sub.put((lin_sub.size()), lin_sub_tag);
                sub_name.setText("属性" + (lin_sub.size()));
                break;
            }
        }
    }

    /**
     * Creates an empty spec group and registers it under the current tag in views, deletebutton,
     * edit_map, lin_tag_map and lin_map, so later clicks and init_specs can find it by that tag.
     */
    private void add_layout() {
        View view_tag = inflater.inflate(R.layout.tag_roll, null, false);
        LinearLayout lin_tag = view_tag.findViewById(R.id.lin_tag);
        ImageView img_tag = lin_tag.findViewById(R.id.img_tag);
        EditText edit_tag_name = lin_tag.findViewById(R.id.edit_tag_name);
        LinearLayout lin_add_tag = lin_tag.findViewById(R.id.lin_add_tag);
        ImageView img_sub = lin_tag.findViewById(R.id.img_sub);
        TextView sub_name = lin_tag.findViewById(R.id.sub_name);
        LinearLayout lin_sub = lin_tag.findViewById(R.id.lin_sub);

        lin_roll.addView(lin_tag);
        views.put(tag, lin_tag);
        img_tag.setTag(tag);
        img_tag.setOnClickListener(this);
        deletebutton.put(tag, img_tag);

        edit_tag_name.setTag(tag);
        edit_map.put(tag, edit_tag_name);


        lin_add_tag.setTag(tag);
        lin_tag_map.put(tag, lin_add_tag);

        Integer tag_sub = 0;

        img_sub.setTag(R.id.tag_first, tag_sub);//子节点编号
        img_sub.setTag(R.id.tag_second, "add");//添加 or 删除(减少)
        img_sub.setTag(R.id.tag_three, tag);//父节点编号
        img_sub.setOnClickListener(this);

        Map<Integer, LinearLayout> views_sub = new HashMap<>();
        // The row built into the group layout is entered as row 0 with the add button.
        views_sub.put(tag_sub, lin_sub);
        lin_map.put(tag, views_sub);
        sub_name.setText("属性" + (views_sub.size()));
        // The counter advances so the next group gets a new key.
        tag++;
    }

    //商品分类选择
    private void shop_meua_dialog(final List<String> meua_list) {
        // A single list is passed to setPicker, so only options1 carries a meaningful position.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String cateName = meua_list.get(options1);
                cname = cateName;
                sj_muea_sel.setText(cname);
                // The id is taken from meua_id_list at the position of the chosen name; an
                // exception during the lookup is caught and leaves the previous cid.
                if (meua_list.size() > 0) {
                    try {
                        int index = meua_list.indexOf(cname);
                        cid = meua_id_list.get(index);
                    } catch (Exception e) {
                    }
                }
            }
        })
                .setTitleText(getString(R.string.sel_meua))//标题
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//滚轮文字大小
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(meua_list);
        pvOptions.show();
    }

    /**
     * Asks for a new category name in a custom dialog; OK with empty text only shows a toast,
     * otherwise it closes the dialog and calls add_cate.
     */
    private void showMyDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.recharge_dialog, null);
        meua_add_dialog = new AlertDialog.Builder(instance).create();
        // Giving the dialog an EditText view before show() and then replacing the window content
        // is the common AlertDialog arrangement that lets the soft keyboard open for the custom
        // layout's field.
        meua_add_dialog.setView(new EditText(instance));
        meua_add_dialog.show();
        meua_add_dialog.setCanceledOnTouchOutside(false);
        // The custom layout is installed only after show(), replacing the placeholder view.
        meua_add_dialog.getWindow().setContentView(layout);
        final EditText edit_phone = layout.findViewById(R.id.edit_phone);
        edit_phone.setHint(getString(R.string.add_meua_cate));

        final TextView shangjia_ok = layout.findViewById(R.id.shangjia_ok);//确定提交。

        final TextView shangjia_cancle = layout.findViewById(R.id.shangjia_cancle);//取消返回。
        TextView tx_tip = layout.findViewById(R.id.tx_tip);
        tx_tip.setText(getString(R.string.add_meua));

        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击完成
                String phone = edit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(instance, getString(R.string.add_meua_cate), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    meua_add_dialog.dismiss();
                    // The OK button is disabled so a second tap cannot send the name twice.
                    shangjia_ok.setEnabled(false);
                    add_cate(phone);
                }

            }
        });

        //取消
        shangjia_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meua_add_dialog.dismiss();
            }
        });
    }

    //添加分类。
    private void add_cate(String phone) {
        // Posts the new name with the trader order. On code 200 it shows the returned data text,
        // clears both category lists and fetches them again so the picker includes the new entry;
        // other codes show the server message. The progress dialog is closed on error and after
        // any response.
        showPrograssDialog(instance, getString(R.string.loading));
        Map<String, String> jsonBean = new HashMap<>();
        jsonBean.put("catename", phone);
        jsonBean.put("order", userConfig.trader_order);
        Http_Request.post_Data("tradercate", "add", jsonBean, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("data"));
                        meua_list.clear();
                        meua_id_list.clear();
                        getSJ_Data();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    //dialog方式底部弹出
    private void selectImg() {
        // Item 0 of the camer_item array opens the gallery and item 1 the camera; any other choice
        // does nothing.
        MMAlert.showAlert(instance, "",
                getResources().getStringArray(R.array.camer_item), null,
                new MMAlert.OnAlertSelectId() {
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                getImageFromGallery();
                                break;
                            case 1:
                                getImageFromCamera();
                                break;
                        }
                    }
                });
    }

    //调用系统相册
    protected void getImageFromGallery() {
        try {
            // The picked image returns to onActivityResult under GETICON_LOCAL (3); a failure to
            // start the picker shows a toast.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    //调用系统相机
    protected void getImageFromCamera() {
        try {
            // The target path is kept in fileName because the camera result may not bring it back.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            // The file is created ahead so the camera app has a target to write into; a failure
            // here is only logged.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //跳转到系统中相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断版本 7.0
            Uri imageUri;
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA://相机返回图片
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL://相册返回图片
                    doChoose(true, data);
                    break;
                case 102:
                    //文件裁剪返回
                    String url = data.getStringExtra("logo_url");
                    // Stored even when empty; post_img then stops with the no-picture toast.
                    new_logo_url = url;
                    if (!TextUtils.isEmpty(url)) {
                        // The preview is decoded at 400x400, center-cropped, in RGB_565.
                        Picasso.with(instance).load("file://" + url).resize(400, 400).centerCrop()
                                .config(Bitmap.Config.RGB_565).into(goods_pic);
                    }
                    break;
                default:
                    break;
            }
        }
        // The superclass is called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doChoose(boolean fromGallery, Intent data) {
        // A gallery result always goes to originalImage; a camera result does so only when it
        // carries a URI.
        if (fromGallery) {
            originalImage(data);
        } else {
            // The camera may return null data, or data without a URI, after writing to
            // EXTRA_OUTPUT. In that case the photo is read from fileName.
            if (data != null && data.getData() != null) {//得到图片的全路径
                originalImage(data);
            } else {
                // fileName is empty only when the camera was never started from this screen.
                if (!TextUtils.isEmpty(fileName)) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
                }
            }
        }
    }

    /**
     * 原图
     */
    private void originalImage(Intent data) {
        // A URI with an authority, such as a content URI, is resolved to a file path through the
        // DATA column; one without an authority is used as a file path.
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            //查询选择图片
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    null,
                    null,
                    null
            );
            //返回 没找到选择图片
            if (null == cursor) {
                // A null cursor ends the pick with no feedback.
                return;
            }
            //光标移动至开头 获取图片路径
            if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                cursor.close();
                return;
            }
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                // The rotation is corrected before cropping, and the cropper's result returns
                // under request 102.
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }

    //—————————————————————————————————————发布商品图片上传—————————————————————————————————————————

    private void post_img() {
        // Uploads the cropped image as multipart field "file" to Api.BIZ + "upload/up"; the
        // server's data.filename then becomes the product's "pic". Stops with a toast when no
        // image was chosen or the file no longer exists.
        if (TextUtils.isEmpty(new_logo_url)) {
            toast(getString(R.string.pic_no));
            return;
        }
        showPrograssDialog(instance, getString(R.string.loading));
        File file = new File(new_logo_url);
        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        // The sign is Des3.encode of the endpoint words joined with Configure.sign_key.
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        String name = file.getName();
        OkHttpUtils.post()
                .url(Api.BIZ + "upload/up")
                .params(param)
                .addFile("file", name, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The progress dialog is closed before parsing, so it closes even if
                            // the body is not valid JSON, and the server message is shown for
                            // every code.
                            dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            toast(jsonObject.getString("msg"));
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Only a non-empty filename continues; any parse failure is
                                // swallowed by the empty catch and leaves the screen open.
                                if (null != data && data.has("filename")) {
                                    String filename = data.getString("filename");
                                    if (!TextUtils.isEmpty(filename)) {
                                        // Edit mode saves with the new filename; otherwise the
                                        // product is created.
                                        if (isEdit) {
                                            editdata(filename);
                                        } else {
                                            postData(filename);
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void editdata(String filename) {
        // Without a product id no request is sent and no feedback is given.
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }
        showPrograssDialog(instance, getString(R.string.loading));
        // Sends the id and the fields captured at submit; appoint, cid, specs and detail are added
        // only when present.
        Map<String,String> jsonBean = new HashMap<>();
        jsonBean.put("id", goods_id);
        jsonBean.put("title", txt_title);
        jsonBean.put("pic", filename);
        jsonBean.put("price", txt_price);
        jsonBean.put("des", txt_desc);
        jsonBean.put("totle", txt_all);
        if (!TextUtils.isEmpty(txt_all_yy)) {
            jsonBean.put("appoint", txt_all_yy);
        }
        if (!TextUtils.isEmpty(cid)) {
            jsonBean.put("cid", cid);
        }
        if (null != specs_arr) {
            // specs and detail travel as JSON text inside string parameters.
            jsonBean.put("specs", specs_arr.toString());
        }
        if (null != json_detail) {
            jsonBean.put("detail", json_detail.toString());
        }
        Http_Request.post_Data("trader", "editproduct", jsonBean, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // On code 200 the screen waits 600 ms, then sets result code 2 and
                        // finishes; other codes only show the message.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(2);
                                finish();
                            }
                        }, 600);
                    }
                } catch (Exception e) {

                }
                // Runs after any response, including one that failed to parse.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same request as editdata but without an id, sent to the addproduct action; appoint, cid,
     * specs and detail are again optional.
     */
    private void postData(String filename) {
        showPrograssDialog(instance, getString(R.string.loading));
        Map<String,String> jsonBean = new HashMap<>();
        jsonBean.put("title", txt_title);
        jsonBean.put("pic", filename);
        jsonBean.put("price", txt_price);
        jsonBean.put("des", txt_desc);
        jsonBean.put("totle", txt_all);
        if (!TextUtils.isEmpty(txt_all_yy)) {
            jsonBean.put("appoint", txt_all_yy);
        }
        if (!TextUtils.isEmpty(cid)) {
            jsonBean.put("cid", cid);
        }
        if (null != specs_arr) {
            jsonBean.put("specs", specs_arr.toString());
        }
        if (null != json_detail) {
            jsonBean.put("detail", json_detail.toString());
        }
        Http_Request.post_Data("trader", "addproduct", jsonBean, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // As in editdata, a 200 response finishes the screen with result code 2
                        // after 600 ms.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(2);
                                finish();
                            }
                        }, 600);
                    }
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

}

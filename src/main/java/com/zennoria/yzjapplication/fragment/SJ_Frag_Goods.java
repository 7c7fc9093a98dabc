/*
 * Shows one merchant's goods as two linked lists, category names on the left and categories with
 * their goods on the right, and keeps a shopping cart with a popup, running totals and a discount
 * label. initView builds both lists from the serialized merchant bean in the arguments, keeps the
 * left highlight in step with the right list's scroll, and can jump to a given category and good.
 * The add and subtract callbacks all edit goodsList and the two running totals pay_num and
 * pay_dhq, then call setMoney, setDK and setGoodsNum to refresh the labels and report to the host
 * through PopuCallBack. The cart goes to the detail screen and comes back through sj_bean and
 * request code 102, and goes to the pay screen through the pay button or the order_bro broadcast.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Godos_PayActivity;
import com.zennoria.yzjapplication.activity.SJ_Goods_Detail_Activity;
import com.zennoria.yzjapplication.adapter.Norms_Sel_dialog;
import com.zennoria.yzjapplication.adapter.RvLeftAdapter;
import com.zennoria.yzjapplication.adapter.RvRightAdapter;
import com.zennoria.yzjapplication.adapter.ShowCarAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.base.BaseRecAdapter;
import com.zennoria.yzjapplication.bean.SJ_Goods_Cate;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.Specs_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.interface_callback.SJ_Goods_Recycle_CB;
import com.zennoria.yzjapplication.interface_callback.SJ_Goods_Recycle_CB_Util;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.AnimUtils;
import com.zennoria.yzjapplication.tools.Bar_HeightUtil;
import com.zennoria.yzjapplication.tools.SizeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商户下 goods页面
 */
public class SJ_Frag_Goods extends BaseLazyFragment implements SJ_Goods_Recycle_CB,
        ShowCarAdapter.SJ_Goods_Car_CB, View.OnClickListener, BaseRecAdapter.onItemClickListener,
        Norms_Sel_dialog.Add_Goods_Callback {

    /**
     * Container passed to AnimUtils.AddToShopAnim together with anim_view and img_shop_car
     * whenever an add-to-cart animation runs.
     */
    private LinearLayout lin_roll;
    /**
     * Layout manager of the right list. Its first visible position drives the left highlight, and
     * it scrolls a category to the top on left clicks and on open.
     */
    private LinearLayoutManager mManagerRight;
    /**
     * 动画view
     **/
    private View anim_view;
    /**
     * Right-hand list, one row per SJ_Goods_Cate in listRight. Because listLeft is built in the
     * same order, right row i and left row i are always the same category.
     */
    private RecyclerView listview_goods;
    /**
     * 购物车listview
     **/
    private ListView listview;
    /**
     * 全部，0，需支付：
     **/
    private TextView tx_all, tx_dk, tx_goods_num;
    /**
     * Adapter of the cart popup. It is null until the first showPopwindow and is rebuilt over
     * goodsList every time the popup is built.
     */
    private ShowCarAdapter car_adapter;
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Count line inside the popup. It is null until the popup is first built, so setGoodsNum and
     * clean_goods_car check it before use.
     */
    private TextView tx_goods_nm;
    /**
     * 购物车小圆圈
     **/
    private RelativeLayout rel_car, bottom_rel;
    private RecyclerView mRvLeft;
    /**
     * mCheckedPosition on this adapter is the highlighted category. Both the scroll sync and left
     * clicks write it directly and then call notifyDataSetChanged.
     */
    private RvLeftAdapter mAdapterLeft;
    private RvRightAdapter mAdapterRight;
    /**
     * Read from the arguments and passed unchanged to RvRightAdapter and to the detail screen.
     */
    private String trader_phone, trader_order;
    /**
     * Set by the car_bro broadcast and applied to the discount line only when showPopwindow next
     * builds the popup.
     */
    private boolean is_show_discount;
    private String txt_discount;
    /**
     * Discount line in the popup. refre_dis can change it later, but only after the popup has been
     * built once.
     */
    private LinearLayout lin_discount;
    /**
     * Rate taken from getShopmoneyRate of the goods. initView leaves the last good's value here,
     * and every setMoney call forwards it to the host unchanged.
     */
    private String sj_rate;
    private TextView tx_discount;
    /**
     * 支付金额
     **/
    private double pay_num = 0.00, pay_dhq = 0.00;
    /**
     * 购物车列表
     **/
    private List<SJ_List_Bean.DataBean.GoodBean> goodsList = new ArrayList<>();
    /**
     * 满多少减金额存 放在集合中 去比较
     **/
    private List<Float> floatList = new ArrayList<>();
    /**
     * Its token decides between logout_base and checkout in onClick and in the order_bro branch of
     * the receiver.
     */
    private UserConfig userConfig;
    /**
     * 满多少减免金额集合
     **/
    private List<String> titleList = new ArrayList<>();
    /**
     * Kept so onDestroy can unregister the same receiver instance that regisBro registered.
     */
    private MyBroCast broCast;
    /**
     * Argument flag. When set, the delayed task in initView opens the detail screen of the good
     * goods_sel_id.
     */
    private boolean goods_detail;
    /**
     * Merchant bean from the arguments. Its goods fill the categories, and its cart list is
     * overwritten with goodsList before leaving for the detail or pay screen.
     */
    private SJ_List_Bean.DataBean sj_bean;
    /**
     * Category id to open on. initView turns it into index_cate and scrolls that category to the
     * top.
     */
    private String goods_id;
    /**
     * Good id to scroll to, and to open if goods_detail is set. This is resolved in the 400 ms
     * delayed task.
     */
    private String goods_sel_id;
    /**
     * True while the right list is moving because of a left click, so that scroll events do not
     * move the highlight.
     */
    private boolean mIsFromClick = false;
    /**
     * Host hooks. Every call through it is skipped while it is null.
     */
    private PopuCallBack callBack;
    /**
     * 二级联动 左侧 item数据源
     **/
    private List<String> listLeft = new ArrayList<>();
    /**
     * 二级联动 右侧 item数据源
     **/
    private List<SJ_Goods_Cate> listRight = new ArrayList<>();
    /**
     * 索引
     **/
    private int index_cate = 0;
    /**
     * Count text of the row last tapped in roll_add. add_goods_num increments it after an add.
     */
    private TextView textView_num;

    /**
     * Static, so its value is shared by every instance of this fragment. It is set at the end of
     * initView and added to the popup's bottom offset.
     */
    private static int bar_height;
    /**
     * Target view of the add-to-cart animation.
     */
    private ImageView img_shop_car;

    /**
     * Besides returning the layout, this fetches the UserConfig instance used for the token checks
     * and hands this fragment to SJ_Goods_Recycle_CB_Util as its SJ_Goods_Recycle_CB.
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        SJ_Goods_Recycle_CB_Util.setCallBack(this);
        return R.layout.frag_goods;
    }

    /**
     * Reads the arguments, groups goods under their categories, builds and links both lists, and
     * loads the discount tiers. It then registers the broadcast receiver and posts the delayed
     * jump to a preselected good.
     */
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sj_bean = (SJ_List_Bean.DataBean) bundle.getSerializable("sj_bean");
            goods_id = bundle.getString("goods_id");
            goods_sel_id = bundle.getString("goods_sel_id");
            trader_phone = bundle.getString("trader_phone");
            trader_order = bundle.getString("trader_order");
            goods_detail = bundle.getBoolean("goods_detail", false);
        }
        if (sj_bean != null) {
            if (sj_bean.getGoodcate() != null) {
                // The right list uses the bean's own category objects. Goods attached below and
                // counts set later therefore live on the bean's data.
                listRight = sj_bean.getGoodcate();
            }
            List<SJ_List_Bean.DataBean.GoodBean> goodBeans = sj_bean.getGood();
            if (listRight.size() > 0) {
                for (SJ_Goods_Cate cate : listRight) {
                    // Names go into listLeft in listRight's order, which keeps left row i and
                    // right row i on the same category.
                    listLeft.add(cate.getCatename());
                    if (goodBeans != null && goodBeans.size() > 0) {
                        for (SJ_List_Bean.DataBean.GoodBean bean : goodBeans) {
                            // Overwritten for every good in every category pass, so it ends as the
                            // last good's rate. It stays null when there are no categories or no
                            // goods.
                            sj_rate = bean.getShopmoneyRate();
                            // A good is attached to each category whose non-empty id equals its
                            // gcid. Goods with no matching category never appear in the right
                            // list.
                            if (!TextUtils.isEmpty(cate.getId()) && cate.getId().
                                    equals(bean.getGcid())) {
                                cate.add_Goods(bean);
                            }
                        }
                    }
                }
            }
        }
        img_shop_car = view.findViewById(R.id.img_shop_car);
        lin_roll = view.findViewById(R.id.lin_roll);
        bottom_rel = view.findViewById(R.id.bottom_rel);
        listview_goods = view.findViewById(R.id.listview_goods);
        mManagerRight = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listview_goods.setLayoutManager(mManagerRight);
        mAdapterRight = new RvRightAdapter(listRight, trader_phone, trader_order, sj_bean.getCloseStatus());
        listview_goods.setAdapter(mAdapterRight);

        // Keeps the left highlight in step with the right list. While the user drags, every scroll
        // step updates it; after a left click, updating waits until the list stops.
        listview_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // During a click-driven scroll, the first visible row passes through every
                // category in between. Skipping these steps keeps the clicked category
                // highlighted.
                if (mIsFromClick) {
                    return;
                }
                //滑动时遍历列表
                changePosition();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止时,变量重置
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When a click-driven scroll stops, one final sync sets the highlight to the
                    // row actually first visible. This can differ from the clicked row when the
                    // list cannot scroll that category to the top, for example near the end.
                    if (mIsFromClick) {
                        //重新遍历列表
                        changePosition();
                    }
                    //重置点击标志
                    mIsFromClick = false;
                }
            }

            /**
             * 改变标签位置
             */
            private void changePosition() {
                // Works because right-list positions are category indexes: first visible row 3
                // checks left row 3 and scrolls it into view. Nothing is redrawn when the value is
                // unchanged.
                int firstPosition = mManagerRight.findFirstVisibleItemPosition();
                if (mAdapterLeft.mCheckedPosition != firstPosition) {
                    mAdapterLeft.mCheckedPosition = firstPosition;
                    mAdapterLeft.notifyDataSetChanged();
                    mRvLeft.scrollToPosition(mAdapterLeft.mCheckedPosition);
                }
            }
        });
        mRvLeft = view.findViewById(R.id.rv_rvliandong_Left);
        mRvLeft.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapterLeft = new RvLeftAdapter(listLeft);
        // Left clicks arrive in onItemClick of this fragment.
        mAdapterLeft.setItemClickListener(this);
        mRvLeft.setAdapter(mAdapterLeft);
        tx_all = view.findViewById(R.id.tx_all);
        tx_dk = view.findViewById(R.id.tx_dk);
        tx_goods_num = view.findViewById(R.id.tx_goods_num);
        rel_car = view.findViewById(R.id.rel_car);

        TextView view1 = view.findViewById(R.id.tx_pay_order);
        // Fills floatList and titleList, which setDK reads on every later cart change.
        getViewData();
        // From here on, car_bro and order_bro broadcasts reach this fragment until onDestroy.
        regisBro();

        // Opens on the category whose id equals goods_id. index_cate records its position for the
        // delayed task, the left row is checked, and the right list puts that category at the top.
        // With no match, index_cate stays 0.
        if (!TextUtils.isEmpty(goods_id)) {
            if (listRight.size() > 0) {
                for (SJ_Goods_Cate cate : listRight) {
                    String cate_g_id = cate.getId();
                    if (goods_id.equals(cate_g_id)) {
                        index_cate = listRight.indexOf(cate);
                        if (mAdapterLeft != null) {
                            mIsFromClick = true;
                            mAdapterLeft.mCheckedPosition = index_cate;
                            mAdapterLeft.notifyDataSetChanged();
                            if (mManagerRight != null) {
                                mManagerRight.scrollToPositionWithOffset(index_cate, 0);
                                mIsFromClick = false;
                            }
                        }
                        break;
                    }
                }
            }
        }
        if (mhandler != null) {
            // After 400 ms, scrolls to good goods_sel_id inside category index_cate and, if
            // goods_detail is set, opens its detail screen. Nothing happens when goods_sel_id is
            // empty. When mhandler is null, nothing is scheduled at all.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getActivity() is null if the fragment detached during the delay; then
                    // nothing is scrolled or opened.
                    if (getActivity() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(goods_sel_id)) {
                        if (listRight.size() > 0) {
                            // index_cate is 0 unless goods_id matched. Without goods_id, the good
                            // is therefore searched for only in the first category.
                            SJ_Goods_Cate cate = listRight.get(index_cate);
                            if (cate != null) {
                                List<SJ_List_Bean.DataBean.GoodBean> goodBeans = cate.getData();
                                if (goodBeans != null && goodBeans.size() > 0) {
                                    for (SJ_List_Bean.DataBean.GoodBean goodBean :
                                            goodBeans) {
                                        /** 分类推荐和优惠价的高度 **/
                                        int rec_height = 0;
                                        int hei = 0;
                                        String type = goodBean.getPayType();
                                        if (!TextUtils.isEmpty(type) && type.equals("3")) {
                                            hei = SizeUtils.dip2px(
                                                    getActivity(), 22);
                                            rec_height += hei;
                                        }
                                        // The scroll distance is the goods above it times 110 dp
                                        // plus 40 dp per category header up to and including this
                                        // one. The third good (index 2) in the second category
                                        // (index_cate 1) gives 2*110 + 40*2 = 300 dp, converted by
                                        // SizeUtils.dip2px and scrolled from the current position.
                                        if (goods_sel_id.equals(goodBean.getGid())) {
                                            /** 每个条目实际的高度 **/
                                            int item_height = SizeUtils.dip2px(
                                                    getActivity(), 110);
                                            /** 每行分类的高度 **/
                                            int cate_height = SizeUtils.dip2px(
                                                    getActivity(), 40);
                                            /** 计算滚动的高度 **/
                                            int index = goodBeans.indexOf(goodBean);
                                            int istrue_height = index * item_height +
                                                    cate_height * (index_cate + 1);
                                            if (rec_height > 0) {
                                                rec_height = rec_height - hei;
                                            }
                                            SizeUtils.dip2px(getActivity(), 22);
                                            listview_goods.smoothScrollBy(0,
                                                    istrue_height + rec_height);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        /** 是否需要跳转 详情页 **/
                        if (goods_detail) {
                            if (sj_bean != null) {
                                List<SJ_List_Bean.DataBean.GoodBean> goodsList = sj_bean.
                                        getGood();
                                if (goodsList != null && goodsList.size() > 0) {
                                    for (SJ_List_Bean.DataBean.GoodBean goodBean : goodsList) {
                                        if (!TextUtils.isEmpty(goodBean.getGid()) &&
                                                goodBean.getGid().equals(goods_sel_id)) {
                                            go_detail(goodBean, trader_phone, trader_order);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }, 400);
        }
        // Navigation bar height used in showPopwindow's bottom offset. It is assigned after the
        // delayed task is posted but before that task runs.
        bar_height = Bar_HeightUtil.getNavigationBarHeightIfRoom(getActivity());
    }

    /**
     * recyleview左侧点击事件
     **/
    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int listPosition) {
        // The flag stops onScrolled from moving the highlight while the right list travels to the
        // clicked category, and onScrollStateChanged clears it when scrolling stops. Clicking left
        // row 2 scrolls right row 2 to the top with no offset.
        mIsFromClick = true;
        mAdapterLeft.mCheckedPosition = listPosition;
        mAdapterLeft.notifyDataSetChanged();
        mManagerRight.scrollToPositionWithOffset(listPosition, 0);

    }

    /**
     * Registers on the host activity for car_bro, which opens the cart popup, and order_bro, which
     * checks out. onDestroy unregisters the same receiver through broCast.
     */
    private void regisBro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("car_bro");
        intentFilter.addAction("order_bro");
        broCast = new MyBroCast();
        getActivity().registerReceiver(broCast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broCast != null) {
            getActivity().unregisterReceiver(broCast);
        }
    }

    /**
     * Builds the discount tiers. floatList gets each coupon's qdiscount threshold in ascending
     * order, and titleList gets the coupon titles in that same order with duplicates dropped.
     * Thresholds 50, 20 and 100 give floatList [20, 50, 100] with titles in that order. Without
     * coupons the discount label is hidden.
     */
    private void getViewData() {
        if (sj_bean != null) {
            List<SJ_List_Bean.DataBean.ConponBean> conponBeans = sj_bean.getConpon();
            if (conponBeans != null && conponBeans.size() > 0) {
                for (SJ_List_Bean.DataBean.ConponBean bean : conponBeans) {
                    // Float.valueOf throws NumberFormatException for an empty or non-numeric
                    // qdiscount, and nothing here catches it.
                    floatList.add(Float.valueOf(bean.getQdiscount()));
                    // 排序集合中float
                    Collections.sort(floatList);
                }
                // Titles are gathered threshold by threshold, so titleList index i lines up with
                // floatList index i while no two coupons share a title. A repeated title is added
                // only once, leaving titleList shorter, and setDK then sets no title text.
                for (float pri : floatList) {
                    for (SJ_List_Bean.DataBean.ConponBean bean : conponBeans) {
                        if (pri == Float.valueOf(bean.getQdiscount())) {
                            // 拿到优惠减免的金额
                            String til = bean.getTitle();
                            if (!TextUtils.isEmpty(til) && !titleList.contains(til)) {
                                titleList.add(til);
                            }
                        }
                    }
                }
            } else {
                // No coupons means no tiers. setDK will then always take its empty-list path and
                // keep the label hidden.
                tx_dk.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry point for a good with specs. It copies the good into a fresh cart entry carrying the
     * chosen count, spec text, price and shop money, then merges it into a matching entry or
     * appends it. It adds the price once to pay_num and the shop money once to pay_dhq, and
     * refreshes the labels, the row's count text and the animation.
     */
    @Override
    public void add_goods(SJ_List_Bean.DataBean.GoodBean sel_goods, String specs,
                          String money, String dhq_num, List<Specs_Bean> specs_beans, int num) {
        if (sel_goods != null) {
            SJ_List_Bean.DataBean.GoodBean goods = new SJ_List_Bean.DataBean.GoodBean(
                    sel_goods.getGprice(), sel_goods.getGid(), sel_goods.getGpic(),
                    sel_goods.getGtitle(), num, sel_goods.getGdes(),
                    sel_goods.getGtotle(), sel_goods.getGsell(), sel_goods.getGcid(),
                    sel_goods.getGaprice(), sel_goods.getGactPrice(),
                    sel_goods.getShopmoney(),sel_goods.getSpecs());
            // Specs are rebuilt option by option, so the cart entry holds its own new Specs_Bean
            // and OptionBean objects rather than the ones passed in.
            if (specs_beans != null && specs_beans.size() > 0) {
                List<Specs_Bean> new_list = new ArrayList<>();
                for (Specs_Bean bean : specs_beans) {
                    Specs_Bean specs_bean = new Specs_Bean();
                    specs_bean.setAtt_name(bean.getAtt_name());
                    List<Specs_Bean.OptionBean> optionBeans = bean.getOption();
                    if (optionBeans != null && optionBeans.size() > 0) {
                        List<Specs_Bean.OptionBean> op_list = new ArrayList<>();
                        for (Specs_Bean.OptionBean optionBean : optionBeans) {
                            Specs_Bean.OptionBean op = new Specs_Bean.OptionBean();
                            op.setAttr_sel(optionBean.getAttr_sel());
                            op.setAttr(optionBean.getAttr());
                            op.setPrice(optionBean.getPrice());
                            op_list.add(op);
                        }
                        specs_bean.setOption(op_list);
                    }
                    new_list.add(specs_bean);
                }
                goods.setSpecs(new_list);
            }
            goods.setSpecs_sel(specs);
            goods.setNum(num);
            goods.setGprice(money);
            goods.setShopmoney(dhq_num);
            goods.setPayType(sel_goods.getPayType());
            boolean is_add = false;
            // Same gid and same non-empty spec text count as one entry: adding 2 to an entry
            // holding 1 leaves one entry with 3. Other spec text for the same good becomes its own
            // entry. The loop breaks on the match, so is_add ends false only when no entry
            // matched.
            if (goodsList.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goodBean : goodsList) {
                    String gid = goodBean.getGid();
                    String sel = goodBean.getSpecs_sel();
                    if (!TextUtils.isEmpty(gid) && gid.equals(goods.getGid()) &&
                            !TextUtils.isEmpty(sel) && sel.equals(goods.getSpecs_sel())) {
                        int index = goodsList.indexOf(goodBean);
                        int all_num = goodsList.get(index).getNum();
                        goodsList.get(index).setNum(all_num + num);
                        is_add = true;
                        break;
                    } else {
                        is_add = false;
                    }
                }
            } else {
                is_add = true;
                goodsList.add(goods);
            }
            if (!is_add) {
                goodsList.add(goods);
            }
            // money is added once, not multiplied by num. An empty or unparseable value adds 0,
            // because the exception is swallowed.
            double price_add = 0.00;
            String price = goods.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num + price_add;
            // Math.abs keeps the shown total non-negative even if pay_num has gone below zero. The
            // pattern ##0.00 always gives two decimals, so 12.5 shows as 12.50 and 0.5 as 0.50.
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goods.getShopmoney();
            // Shop money that is empty, the text null, or the text 0 is skipped, so such goods add
            // nothing to pay_dhq.
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq + dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            setGoodsNum();
            // Raises the tapped row's count text by exactly one, even when num is larger.
            add_goods_num();
            // anim_view is set only by roll_add, so no animation runs before the first roll_add.
            if (anim_view != null) {
                start_Anim();
            }
        }
    }

    private void start_Anim() {
        // Animates anim_view toward the cart icon inside lin_roll. Both views come from the last
        // roll_add and from initView.
        AnimUtils.AddToShopAnim(anim_view, img_shop_car, getActivity(), lin_roll);
    }

    /**
     * 普通商品 添加到购物车， 此商品id相同，数量相加计算
     **/
    @Override
    public void add_goods_noSpecs(SJ_List_Bean.DataBean.GoodBean sel_goods,
                                  String money, String dhq_num, int num) {
        // Same flow as the spec version, except that entries merge on gid alone and no spec text
        // or spec copies are set.
        if (sel_goods != null) {
            SJ_List_Bean.DataBean.GoodBean goods = new SJ_List_Bean.DataBean.GoodBean(
                    sel_goods.getGprice(), sel_goods.getGid(), sel_goods.getGpic(),
                    sel_goods.getGtitle(), num, sel_goods.getGdes(),
                    sel_goods.getGtotle(), sel_goods.getGsell(), sel_goods.getGcid(),
                    sel_goods.getGaprice(), sel_goods.getGactPrice(),
                    sel_goods.getShopmoney(),sel_goods.getSpecs());
            goods.setNum(num);
            goods.setGprice(money);
            goods.setShopmoney(dhq_num);
            goods.setPayType(sel_goods.getPayType());
            boolean is_add = false;
            if (goodsList.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goodBean : goodsList) {
                    String gid = goodBean.getGid();
                    if (!TextUtils.isEmpty(gid) && gid.equals(goods.getGid())) {
                        int index = goodsList.indexOf(goodBean);
                        int all_num = goodsList.get(index).getNum();
                        goodsList.get(index).setNum(all_num + num);
                        is_add = true;
                        break;
                    } else {
                        is_add = false;
                    }
                }
            } else {
                is_add = true;
                goodsList.add(goods);
            }
            if (!is_add) {
                goodsList.add(goods);
            }
            double price_add = 0.00;
            String price = goods.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num + price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goods.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq + dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            setGoodsNum();
            add_goods_num();
            if (anim_view != null) {
                start_Anim();
            }
        }
    }

    @Override
    public void add(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        // Adds the given bean itself, not a copy, unless goodsList.contains already reports it.
        // Then one unit's price and shop money are added to the totals.
        if (goodBean != null) {
            if (!goodsList.contains(goodBean)) {
                goodsList.add(goodBean);
            }
            double price_add = 0.00;
            String price = goodBean.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num + price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq + dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            // setNum has to come before setGoodsNum, because setGoodsNum sums getNum over
            // goodsList.
            goodBean.setNum(num);
            setGoodsNum();
        }
    }

    /**
     * 减的时候 当数量为0 移除该条目
     **/
    @Override
    public void subtract(SJ_List_Bean.DataBean.GoodBean goodBean, int num,
                         final TextView tv_num) {
        // Finds the first cart entry with the same gid. num 0 removes that entry; any other num
        // becomes its count. After that, one unit of price and shop money is taken off both
        // totals.
        if (goodBean != null) {
            if (goodsList.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goodBean_sel : goodsList) {
                    String gid = goodBean_sel.getGid();
                    if (!TextUtils.isEmpty(gid) && gid.equals(goodBean.getGid())) {
                        int index = goodsList.indexOf(goodBean_sel);
                        if (num == 0) {
                            // The break right after remove ends the for-each before it advances.
                            // Advancing after a removal would throw
                            // ConcurrentModificationException.
                            goodsList.remove(index);
                        } else {
                            goodsList.get(index).setNum(num);
                        }
                        break;
                    }
                }
            }
            double price_add = 0.00;
            String price = goodBean.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            // pay_num can drop below zero here. Only its absolute value is shown and passed to
            // setDK.
            pay_num = pay_num - price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq - dhq_add;
            /** 取绝对值 **/
            double pay_money_dhq = Math.abs(pay_dhq);
            /** 格式化数字 **/
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            /** 要显示的数字 **/
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            goodBean.setNum(num);
            setGoodsNum();
        }
    }

    @Override
    public void roll_add(final SJ_List_Bean.DataBean.GoodBean sel_goods, View view,
                         TextView textView) {
        // Kept for the later add: anim_view starts the animation, and textView_num receives the
        // count increment.
        anim_view = view;
        textView_num = textView;
        if (callBack != null) {
            callBack.scrollToTop();
        }
        if (sel_goods != null) {
            List<Specs_Bean> specs_beans = sel_goods.getSpecs();
            // A good with specs opens Norms_Sel_dialog, which reports back through this fragment
            // as its Add_Goods_Callback. A good without specs gets one unit added by add_goods_pay
            // after 200 ms.
            if (specs_beans != null && specs_beans.size() > 0) {
                Norms_Sel_dialog mdialog = new Norms_Sel_dialog(getActivity(), sel_goods);
                mdialog.setCanceledOnTouchOutside(false);
                mdialog.setAdd_Goods_CallBack(this);
                mdialog.show();
            } else {
                if (mhandler != null) {
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            add_goods_pay(sel_goods);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Copies the cart into sj_bean only when the cart is non-empty; otherwise sj_bean keeps
     * whatever cart list it held before. The detail screen is then opened for result 102 with the
     * good, the merchant bean and both totals.
     */
    @Override
    public void go_detail(SJ_List_Bean.DataBean.GoodBean bean_roll, String phone, String
            code) {
        if (goodsList.size() > 0) {
            sj_bean.setGood_car(goodsList);
        }
        startActivityForResult(new Intent(getActivity(), SJ_Goods_Detail_Activity.class)
                .putExtra("g_id", bean_roll.getGid())
                .putExtra("trader_phone", trader_phone)
                .putExtra("trader_order", trader_order)
                .putExtra("close_status", sj_bean.getCloseStatus())
                .putExtra("goods_bean", bean_roll)
                .putExtra("sj_bean", sj_bean)
                .putExtra("pay_num", pay_num)
                .putExtra("pay_dhq", pay_dhq), 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK for request 102, both totals are taken from the result, with missing extras
        // giving 0. A non-empty returned cart replaces goodsList; an empty or absent one clears
        // everything. The local sj_bean shadows the field, so the field is not replaced. If the
        // result has no sj_bean, the totals change but no label is refreshed.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            SJ_List_Bean.DataBean sj_bean = (SJ_List_Bean.DataBean) data.getSerializableExtra
                    ("sj_bean");
            pay_num = data.getDoubleExtra("pay_num", 0.00);
            pay_dhq = data.getDoubleExtra("pay_dhq", 0.00);
            if (sj_bean != null) {
                List<SJ_List_Bean.DataBean.GoodBean> goodBeans_car = sj_bean.getGood_car();
                if (goodBeans_car != null && goodBeans_car.size() > 0) {
                    refre_car(pay_num, pay_dhq, goodBeans_car);
                } else {
                    clean_goods_car();
                }
            }
        }
    }

    /**
     * goodsList becomes the returned list object. showPopwindow builds a new ShowCarAdapter over
     * goodsList each time, so the next popup shows this list. The counts on the right list's goods
     * are not touched here.
     */
    private void refre_car(double pay_num, double pay_dhq, List<SJ_List_Bean
            .DataBean.GoodBean> goodBeans_car) {
        /** 改变界面的值 **/
        goodsList = goodBeans_car;
        setGoodsNum();

        double pay_money = Math.abs(pay_num);
        DecimalFormat mFormat = new DecimalFormat("##0.00");
        String formatNum = mFormat.format(pay_money);

        double pay_money_dhq = Math.abs(pay_dhq);
        DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
        String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

        setMoney(formatNum, formatNum_dhq, sj_rate);
        setDK(pay_money);
    }

    /**
     * Empties the cart and resets the badge, both totals, the discount label and every category
     * good's count to 0. It then closes the popup and redraws the right list.
     */
    private void clean_goods_car() {
        if (tx_goods_nm != null) {
            tx_goods_nm.setText("已选择：0件");
        }
        tx_goods_num.setVisibility(View.GONE);
        tx_goods_num.setText("0");
        if (callBack != null) {
            callBack.setGoods_num(0);
        }
        pay_num = 0.00;
        pay_dhq = 0.00;
        // String.valueOf(0.00) is 0.0, so the label reads should_pay followed by 0.0 rather than
        // 0.00. money_cb also receives 0.0 for both amounts.
        setMoney(String.valueOf(pay_num), String.valueOf(pay_dhq), sj_rate);
        setDKMoney();
        goodsList.clear();
        if (car_adapter != null) {
            car_adapter.notifyDataSetChanged();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listRight.size() > 0) {
            for (SJ_Goods_Cate cate : listRight) {
                List<SJ_List_Bean.DataBean.GoodBean> goodBeans = cate.getData();
                if (goodBeans != null && goodBeans.size() > 0) {
                    for (SJ_List_Bean.DataBean.GoodBean bean : goodBeans) {
                        bean.setNum(0);
                    }
                }
            }
        }
        if (mAdapterRight != null) {
            mAdapterRight.notifyDataSetChanged();
        }
    }

    /**
     * Adds one unit of a good without specs: either a new entry with count 1, or plus 1 on the
     * entry with the same gid. Both totals grow by one unit's price and shop money.
     */
    private void add_goods_pay(SJ_List_Bean.DataBean.GoodBean sel_goods) {
        if (sel_goods != null) {
            SJ_List_Bean.DataBean.GoodBean goods = new SJ_List_Bean.DataBean.GoodBean(
                    sel_goods.getGprice(), sel_goods.getGid(), sel_goods.getGpic(),
                    sel_goods.getGtitle(), 1, sel_goods.getGdes(),
                    sel_goods.getGtotle(), sel_goods.getGsell(), sel_goods.getGcid(),
                    sel_goods.getGaprice(), sel_goods.getGactPrice(),
                    sel_goods.getShopmoney(),sel_goods.getSpecs());
            goods.setNum(1);
            goods.setGprice(sel_goods.getGprice());
            goods.setShopmoney(sel_goods.getShopmoney());
            goods.setPayType(sel_goods.getPayType());
            boolean is_add = false;
            if (goodsList.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goodBean : goodsList) {
                    String gid = goodBean.getGid();
                    if (!TextUtils.isEmpty(gid) && gid.equals(goods.getGid())) {
                        int index = goodsList.indexOf(goodBean);
                        int all_num = goodsList.get(index).getNum();
                        goodsList.get(index).setNum(goods.getNum() + all_num);
                        is_add = true;
                        break;
                    } else {
                        is_add = false;
                    }
                }
            } else {
                is_add = true;
                goodsList.add(goods);
            }
            if (!is_add) {
                goodsList.add(goods);
            }
            double price_add = 0.00;
            String price = goods.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num + price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goods.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq + dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            setGoodsNum();
            add_goods_num();
            if (anim_view != null) {
                start_Anim();
            }
        }
    }

    private void add_goods_num() {
        // Increments the tapped row's count text by one. The text has to parse as an int, because
        // Integer.valueOf throws otherwise. Empty text is left unchanged.
        if (textView_num != null) {
            String num_dd = textView_num.getText().toString();
            if (!TextUtils.isEmpty(num_dd)) {
                int count = Integer.valueOf(num_dd);
                count = count + 1;
                textView_num.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Builds the total label. With shop money 30.00 and 5.00, it reads should_pay, then
     * 30.00/5.00, then Api.shopMoneyName; with 0.00 shop money only the money part is shown. The
     * strings and the rate go to the host unchanged.
     */
    private void setMoney(String num, String dhq_num, String rate) {
        float dhq = 0.00f;
        if (!TextUtils.isEmpty(dhq_num)) {
            try {
                dhq = Float.valueOf(dhq_num);
            } catch (Exception e) {
            }
        }
        if (dhq > 0) {
            tx_all.setText(getString(R.string.should_pay) + num + "/" + dhq_num +
                    Api.shopMoneyName);
        } else {
            tx_all.setText(getString(R.string.should_pay) + num);
        }
        if (callBack != null) {
            callBack.money_cb(num, dhq_num, rate);
        }
    }

    /** 设置选择商品里面的优惠券 **/
    private void setDK(double pay_money) {
        // floatList is ascending. Below the lowest threshold the label is hidden, and at or above
        // the highest the last title is shown. Otherwise the band from floatList[i] up to
        // floatList[i+1] that holds the total picks title i. With 20, 50 and 100, a total of 60
        // shows titleList[1], 10 hides the label, and 150 shows titleList[2].
        if (floatList.size() > 0) {
            int size = floatList.size();
            if (pay_money < floatList.get(0)) {
                //说明当前订单小于最小的档期 不显示任何文字
                setDKMoney();
                return;
            }
            if (pay_money >= floatList.get(size - 1)) {
                //大于最大一级折扣
                tx_dk.setVisibility(View.VISIBLE);
                // A title is set only when titleList has at least as many items as floatList.
                // Otherwise the label turns visible with its earlier text, and dk_cb is not
                // called.
                if (titleList.size() > (size - 1)) {
                    tx_dk.setText(titleList.get(size - 1));
                    if (callBack != null) {
                        callBack.dk_cb(titleList.get(size - 1));
                    }
                }
                return;
            }
            // The two early returns guarantee floatList[0] <= total < the last threshold here.
            // Some i below size-1 therefore matches and breaks before get(i+1) could run past the
            // end.
            if (size >= 2) {
                for (int i = 0; i < size; i++) {
                    if (pay_money >= floatList.get(i) &&
                            pay_money < floatList.get(i + 1)) {
                        //在大于当前折扣 小于下一个折扣支付
                        tx_dk.setVisibility(View.VISIBLE);
                        if (titleList.size() > (size - 1)) {
                            tx_dk.setText(titleList.get(i));
                            if (callBack != null) {
                                callBack.dk_cb(titleList.get(i));
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            setDKMoney();
        }
    }

    /** 普通商品点击+-操作购物车方法 **/
    @Override
    public void add_goods(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        // Handles plus on a plain good. It adds one unit's price and shop money, stores num on the
        // bean and recounts the badge, then copies num to the first category good with the same
        // gid so the right list shows it. It never inserts into goodsList, so the badge counts the
        // bean only if it is already there.
        if (goodBean != null) {
            double price_add = 0.00;
            String pricr = goodBean.getGprice();
            if (!TextUtils.isEmpty(pricr)) {
                try {
                    price_add = Double.valueOf(pricr);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num + price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq + dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            goodBean.setNum(num);
            setGoodsNum();
            String gid = goodBean.getGid();
            if (listRight.size() > 0) {
                for (SJ_Goods_Cate cate : listRight) {
                    List<SJ_List_Bean.DataBean.GoodBean> goodBeans = cate.getData();
                    if (goodBeans != null && goodBeans.size() > 0) {
                        for (SJ_List_Bean.DataBean.GoodBean bean : goodBeans) {
                            // The search stops at the first gid match across all categories. Every
                            // category good must have a non-null gid, or equals throws here.
                            if (bean.getGid().equals(gid)) {
                                bean.setNum(num);
                                if (mAdapterRight != null) {
                                    mAdapterRight.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void subtract_goods(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        // Mirror of add_goods: takes one unit off both totals and stores num on the bean and on
        // the first matching category good. The cart entry is neither removed nor added here.
        if (goodBean != null) {
            double price_add = 0.00;
            String price = goodBean.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num - price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq - dhq_add;
            /** 取绝对值 **/
            double pay_money_dhq = Math.abs(pay_dhq);
            /** 格式化数字 **/
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            /** 要显示的数字 **/
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            goodBean.setNum(num);
            setGoodsNum();
            String gid = goodBean.getGid();
            if (listRight.size() > 0) {
                for (SJ_Goods_Cate cate : listRight) {
                    List<SJ_List_Bean.DataBean.GoodBean> goodBeans = cate.getData();
                    if (goodBeans != null && goodBeans.size() > 0) {
                        for (SJ_List_Bean.DataBean.GoodBean bean : goodBeans) {
                            if (bean.getGid().equals(gid)) {
                                bean.setNum(num);
                                if (mAdapterRight != null) {
                                    mAdapterRight.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void update(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        // Removes the bean from the cart with goodsList.remove(Object), refreshes the popup list
        // and the badge, and takes one unit off the totals. It then stores num on the bean and on
        // the matching category good. setGoodsNum runs before num is stored, which does not matter
        // because the removed bean is no longer counted.
        if (goodBean != null) {
            goodsList.remove(goodBean);
            if (car_adapter != null) {
                car_adapter.setData(goodsList);
                car_adapter.notifyDataSetChanged();
            }
            setGoodsNum();
            double price_add = 0.00;
            String price = goodBean.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num - price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0.00;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null")
                    && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq = pay_dhq - dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            setMoney(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            goodBean.setNum(num);
            String gid = goodBean.getGid();
            if (listRight.size() > 0) {
                for (SJ_Goods_Cate cate : listRight) {
                    List<SJ_List_Bean.DataBean.GoodBean> goodBeans = cate.getData();
                    if (goodBeans != null && goodBeans.size() > 0) {
                        for (SJ_List_Bean.DataBean.GoodBean bean : goodBeans) {
                            if (bean.getGid().equals(gid)) {
                                bean.setNum(num);
                                if (mAdapterRight != null) {
                                    mAdapterRight.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    private void setGoodsNum() {
        // The badge shows the sum of entry counts, not the number of entries: entries of 2 and 3
        // give 5. An empty cart gives 0, which hides the badge and sends 0 to the host.
        int all_num = goodsList.size();
        if (goodsList.size() > 0) {
            all_num = 0;
            for (SJ_List_Bean.DataBean.GoodBean bean : goodsList) {
                all_num = all_num + bean.getNum();
            }
        }
        if (tx_goods_nm != null) {
            tx_goods_nm.setText("已选择：" + all_num + "件");
        }
        if (all_num > 0) {
            tx_goods_num.setVisibility(View.VISIBLE);
            tx_goods_num.setText(String.valueOf(all_num));
            if (callBack != null) {
                callBack.setGoods_num(all_num);
            }
        } else {
            tx_goods_num.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.setGoods_num(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the cart icon, the popup's clear-all row and the pay button. lin_clean_all gets
        // this listener in showPopwindow.
        switch (view.getId()) {
            case R.id.rel_car:
                //点击左下角购物车图标 展示此时的商品列表
                showPopwindow();
                break;
            case R.id.lin_clean_all:
                clean_goods_car();
                break;
            // Checkout. With no token, logout_base runs. A close status of 0 shows shop_close, and
            // an empty cart shows pay_no. Otherwise the cart is stored on sj_bean, and the pay
            // screen receives it with pay_num as money.
            case R.id.tx_pay_order:
                /** 带参数进去 **/
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    String status = sj_bean.getCloseStatus();
                    if (!TextUtils.isEmpty(status) && status.equals("0")) {
                        toast(getString(R.string.shop_close));
                        return;
                    }
                    if (sj_bean != null) {
                        if (goodsList.size() > 0) {
                            sj_bean.setGood_car(goodsList);
                            startActivity(new Intent(getActivity(), SJ_Godos_PayActivity.class)
                                    .putExtra("sj_bean", sj_bean)
                                    .putExtra("money", pay_num));
                        } else {
                            toast(getString(R.string.pay_no));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setDKMoney() {
        // Hides the discount label and sends an empty string through dk_cb.
        tx_dk.setVisibility(View.GONE);
        if (callBack != null) {
            callBack.dk_cb("");
        }
    }

    /**
     * Lets the host show or hide the popup's discount line with the given text. It does nothing
     * until showPopwindow has built the line, and it leaves is_show_discount unchanged, so a
     * rebuilt popup goes back to the broadcast's values.
     */
    public void refre_dis(boolean b, String code) {
        if (lin_discount != null) {
            if (b) {
                lin_discount.setVisibility(View.VISIBLE);
                if (tx_discount != null) {
                    tx_discount.setText(code);
                }
            } else {
                lin_discount.setVisibility(View.GONE);
            }
        }
    }

    public class MyBroCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // car_bro stores the discount flag and text, then opens the popup unless one is
            // already showing. order_bro dismisses the popup and then runs the same checkout as
            // the pay button.
            String action = intent.getAction();
            if (action.equals("car_bro")) {
                //弹出dialog
                is_show_discount = intent.getBooleanExtra("is_show_discount", false);
                txt_discount = intent.getStringExtra("txt_discount");

                // A second car_bro while the popup is open keeps the open popup. The stored flag
                // and text have already changed and apply only to the next build.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                showPopwindow();

            } else if (action.equals("order_bro")) {
                /** 带参数进去 **/
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    String status = sj_bean.getCloseStatus();
                    if (!TextUtils.isEmpty(status) && status.equals("0")) {
                        toast(getString(R.string.shop_close));
                        return;
                    }
                    if (sj_bean != null) {
                        if (goodsList.size() > 0) {
                            sj_bean.setGood_car(goodsList);
                            startActivity(new Intent(getActivity(),
                                    SJ_Godos_PayActivity.class)
                                    .putExtra("sj_bean", sj_bean)
                                    .putExtra("money", pay_num));
                        } else {
                            toast(getString(R.string.pay_no));
                        }
                    }
                }
            }
        }
    }

    private void showPopwindow() {
        // Inflates a new popup on every call, binding the cart list, discount line and count label
        // to goodsList and the stored discount state.
        contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.goods_car_dialog, null);
        lin_discount = contentView.findViewById(R.id.lin_discount);
        tx_discount = contentView.findViewById(R.id.tx_discount);
        if (is_show_discount) {
            lin_discount.setVisibility(View.VISIBLE);
            tx_discount.setText(txt_discount);
        } else {
            lin_discount.setVisibility(View.GONE);
        }
        listview = contentView.findViewById(R.id.listview);
        car_adapter = new ShowCarAdapter(getActivity(), goodsList);
        car_adapter.setCallBack(this);
        listview.setAdapter(car_adapter);
        tx_goods_nm = contentView.findViewById(R.id.tx_goods_nm);
        // Runs after tx_goods_nm is found, so the new popup shows the current count at once.
        setGoodsNum();
        LinearLayout lin_clean_all = contentView.findViewById(R.id.lin_clean_all);
        lin_clean_all.setOnClickListener(this);
        // The popup is focusable, has a non-null background and accepts outside touches, which
        // lets a tap outside it close it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.
                WRAP_CONTENT);
        //设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        // Shown at the bottom, raised by the bottom bar's height plus bar_height. A 150 px bar and
        // a 126 px navigation bar put its lower edge 276 px above the bottom of the window.
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        //显示PopupWindow
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, bottom_rel.getHeight()
                + bar_height);
    }

    /**
     * Until the host calls this, every callBack call in this fragment is skipped.
     */
    public void setPopuCallBack(PopuCallBack back) {
        callBack = back;
    }

    /**
     * Host-side hooks. dk_cb gets the discount text, empty when there is none. money_cb gets the
     * formatted totals and the rate. setGoods_num gets the badge count. scrollToTop is called from
     * roll_add before each add.
     */
    public interface PopuCallBack {
        void dk_cb(String dk);

        void money_cb(String num, String dhq_num, String rate);

        void setGoods_num(int num);

        /**
         * 点击加号 回调置顶
         **/
        void scrollToTop();
    }
}

/*
 * Builds and shows drop-down PopupWindows for picking a fuel type, an ordering or distance option,
 * a brand, or an entry from a caller-supplied string list. Each pick writes the chosen label into
 * the caller's TextView and reports it through a static listener. Every show method follows the
 * same path: return early if its own window is already showing, inflate a layout, fill one or more
 * grids with adapters given the TextView's current text, wire item clicks, then create a
 * full-width window of the caller's height anchored below the given view. The click handlers
 * dismiss the window through its static field, which is assigned just before the window is shown.
 * The methods come in four pairs, a plain one and a _frag one, which differ only in the window
 * field and listener field they use.
 */
package com.zennoria.yzjapplication.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Oil_Locat_Adapter;
import com.zennoria.yzjapplication.adapter.Oil_Order_Adapter;
import com.zennoria.yzjapplication.adapter.Oil_brand_Adapter;
import com.zennoria.yzjapplication.bean.OilType_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.gas_station.Oil_Type_Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so callers use it without an instance, and every caller shares the same
 * windows and listeners.
 */
public class PopuWindow_oil_Util {

    /**
     * Kept so a second call while this popup is visible returns early, and so the grid click
     * handlers can dismiss it.
     */
    private static PopupWindow popupWindow_oil_type;
    /**
     * Window for the ordering and distance popup; its handlers dismiss it only on a final choice.
     */
    private static PopupWindow popupWindow_locat;
    /**
     * Window for the brand popup, read by its click handler to dismiss it.
     */
    private static PopupWindow popupWindow_brand;
    /**
     * Window for the plain string-list popup whose taps go to callBack_charge.
     */
    private static PopupWindow popupWindow_charge;
    /**
     * Window for the _frag string-list popup; separate from popupWindow_charge, so both can be
     * open at once.
     */
    private static PopupWindow popupWindow_charge_frag;


    @SuppressLint("ResourceAsColor")
    public static void showPopuWindow_Tab(final Context context, View view, final TextView tx_view, final List<OilType_Bean.DataBean.TypeBean> typeBeans, int height) {
        // Re-entry guard: tapping the anchor while the popup is up does not stack a second window.
        // Once it is dismissed, the next call builds a fresh layout and window and overwrites this
        // field.
        if (popupWindow_oil_type != null && popupWindow_oil_type.isShowing()) {
            return;
        }

        // Inflated with a null parent, so the root's layout_ attributes get no parent to apply to;
        // the PopupWindow constructor below sets the size instead.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_type_lay, null);
        //  加油类型gridview
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);
        // lin_2 and lin_3 are only ever made VISIBLE in this method; with fewer than two or three
        // type groups they keep whatever visibility the inflated layout gives them.
        LinearLayout lin_2 = layout.findViewById(R.id.lin_2);
        MyGridview gridview_2 = layout.findViewById(R.id.gridview_2);

        LinearLayout lin_3 = layout.findViewById(R.id.lin_3);
        MyGridview gridview_3 = layout.findViewById(R.id.gridview_3);

        // Headers for at most three type groups; any groups after the third in typeBeans are not
        // shown.
        TextView tx_1 = layout.findViewById(R.id.tx_1);
        TextView tx_2 = layout.findViewById(R.id.tx_2);
        TextView tx_3 = layout.findViewById(R.id.tx_3);

        // Text currently shown by the caller's TextView; the same string goes to every grid's
        // adapter along with its items.
        String sel_code = tx_view.getText().toString();

        // Runs with no size check, so typeBeans must hold at least one group; an empty list throws
        // IndexOutOfBoundsException here, before any window is created.
        OilType_Bean.DataBean.TypeBean typeBean_1 = typeBeans.get(0);//第一个竖排
        tx_1.setText(typeBean_1.getName());
        final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans = typeBean_1.getList();
        // A null or empty item list leaves this grid with no adapter and no click listener, so the
        // group shows only its header.
        if (listBeans != null && listBeans.size() > 0) {
            Oil_Type_Adapter adapter_1 = new Oil_Type_Adapter(context, listBeans, sel_code);
            gridview_1.setAdapter(adapter_1);
            gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same list the adapter was built from, so the tapped
                    // cell and the bean line up.
                    OilType_Bean.DataBean.TypeBean.ListBean bean = listBeans.get(i);
                    view.setSelected(true);
                    tx_view.setText(bean.getName());
                    // The static field is assigned near the end of this method, before
                    // showAsDropDown, so by the time a cell can be tapped it refers to this popup.
                    popupWindow_oil_type.dismiss();
                    if (callBack != null) {
                        // The no-argument overload carries no data; the receiver learns the chosen
                        // type by reading tx_view, which was updated just above.
                        callBack.oilSel();
                    }
                }
            });
        }


        // Example: with two groups, lin_2 is shown and filled, the next block is skipped, and
        // lin_3 stays as inflated.
        if (typeBeans.size() >= 2) {
            lin_2.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_2 = typeBeans.get(1);//第二个竖排
            tx_2.setText(typeBean_2.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_2 = typeBean_2.getList();
            if (listBeans_2 != null && listBeans_2.size() > 0) {
                Oil_Type_Adapter adapter_2 = new Oil_Type_Adapter(context, listBeans_2, sel_code);
                gridview_2.setAdapter(adapter_2);
                gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        OilType_Bean.DataBean.TypeBean.ListBean bean_2 = listBeans_2.get(i);
                        view.setSelected(true);
                        tx_view.setText(bean_2.getName());
                        popupWindow_oil_type.dismiss();
                        if (callBack != null) {
                            callBack.oilSel();
                        }
                    }
                });
            }
        }

        // Same steps as the second group, using the third grid and header.
        if (typeBeans.size() >= 3) {
            lin_3.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_3 = typeBeans.get(2);//第三个竖排
            tx_3.setText(typeBean_3.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_3 = typeBean_3.getList();
            if (listBeans_3 != null && listBeans_3.size() > 0) {
                Oil_Type_Adapter adapter_3 = new Oil_Type_Adapter(context, listBeans_3, sel_code);
                gridview_3.setAdapter(adapter_3);
                gridview_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        OilType_Bean.DataBean.TypeBean.ListBean bean_3 = listBeans_3.get(i);
                        view.setSelected(true);
                        tx_view.setText(bean_3.getName());
                        popupWindow_oil_type.dismiss();
                        if (callBack != null) {
                            callBack.oilSel();
                        }
                    }
                });
            }
        }

        // Width fills the parent; height comes straight from the caller in pixels.
        popupWindow_oil_type = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        // A focusable window takes key input, so the back key closes it before it reaches the
        // window underneath.
        popupWindow_oil_type.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_oil_type.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_oil_type.showAsDropDown(view);

    }


    /**
     * Shows three fixed ordering options. Picking the third reveals a second grid of distances
     * instead of closing, and the popup then closes only when a distance is tapped.
     */
    @SuppressLint("ResourceAsColor")
    public static void showPopuWindow_Locat(final Context context, View view, final TextView tx_view, int height) {
        if (popupWindow_locat != null && popupWindow_locat.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_new_lay, null);
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);
        MyGridview gridview_2 = layout.findViewById(R.id.gridview_2);

        String sel_code = tx_view.getText().toString();
        // The distance grid opens already visible when the TextView shows the third option, so
        // reopening after a distance pick returns to that state; any other text, including an
        // empty one, hides it.
        if (!TextUtils.isEmpty(sel_code) && sel_code.equals(context.getString(R.string.oil_order_3))) {
            gridview_2.setVisibility(View.VISIBLE);
        } else {
            gridview_2.setVisibility(View.GONE);
        }

        // The order of these three labels fixes which position i maps to which option in the click
        // handler below.
        final List<String> strList = new ArrayList<>();
        strList.add(context.getString(R.string.oil_order_1));
        strList.add(context.getString(R.string.oil_order_2));
        strList.add(context.getString(R.string.oil_order_3));
        final List<String> locat_List = new ArrayList<>();
        // Distances are kept as strings and passed to the listener unchanged; for example, tapping
        // the second cell sends "100".
        locat_List.add("50");
        locat_List.add("100");
        final Oil_Order_Adapter adapter = new Oil_Order_Adapter(context, strList, sel_code);
        gridview_1.setAdapter(adapter);

        // This adapter gets no current selection string, unlike the ordering adapter above.
        Oil_Locat_Adapter adapter_locat = new Oil_Locat_Adapter(context, locat_List);
        gridview_2.setAdapter(adapter_locat);
        gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//点击定位
                view.setSelected(true);
                // Whichever distance was tapped, the TextView gets the third option's label, not
                // the distance; the distance only travels through the callback.
                tx_view.setText(context.getString(R.string.oil_order_3));
                popupWindow_locat.dismiss();
                String dis = locat_List.get(i);

                if (callBack != null) {
                    callBack.oilSel(dis);
                }
            }
        });

        //设置item点击事件
        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped label goes to the adapter's refre_view on every tap, including the
                // third option, which keeps the window open.
                adapter.refre_view(strList.get(i));

                // Matching is by label text, so this compares the tapped string with the third
                // resource string, not positions.
                if (strList.get(i).equals(context.getString(R.string.oil_order_3))) {
                    gridview_2.setVisibility(View.VISIBLE);
                } else {
                    gridview_2.setVisibility(View.GONE);
                    // Options one and two close at once and fire the no-argument callback, the
                    // same overload the type popup uses, so the receiver has to tell them apart by
                    // reading tx_view.
                    tx_view.setText(strList.get(i));
                    popupWindow_locat.dismiss();
                    if (callBack != null) {
                        callBack.oilSel();
                    }
                }
            }
        });


        popupWindow_locat = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow_locat.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_locat.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_locat.showAsDropDown(view);

    }


    /**
     * Lists brands in one grid; a tap writes the brand name into the TextView and reports the
     * brand's numeric id.
     */
    public static void showPopuWindow_Brand(final Context context, View view, final TextView tx_view
            , final List<OilType_Bean.DataBean.BrandBean> brandBeans, int height) {
        if (popupWindow_brand != null && popupWindow_brand.isShowing()) {
            return;
        }

        // Uses the single-grid layout oil_locat_lay, which the two string-list popups also
        // inflate.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_lay, null);
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);

        String sel_code = tx_view.getText().toString();

        final Oil_brand_Adapter adapter = new Oil_brand_Adapter(context, brandBeans, sel_code);
        gridview_1.setAdapter(adapter);


        //设置item点击事件
        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                view.setSelected(true);
                // Position i is looked up in brandBeans itself, the list handed to the adapter.
                OilType_Bean.DataBean.BrandBean brandBean = brandBeans.get(i);
                // A null entry still marks the cell selected but leaves the popup open and fires
                // no callback.
                if (brandBean != null) {
                    int id = brandBean.getId();
                    String name = brandBean.getName();
                    tx_view.setText(name);
                    popupWindow_brand.dismiss();
                    if (callBack != null) {
                        // Only the id reaches the listener; the name is shown in tx_view and
                        // nowhere else.
                        callBack.oilSel(id);
                    }
                }
            }
        });


        popupWindow_brand = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow_brand.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_brand.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_brand.showAsDropDown(view);

    }


    /**
     * One listener serves all three plain popups, and Java picks the overload by argument type:
     * String for a distance, int for a brand id, none for a type or for the first two ordering
     * options.
     */
    public interface Oil_Sel_callBack {
        void oilSel(String dis);//获取位置

        void oilSel(int id);//获取品牌id

        void oilSel();//获取类型
    }

    /**
     * Public and static, so it holds one listener at a time for every caller and stays set until
     * replaced.
     */
    public static Oil_Sel_callBack callBack;

    /**
     * One of four setCallBack overloads told apart by parameter type; a bare null argument does
     * not compile without a cast, because all four would match.
     */
    public static void setCallBack(Oil_Sel_callBack back) {
        callBack = back;
    }


    //Fragment部分
    private static PopupWindow popupWindow_oil_type_frag;
    /**
     * The _Frag methods repeat the plain ones step for step but keep their own windows, so an open
     * plain popup does not stop the _Frag popup of the same kind from opening.
     */
    private static PopupWindow popupWindow_locat_frag;
    private static PopupWindow popupWindow_brand_frag;

    /**
     * Same flow as showPopuWindow_Tab, including the need for a non-empty typeBeans, but dismisses
     * popupWindow_oil_type_frag and reports to callBack_frag.
     */
    @SuppressLint("ResourceAsColor")
    public static void showPopuWindow_Tab_Frag(final Context context, View view, final TextView tx_view, final List<OilType_Bean.DataBean.TypeBean> typeBeans, int height) {
        if (popupWindow_oil_type_frag != null && popupWindow_oil_type_frag.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_type_lay, null);
        //  加油类型gridview
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);
        LinearLayout lin_2 = layout.findViewById(R.id.lin_2);
        MyGridview gridview_2 = layout.findViewById(R.id.gridview_2);

        LinearLayout lin_3 = layout.findViewById(R.id.lin_3);
        MyGridview gridview_3 = layout.findViewById(R.id.gridview_3);

        TextView tx_1 = layout.findViewById(R.id.tx_1);
        TextView tx_2 = layout.findViewById(R.id.tx_2);
        TextView tx_3 = layout.findViewById(R.id.tx_3);

        String sel_code = tx_view.getText().toString();

        // As in the plain version, this throws IndexOutOfBoundsException if typeBeans is empty.
        OilType_Bean.DataBean.TypeBean typeBean_1 = typeBeans.get(0);//第一个竖排
        tx_1.setText(typeBean_1.getName());
        final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans = typeBean_1.getList();
        if (listBeans != null && listBeans.size() > 0) {
            Oil_Type_Adapter adapter_1 = new Oil_Type_Adapter(context, listBeans, sel_code);
            gridview_1.setAdapter(adapter_1);
            gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    OilType_Bean.DataBean.TypeBean.ListBean bean = listBeans.get(i);
                    view.setSelected(true);
                    tx_view.setText(bean.getName());
                    // Dismisses the _frag window, assigned before showAsDropDown below.
                    popupWindow_oil_type_frag.dismiss();
                    if (callBack_frag != null) {
                        callBack_frag.oilSel();
                    }
                }
            });
        }


        // Groups after the first are shown only when present, as in the plain version.
        if (typeBeans.size() >= 2) {
            lin_2.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_2 = typeBeans.get(1);//第二个竖排
            tx_2.setText(typeBean_2.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_2 = typeBean_2.getList();
            if (listBeans_2 != null && listBeans_2.size() > 0) {
                Oil_Type_Adapter adapter_2 = new Oil_Type_Adapter(context, listBeans_2, sel_code);
                gridview_2.setAdapter(adapter_2);
                gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        OilType_Bean.DataBean.TypeBean.ListBean bean_2 = listBeans_2.get(i);
                        view.setSelected(true);
                        tx_view.setText(bean_2.getName());
                        popupWindow_oil_type_frag.dismiss();
                        if (callBack_frag != null) {
                            callBack_frag.oilSel();
                        }
                    }
                });
            }
        }

        if (typeBeans.size() >= 3) {
            lin_3.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_3 = typeBeans.get(2);//第三个竖排
            tx_3.setText(typeBean_3.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_3 = typeBean_3.getList();
            if (listBeans_3 != null && listBeans_3.size() > 0) {
                Oil_Type_Adapter adapter_3 = new Oil_Type_Adapter(context, listBeans_3, sel_code);
                gridview_3.setAdapter(adapter_3);
                gridview_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        OilType_Bean.DataBean.TypeBean.ListBean bean_3 = listBeans_3.get(i);
                        view.setSelected(true);
                        tx_view.setText(bean_3.getName());
                        popupWindow_oil_type_frag.dismiss();
                        if (callBack_frag != null) {
                            callBack_frag.oilSel();
                        }
                    }
                });
            }
        }

        // Created after all listeners are wired, and shown only after being stored, so the
        // handlers above find it set.
        popupWindow_oil_type_frag = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow_oil_type_frag.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_oil_type_frag.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_oil_type_frag.showAsDropDown(view);

    }


    /**
     * Same three-option flow as showPopuWindow_Locat, with its own window and callBack_frag.
     */
    @SuppressLint("ResourceAsColor")
    public static void showPopuWindow_Locat_Frag(final Context context, View view, final TextView tx_view, int height) {
        if (popupWindow_locat_frag != null && popupWindow_locat_frag.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_new_lay, null);
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);
        MyGridview gridview_2 = layout.findViewById(R.id.gridview_2);

        String sel_code = tx_view.getText().toString();

        // Reopens with the distance grid visible only when the TextView already shows the third
        // option.
        if (!TextUtils.isEmpty(sel_code) && sel_code.equals(context.getString(R.string.oil_order_3))) {
            gridview_2.setVisibility(View.VISIBLE);
        } else {
            gridview_2.setVisibility(View.GONE);
        }

        final List<String> strList = new ArrayList<>();
        strList.add(context.getString(R.string.oil_order_1));
        strList.add(context.getString(R.string.oil_order_2));
        strList.add(context.getString(R.string.oil_order_3));
        final List<String> locat_List = new ArrayList<>();
        locat_List.add("50");
        locat_List.add("100");
        final Oil_Order_Adapter adapter = new Oil_Order_Adapter(context, strList, sel_code);
        gridview_1.setAdapter(adapter);

        Oil_Locat_Adapter adapter_locat = new Oil_Locat_Adapter(context, locat_List);
        gridview_2.setAdapter(adapter_locat);
        gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//点击定位
                view.setSelected(true);
                // The TextView shows the third option's label; the chosen distance string goes
                // only to callBack_frag.
                tx_view.setText(context.getString(R.string.oil_order_3));
                popupWindow_locat_frag.dismiss();
                String dis = locat_List.get(i);

                if (callBack_frag != null) {
                    callBack_frag.oilSel(dis);
                }
            }
        });

        //设置item点击事件
        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every tap passes the tapped label to refre_view, even when the popup stays open.
                adapter.refre_view(strList.get(i));

                // Choosing the third option only reveals the distances; nothing is written or
                // reported yet.
                if (strList.get(i).equals(context.getString(R.string.oil_order_3))) {
                    gridview_2.setVisibility(View.VISIBLE);
                } else {
                    gridview_2.setVisibility(View.GONE);
                    tx_view.setText(strList.get(i));
                    popupWindow_locat_frag.dismiss();
                    if (callBack_frag != null) {
                        callBack_frag.oilSel();
                    }
                }
            }
        });


        popupWindow_locat_frag = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow_locat_frag.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_locat_frag.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_locat_frag.showAsDropDown(view);

    }


    /**
     * Same as showPopuWindow_Brand, with its own window and listener field.
     */
    public static void showPopuWindow_Brand_Frag(final Context context, View view, final TextView tx_view
            , final List<OilType_Bean.DataBean.BrandBean> brandBeans, int height) {
        if (popupWindow_brand_frag != null && popupWindow_brand_frag.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_lay, null);
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);

        String sel_code = tx_view.getText().toString();

        final Oil_brand_Adapter adapter = new Oil_brand_Adapter(context, brandBeans, sel_code);
        gridview_1.setAdapter(adapter);


        //设置item点击事件
        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                view.setSelected(true);
                OilType_Bean.DataBean.BrandBean brandBean = brandBeans.get(i);
                // A null brand entry leaves this popup open and reports nothing.
                if (brandBean != null) {
                    int id = brandBean.getId();
                    String name = brandBean.getName();
                    tx_view.setText(name);
                    popupWindow_brand_frag.dismiss();
                    if (callBack_frag != null) {
                        callBack_frag.oilSel(id);
                    }
                }
            }
        });


        popupWindow_brand_frag = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow_brand_frag.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_brand_frag.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_brand_frag.showAsDropDown(view);

    }


    /**
     * Declared apart from Oil_Sel_callBack so setCallBack can route to callBack_frag by argument
     * type alone.
     */
    public interface Oil_Sel_callBack_Frag {
        void oilSel(String dis);//获取位置

        void oilSel(int id);//获取品牌id

        void oilSel();//获取类型
    }

    /**
     * Shared static listener for the three _Frag popups; replaced by each later setCallBack with
     * this type.
     */
    public static Oil_Sel_callBack_Frag callBack_frag;

    /**
     * Overload picked when the argument's static type is Oil_Sel_callBack_Frag.
     */
    public static void setCallBack(Oil_Sel_callBack_Frag back) {
        callBack_frag = back;
    }

    /**
     * Single-grid picker over caller-supplied labels; flag b picks which callback method a tap
     * fires, charge_Sel_dis when true and charge_Sel_type when false.
     */
    public static void showPopuWindow_charge(final Context context, View view, final TextView tx_view
            , final List<String> strList, int height, final boolean b) {
        if (popupWindow_charge != null && popupWindow_charge.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_lay, null);
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);

        String sel_code = tx_view.getText().toString();

        // Same adapter class as the ordering grid in the location popup, here fed the caller's
        // list.
        final Oil_Order_Adapter adapter = new Oil_Order_Adapter(context, strList, sel_code);
        gridview_1.setAdapter(adapter);


        //设置item点击事件
        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                view.setSelected(true);
                // Neither callback method carries the label, so the receiver reads tx_view to
                // learn the choice.
                tx_view.setText(strList.get(i));
                popupWindow_charge.dismiss();
                if (callBack_charge != null) {
                    // b is captured when the popup is built; a popup opened with b true reports
                    // every tap through charge_Sel_dis, whichever label was chosen.
                    if (b) {
                        callBack_charge.charge_Sel_dis();
                    } else {
                        callBack_charge.charge_Sel_type();
                    }
                }

            }
        });


        popupWindow_charge = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow_charge.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_charge.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_charge.showAsDropDown(view);

    }

    /**
     * Both methods take no arguments; which one fires depends only on the flag passed to
     * showPopuWindow_charge.
     */
    public interface Charge_Sel_callBack {
        void charge_Sel_dis();

        void charge_Sel_type();
    }

    /**
     * Static, single listener for showPopuWindow_charge; null means taps only update the TextView
     * and close the popup.
     */
    public static Charge_Sel_callBack callBack_charge;

    public static void setCallBack(Charge_Sel_callBack back) {
        callBack_charge = back;
    }

    /**
     * Same as showPopuWindow_charge, with its own window and callBack_charge_frag.
     */
    public static void showPopuWindow_charge_frag(final Context context, View view, final TextView tx_view
            , final List<String> strList, int height, final boolean b) {
        if (popupWindow_charge_frag != null && popupWindow_charge_frag.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_lay, null);
        MyGridview gridview_1 = layout.findViewById(R.id.gridview_1);

        String sel_code = tx_view.getText().toString();

        final Oil_Order_Adapter adapter = new Oil_Order_Adapter(context, strList, sel_code);
        gridview_1.setAdapter(adapter);


        //设置item点击事件
        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                view.setSelected(true);
                tx_view.setText(strList.get(i));
                // Dismisses popupWindow_charge_frag, which was stored before the window was shown.
                popupWindow_charge_frag.dismiss();
                if (callBack_charge_frag != null) {
                    // The flag captured at build time picks the method, as in the plain version.
                    if (b) {
                        callBack_charge_frag.charge_Sel_dis();
                    } else {
                        callBack_charge_frag.charge_Sel_type();
                    }
                }

            }
        });


        popupWindow_charge_frag = new PopupWindow(layout
                , ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow_charge_frag.setFocusable(true);
        // 设置背景 必输设置，否则点击外部不会消失
        popupWindow_charge_frag.setBackgroundDrawable(new BitmapDrawable());
        // 设置显示的位置
        popupWindow_charge_frag.showAsDropDown(view);

    }

    /**
     * Same two methods as Charge_Sel_callBack, declared separately so setCallBack can pick this
     * field by argument type.
     */
    public interface Charge_Frag_callBack {
        void charge_Sel_dis();

        void charge_Sel_type();
    }

    /**
     * Static listener for showPopuWindow_charge_frag, replaced by each later setCallBack with this
     * type.
     */
    public static Charge_Frag_callBack callBack_charge_frag;

    /**
     * Overload picked when the argument's static type is Charge_Frag_callBack.
     */
    public static void setCallBack(Charge_Frag_callBack back) {
        callBack_charge_frag = back;
    }

}

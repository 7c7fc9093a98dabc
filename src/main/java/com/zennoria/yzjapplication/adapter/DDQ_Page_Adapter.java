/*
 * Pages a list of fragments and builds a custom tab view for each page from the matching DDQ_Bean
 * round. Page count and page content come only from fragList, while getTabView indexes op_list by
 * the same position, so the two lists must line up one to one. Every page title is empty, and the
 * time and status labels live in the view that getTabView inflates.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.DDQ_Bean;

import java.util.List;

public class DDQ_Page_Adapter extends FragmentPagerAdapter {
    private  Context context;
    private List<Fragment> fragList;
    private List<DDQ_Bean.DataBean.RoundsListBean> op_list;

    public DDQ_Page_Adapter(FragmentManager fm, List<DDQ_Bean.DataBean.RoundsListBean>
            roundsListBeans, List<Fragment> fragList, Context context) {
        super(fm);
        op_list=roundsListBeans;
        this.fragList=fragList;
        this.context=context;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragList.get(position);
    }

    @Override
    public int getCount() {
        // The count follows fragList alone, so op_list needs at least as many entries before
        // getTabView is called for every page.
        return  fragList.size();
    }

    public  View getTabView(int position){
        // The view is inflated with a null parent, so it has no layout parameters until the caller
        // attaches it.
        View view= LayoutInflater.from(context).inflate(R.layout.item_header,null);
        TextView time=view.findViewById(R.id.time);
        TextView status=view.findViewById(R.id.status);
        DDQ_Bean.DataBean.RoundsListBean bean=op_list.get(position);
        if (bean!=null){
            String ddq_time=bean.getDdqTime();
            String ddq_status=bean.getStatus();
            // Same time extraction as DDQ_GridviewAdapter: take the part after the first space and
            // cut it to five characters, so "x 09:30:00" becomes "09:30".
            if (!TextUtils.isEmpty(ddq_time)){
                if (ddq_time.contains(" ")){
                   String[] arr= ddq_time.split(" ");
                    if (arr.length>1){
                        String time_sel=arr[1];
                        if (!TextUtils.isEmpty(time_sel)){
                            String new_time=time_sel.substring(0,5);
                            time.setText(new_time);
                        }
                    }

                }

            }
            if (!TextUtils.isEmpty(ddq_status)){
                // Status "1" gets red text on the ddq_w_bg background; "0" and any other non-empty
                // status get white text with no background and differ only in their label string.
                if (ddq_status.equals("0")){
                    status.setText(context.getString(R.string.ddq_1));
                    status.setTextColor(context.getResources().getColor(R.color.white));
                    status.setBackground(null);
                }else if (ddq_status.equals("1")){
                    status.setText(context.getString(R.string.ddq_2));
                    status.setTextColor(context.getResources().getColor(R.color.red3));
                    status.setBackgroundResource(R.drawable.ddq_w_bg);
                }else {
                    status.setText(context.getString(R.string.ddq_3));
                    status.setTextColor(context.getResources().getColor(R.color.white));
                    status.setBackground(null);
                }

            }
        }
        return  view;
    }
}

/*
 * Draws a contact picker list grouped by sort key, showing a letter header above the first contact
 * of each group and a selection icon for each contact. letterIndex is expected to map every
 * section in lists to its first position. setData and ser_Data supply two pairs of lists: names in
 * name_list_sel show the ic_unchecked_p marker and ignore taps, while names in name_list show as
 * added. Tapping the icon either asks PhoneSel to choose among several numbers or reports an add
 * or removal by position, subject to the all_Size/allow_size limit. This adapter only changes
 * icons; the owner keeps the lists and counts up to date.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.tools.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Add_Phone_Adapter extends BaseAdapter {
    /**
     * addPhone and cutPhone receive the list position of the tapped contact; setPhone receives
     * every number of a contact that has more than one, along with its name.
     */
    public interface PhoneSel {
        void addPhone(int pos);

        void cutPhone(int pos);

        void setPhone(List<String> numerosOrAddresses, String name);
    }

    private Context mcontact;
    private List<Contact> lists;
    private Map<String, Integer> letterIndex;//存储分组第一次出现的数据标记
    private PhoneSel honeSel_callback;
    /**
     * Set true by ser_Data and false by setData.
     */
    private boolean isSer = false;

    /**
     * 构造函数
     */
    public Add_Phone_Adapter(Context context, List<Contact> list, Map<String, Integer> indexer) {
        this.mcontact = context;
        this.lists = list;
        this.letterIndex = indexer;
    }

    public void setCallBack(PhoneSel callBack) {
        this.honeSel_callback = callBack;
    }

    private int all_Size;//所有添加的数量
    /**
     * Example: with allow_size 5 and all_Size 5, a new add is refused. This adapter never changes
     * all_Size itself, so the owner passes an updated count through setData or ser_Data.
     */
    private int allow_size = -1;//可添加的数量 -1不限制

    /**
     * Sets only phone_list and name_list, leaving the _sel lists as they were, and calls no
     * notifyDataSetChanged.
     */
    public void setData(List<String> phone_li, List<String> name_li, int all_Size, int allow) {
        this.phone_list = phone_li;
        this.name_list = name_li;
        this.isSer = false;
        this.all_Size = all_Size;
        this.allow_size = allow;
    }

    /**
     * Sets only the _sel lists; the limit values are overwritten the same way as in setData.
     */
    public void ser_Data(List<String> phone_li, List<String> name_li, int all_Size, int allow) {
        this.phone_list_sel = phone_li;
        this.name_list_sel = name_li;
        this.isSer = true;
        this.all_Size = all_Size;
        this.allow_size = allow;
    }

    /**
     * These fields hold the caller's list objects after setData or ser_Data, so later changes the
     * caller makes to those lists show up here.
     */
    private List<String> phone_list = new ArrayList<>();
    private List<String> name_list = new ArrayList<>();
    private List<String> phone_list_sel = new ArrayList<>();
    private List<String> name_list_sel = new ArrayList<>();

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ViewHolder holder1;
        // A reused row brings its cached holder in its tag; only a new row is inflated and has its
        // views looked up.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root layout params from add_cell are not
            // applied.
            convertView = LayoutInflater.from(mcontact).inflate(R.layout.add_cell, null);
            holder = new ViewHolder();
            holder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.name_title = (TextView) convertView.findViewById(R.id.name_title);
            holder.separator = (TextView) convertView.findViewById(R.id.separator);
            holder.contact_num = (TextView) convertView.findViewById(R.id.contact_num);
            holder.contact_icon = (ImageView) convertView.findViewById(R.id.contact_icon);
            holder.add = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        }

        final Contact contact = lists.get(position);
        // holder1 is a final copy so the click listener can reach this row's icon.
        holder1 = holder;
        if (contact != null) {
            holder.contact_name.setText(contact.name);
            holder.name_title.setText(contact.name_title);
            holder.contact_num.setText(contact.num);
            //获取section公共字段
            String sort_key = contact.sort_key;
            //将Section作为显示在每段item开头，如A,B,C......
            String section = "@".equals(sort_key) ? "#" : sort_key;
            //如果当前位置等于该分组第一次出现的位置
            if (position == letterIndex.get(section)) {
                holder.separator.setVisibility(View.VISIBLE);
                holder.separator.setText(section);
            } else {
                holder.separator.setVisibility(View.GONE);
            }

            //设置icon
            switch (contact.icon) {
                case 1:
                    holder.contact_icon.setBackgroundResource(R.drawable.icon_shape1);
                    break;
                case 2:
                    holder.contact_icon.setBackgroundResource(R.drawable.icon_shape2);
                    break;
                case 3:
                    holder.contact_icon.setBackgroundResource(R.drawable.icon_shape3);
                    break;
                case 4:
                    holder.contact_icon.setBackgroundResource(R.drawable.icon_shape4);
                    break;
                case 5:
                    holder.contact_icon.setBackgroundResource(R.drawable.icon_shape5);
                    break;
                default:
                    holder.contact_icon.setBackgroundResource(R.drawable.icon_shape3);
                    break;
            }

            // name_list_sel is checked first, so a name in both lists shows the ic_unchecked_p
            // marker.
            if (name_list_sel.contains(contact.name)) {
                holder.add.setBackgroundResource(R.mipmap.ic_unchecked_p);
            } else if (name_list.contains(contact.name)) {
                holder.add.setBackgroundResource(R.mipmap.ic_add_checked);
            } else {
                holder.add.setBackgroundResource(R.mipmap.ic_add_unchecked);
            }
            // The position is stored on the icon and read back on click as pos.
            holder.add.setTag(position);
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact is refreshed through the content resolver before its
                    // numerosOrAddresses list is read.
                    contact.refresh(mcontact.getContentResolver());
                    List<String> numerosOrAddresses = contact.numerosOrAddresses;
                    // More than one number hands the choice to setPhone; with none or one number,
                    // the contact is toggled directly by contact.num.
                    if (numerosOrAddresses != null && numerosOrAddresses.size() > 1) {
                        if (honeSel_callback != null)
                            honeSel_callback.setPhone(numerosOrAddresses, contact.name);
                    } else {
                        if (name_list_sel.contains(contact.name)) {
                            return;
                        }
                        int pos = (int) holder1.add.getTag();
                        // On a tap, whether a contact counts as added is judged by its number in
                        // phone_list, while the icon at bind time uses its name in name_list.
                        if (phone_list.contains(contact.num)) {//取消
                            if (honeSel_callback != null) {
                                honeSel_callback.cutPhone(pos);
                                // The icon changes only when a callback is set; the lists
                                // themselves are not touched here.
                                holder1.add.setBackgroundResource(R.mipmap.ic_add_unchecked);
                            }
                        } else {//添加
                            // A negative allow_size disables the limit; otherwise the add is
                            // refused once all_Size reaches it, for example allow 3 with 3 already
                            // added.
                            if (allow_size >= 0 && all_Size >= allow_size) {
                                Toast.makeText(mcontact, "添加的联系人数已达上限...", Toast.LENGTH_SHORT).show();
                            }else{
                                if (honeSel_callback != null) {
                                    honeSel_callback.addPhone(pos);
                                    holder1.add.setBackgroundResource(R.mipmap.ic_add_checked);
                                }
                            }

                        }
                    }
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        TextView separator;
        TextView name_title;
        TextView contact_name;
        TextView contact_num;
        ImageView contact_icon;
        ImageView add;
    }

}

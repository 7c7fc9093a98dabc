/*
 * Shows a contact list grouped by a sort key, with a header above the first row of each group,
 * plus the contact's name, a title, a number and a coloured icon shape. The contact list and the
 * map from group key to first row index are passed in by reference, and this class never changes
 * them. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.tools.Contact;

import java.util.List;
import java.util.Map;

public class ContactsListAdapter extends BaseAdapter {
    private List<Contact> lists;
    private Context contact;
    /**
     * Maps each group key to the position of the group's first row, for example {"A": 0, "B": 3}.
     */
    private Map<String, Integer> letterIndex;

    public ContactsListAdapter(Context contact, List<Contact> lists, Map<String, Integer> letterIndex) {
        this.contact = contact;
        this.lists = lists;
        this.letterIndex = letterIndex;
    }

    private class ViewHolder {
        TextView name_title, contact_name, contact_num, separator;
        ImageView contact_icon;
    }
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

        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag; a new row is inflated and its
        // views are looked up once.
        if (convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView= LayoutInflater.from(contact).inflate(R.layout.contacts_cell,null);
            viewHolder=new ViewHolder();
            viewHolder.contact_name=(TextView)convertView.findViewById(R.id.contact_name);
            viewHolder.name_title=(TextView)convertView.findViewById(R.id.name_title);
            viewHolder.separator=(TextView)convertView.findViewById(R.id.separator);
            viewHolder.contact_num=(TextView)convertView.findViewById(R.id.contact_num);
            viewHolder.contact_icon=(ImageView)convertView.findViewById(R.id.contact_icon);
            convertView.setTag(viewHolder);
        }

        // This local Contact hides the field of the same name, which holds the Context.
        Contact contact =lists.get(position);

        viewHolder.contact_name.setText(contact.name);
        viewHolder.name_title.setText(contact.name_title);
        viewHolder.contact_num.setText(contact.num);

        String end_name;
        // Contacts keyed "@" are shown and looked up under "#", so the map must use "#" for that
        // group.
        if ("@".equals(contact.sort_key)) {
            end_name = "#";
        } else {
            end_name = contact.sort_key;
        }

        // If end_name has no entry, letterIndex.get returns null and unboxing throws
        // NullPointerException. The Integer is unboxed first, so the comparison is by value.
        if (position == letterIndex.get(end_name)) {
            // With the map {"A": 0, "B": 3}, row 3 keyed "B" shows the header "B", while row 4
            // keyed "B" hides it.
            viewHolder.separator.setVisibility(View.VISIBLE);
            viewHolder.separator.setText(end_name);
        } else {
            viewHolder.separator.setVisibility(View.GONE);
        }

        // Icon values 1 to 5 each pick their own shape; any other value falls back to the same
        // shape as 3.
        switch (contact.icon) {
            case 1:
                viewHolder.contact_icon.setBackgroundResource(R.drawable.icon_shape1);
                break;
            case 2:
                viewHolder.contact_icon.setBackgroundResource(R.drawable.icon_shape2);
                break;
            case 3:
                viewHolder.contact_icon.setBackgroundResource(R.drawable.icon_shape3);
                break;
            case 4:
                viewHolder.contact_icon.setBackgroundResource(R.drawable.icon_shape4);
                break;
            case 5:
                viewHolder.contact_icon.setBackgroundResource(R.drawable.icon_shape5);
                break;
            default:
                viewHolder.contact_icon.setBackgroundResource(R.drawable.icon_shape3);
                break;
        }

        return convertView;
    }




}

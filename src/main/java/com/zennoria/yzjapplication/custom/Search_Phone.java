/*
 * An EditText that filters a contact list as the user types and passes the matches to
 * Attention_activity.search. Both setters need to be called first. Without the activity no search
 * runs, and with a null or empty list search returns without calling back.
 */
package com.zennoria.yzjapplication.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zennoria.yzjapplication.activity.Attention_activity;
import com.zennoria.yzjapplication.tools.Contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class Search_Phone extends EditText {

	private Attention_activity contacts;
	public void setContacts(Attention_activity contacts) {  this.contacts = contacts;  }

	//联系人
	private List<Contact> list;

	public void setContactsLists(List<Contact> list) { this.list = list; }

	public Search_Phone(Context context) {
		super(context);
	}

	public Search_Phone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Search_Phone(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore,
								 int lengthAfter) {

		// The search is skipped when no activity is set, because results are delivered through it.
		if (contacts != null) {
			search(text.toString());
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	//在集合中搜索我们想要的信息
	public synchronized void search(String str){

		//当没有联系人的情况下
		if (list == null || list.size() < 1){
			return;
		}

		//没有查询
		if (str == null || "".equals(str)) {
			// An empty query hands back the full list, so clearing the text restores every
			// contact.
			contacts.search(list);
		}
		//有查询,则搜索
		else {
			List<Contact> list_search =new ArrayList<Contact>();
			// Each contact is tested in order: the name contains the query, the number contains
			// it, the pinyin starts with it, or the first letters start with it. The else-if chain
			// adds a contact at most once. Matching is case-sensitive, so "ZS" does not match
			// first letters "zs".
			for (Iterator<Contact> iterator = list.iterator(); iterator.hasNext();) {
				Contact contact = iterator.next();

				//如果搜索名字
				if(contact.name.indexOf(str) > -1){
					if(list.contains(contact)){
						list_search.add(contact);}
				}

				//如果搜索number
				else if(contact.num.indexOf(str) > -1){
					if(list.contains(contact))
						list_search.add(contact);
				}

				//如果搜索拼音
				else if(contact.name_pinyin != null && contact.name_pinyin .startsWith(str)){
					if(list.contains(contact))
						list_search.add(contact);
				}
				//如果搜索拼音：以名称首字母搜索

				else if(contact.name_first_letter != null && contact.name_first_letter .startsWith(str)){
					if(list.contains(contact))
						list_search.add(contact);
				}

			}

			// Matches keep the order of the original list.
			contacts.search(list_search);
		}
	}
}

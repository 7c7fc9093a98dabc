package com.zennoria.yzjapplication.tools;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;
import java.util.List;

public class Contact implements Serializable {

	private static final long serialVersionUID = 3790717505065723499L;

	/**
	 * 匹配开头是数字 （1,0,2,3,4...）
	 */
	private static String reg_num = "^[0-9]$";
	
	/**
	 * 匹配开头是字母 （a,b,c,d...）
	 */
	private static String reg_word = "^[a-zA-Z]";

	public List<String> numerosOrAddresses; // 号码列表
	public int icon = 1;
	public String id = null;
	public String name = null;
	public String name_first_letter = null;
	public String name_num = null;//由 name_first_letter 转换的数字（用于数字搜索）
	public String name_title = null;//名字后两位
	public String name_pinyin = null;
	public String sort_key = null;
	public String num;
	
	/**
	 * These fields are transient, so they are dropped when the object is serialized.
	 */
	public transient Uri photoUri;
	public transient  Bitmap photo;

	public Contact() {
	}

	/**
	 * 联系人
	 * 
	 * @param id
	 *            联系人 ID
	 * @param name
	 *            联系人姓名
	 * @param num
	 *            联系人号码
	 */
	public Contact(String id, String name, String num) {
		this.name = name;
		this.id = id;
		this.num = num;
		// name must have at least one character, or substring throws. The sort key is "@" for a
		// digit, the uppercase letter for a Latin letter, and otherwise the pinyin from
		// PinYinUtil.
		String temp = name.substring(0, 1);
		if (temp.matches(reg_num))
			sort_key = "@";
		else if(temp.matches(reg_word))
			sort_key = temp.toUpperCase();	
		else{
			try {
				sort_key = PinYinUtil.getSpells(temp);
			} catch (Exception e) {
				sort_key = "@";
			}
		}
		
		name_first_letter = ContactsPinyinUtils.instance().getStringPinYin(name);
		name_num = ContactsPinyinUtils.instance().getStringNum(name_first_letter);
		name_pinyin = ContactsPinyinUtils.instance().getStringPinYin2(name);
		
		if(name.length()>2){
			// Keeps the last two characters, for example "张三丰" gives "三丰".
			name_title = name.substring(name.length()-2, name.length());
		}else{
			name_title = name;
		}
		// A random value from 1 to 5, so it changes on each construction.
		icon = (int) (Math.random() * 5) + 1;

	}

	/**
	 * @return The contact identifier
	 */
	public String getID() {
		return id;
	}

	/**
	 * @return The contact name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The contact photo URI
	 */
	public Uri getPhotoUri() {
		return photoUri;
	}

	/**
	 * @return The contact photo
	 */
	public Bitmap getPhoto() {
		return photo;
	}

	/**
	 * Refresh object
	 * 
	 * @param cr
	 *            The ContentResolver
	 */
	public void refresh(ContentResolver cr) {
		// Load contact numerosOrAddresses
		numerosOrAddresses = ContactsReadUtils.extractContactNumbersAndAddresses(id, cr);
	}
}

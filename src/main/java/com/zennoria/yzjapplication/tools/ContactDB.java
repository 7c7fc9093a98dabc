/*
 * Caches the device contacts in a process-wide singleton as Contact objects in `all`, and keeps a
 * sorted index of them in `allOb`. setContext must be called before setContact, getContactID or
 * addContact can reach the provider. setContact reads the contacts cursor, appends each row to
 * `all`, and rebuilds the index through getContactAbc. The restart and retake flags decide whether
 * the next setContact reloads or only clears. Lookups by number and searches scan `all`, while
 * addContact writes a new contact to the system provider.
 */
package com.zennoria.yzjapplication.tools;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 联系人 sql
 */
@SuppressLint("DefaultLocale")
public class ContactDB {
	/**
	 * Matches a string that is exactly one digit.
	 */
	public static final String reg_num = "^[0-9]$";
	public static final int SELETE = 0x00;//查询
	public static final int INSERT = 0x01;//插入
	public static final int UPDATE_DELETE = 0x02;//更新、删除
	
	private Context context;
	private static ContactDB db = new ContactDB();

	/**
	 * Layout: [0] list of sort keys in sorted order, [1] map from index letter to the first
	 * position using it, [2] contacts sorted by sort_key.
	 */
	private Object[] allOb = null;
	private List<Contact> all = new LinkedList<Contact>();
	/**
	 * Set when a load finds no contacts; setContact clears it on its next run.
	 */
	private boolean restart = false;//再次获取联系人
	/**
	 * When true, the next setContact only empties `all` and returns without reading the provider.
	 */
	private boolean retake = false;

	private ContactDB() {
	}

	public static synchronized ContactDB Instance() {
		return db;
	}

	public void setAllDB() {
		allOb = getContactAbc(all);
	}

	/**
	 * 设置sip联系人
	 */
	public void setSipDB() {
	}
	
	
	
	/**
	 * Before any index is built, this returns a cached empty array with the same three-slot
	 * layout, so callers can always cast each slot.
	 */
	public Object[] getAllOb() {
		if(allOb==null){
			allOb = new Object[3];
			List<String> list = new LinkedList<String>();
			allOb[0] = list;
			Map<String, Integer> letterIndex = new HashMap<String, Integer>();
			allOb[1] = letterIndex;
			List<Contact> lists = new LinkedList<Contact>();
			allOb[2] = lists;
		}
		return allOb;
	}

	/**
	 * Arms a skip of the next load only when the last load found contacts.
	 */
	public void setRetake(){
		retake = !restart;
	}
	/**
	 * 设置联系人
	 */
	synchronized
    public void setContact() {
		if(context==null)return;
		// Consumes the retake flag, so only the one call right after setRetake is skipped and the
		// following call reads again.
		if(retake){
			all = new ArrayList<Contact>();
			retake = false;
			return;
		}
		if(restart)restart = false;
		Cursor cursor;
		cursor = ContactsReadUtils.getContactsCursor(context.getContentResolver());
		// A null or empty cursor sets restart and leaves `all` and the index as they were.
		if (cursor != null&&cursor.getCount()!=0) { // 查找到联系人
			String name, num, id;// 名字 号码 id
			Contact contact;
			name = null;
			num = null;
			id = null;
			while (cursor.moveToNext()) {
				// 读取名字
				name = cursor.getString(cursor.getColumnIndex(Data.DISPLAY_NAME));// 得到联系人名称
				// 读取号码 ==>data1代表电话号码
				num = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));// 联系人电话号码
				// id
				id = cursor.getString(cursor.getColumnIndex(Data.CONTACT_ID));
				
				// The Contact constructor computes sort_key, the pinyin fields and name_num used
				// by searchList.
				contact = new Contact(id, name, num);				
				all.add(contact);
			}
			setAllDB();
			cursor.close();
		} else{
			//没有找到联系人
			restart = true;
			return;
		}
		
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Empties `all` and rebuilds an empty index; with retake armed, the next setContact stays
	 * empty instead of reloading.
	 */
	public void setAllNull() {
		setRetake();
		all = new ArrayList<Contact>();
		setAllDB();
	}


	/**
	 * 根据电话号码遍历all
	 * 
	 * @param num
	 * @return 找不到时返回号码本身
	 */
	public String getName(String num) {
		// Stored numbers have "-" removed before comparing, so "010-1234" matches "0101234"; with
		// no match, or an empty cache, the number itself is returned.
		if(all==null||all.size()==0)return num;
		String res = num;
		Contact cont;
		int count = all.size();
		for (int i = 0; i < all.size()&&i<count; i++) {
			cont = all.get(i);
			if(cont == null)continue;
			if (num.equals(cont.num.replace("-", ""))) {
				res = cont.name;
				break;
			}
		}
		return res;
	}


	/**
	 * Contacts with a null or empty number are ignored; the add runs on a new thread, so getName
	 * may not find the contact right after this returns.
	 */
	public void insertContact(final Contact newContact) {

		if (newContact.num != null && !"".equals(newContact.num)) {
			new Thread(){
				public void run() {
					// This adds from a new thread under the instance lock, into a copy that then
					// replaces all, so readers of the old list are not disturbed.
					synchronized (ContactDB.this) {
						List<Contact> copy = new ArrayList<Contact>(all);
						copy.add(newContact);
						all = copy;


						setAllDB();
					}
				};
			}.start();
		}
	}
	
	/**
	 * Returns the _ID of the first contact whose display name equals the argument exactly, and "0"
	 * when none matches or the query throws.
	 */
	public String getContactID(String contactName){
		String id = "0";
        try{
        Cursor cursor = context.getContentResolver().query(Contacts.CONTENT_URI,  
                new String[] {Contacts._ID },  
                Contacts.DISPLAY_NAME + "=?", new String[] { contactName }, null);  
        if (cursor.moveToNext()) {  
                id = cursor.getString(cursor.getColumnIndex(Contacts._ID));  
        } 
        }catch (Exception e) {
        	             
		}
       return id ;  
     }
	
	/**
	 * 插入联系人
	 * @param contact
	 */
	public void addContact(Contact contact) {
		// Does nothing when a contact with this name already exists or the name is blank.
		if(!getContactID(contact.getName()).equals("0")||contact.getName().trim().equals("")) return;
		try{
		 Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
	        ContentResolver resolver = context.getContentResolver();
	        ContentValues values = new ContentValues();
	        // An empty raw contact is created first; its id links the name, phone and email data
	        // rows inserted next.
	        long contact_id = ContentUris.parseId( resolver.insert(rawContactUri, values) );
	        //往data表入姓名数据
	        Uri uri = Uri.parse("content://com.android.contacts/data");
	        values.put("raw_contact_id", contact_id);
	        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
	        values.put(StructuredName.GIVEN_NAME, contact.getName()); //联系人名字
	        resolver.insert(uri, values);
	        values.clear();
	        values.put("raw_contact_id", contact_id);
	        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
	        // Type 2 is Phone.TYPE_MOBILE for the phone row; for the email row below, type 2 is
	        // Email.TYPE_WORK.
	        values.put(Phone.TYPE, "2");
	        values.put(Phone.NUMBER, contact.num);
	        resolver.insert(uri, values);
	        values.clear();
	        values.put("raw_contact_id", contact_id);
	        values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
	        values.put(Email.TYPE, "2");
	        values.put(Email.DATA, "");
	        resolver.insert(uri, values);
		}catch (Exception e) {}
	}
	
	
	
	/**
	 * Orders contacts by String.compareTo on sort_key, so "@" (code 64) sorts before "A" (code
	 * 65).
	 */
	static class Comp implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			String s1, s2;
			Contact c1, c2;
			c1 = (Contact) arg0;
			c2 = (Contact) arg1;
			s1 = c1.sort_key;
			s2 = c2.sort_key;
			return s1.compareTo(s2);
		}
	}

	/**
	 * 整理联系人：按 sort_key 排序并建立字母索引
	 * @param contasts
	 * @return
	 */
	public Object[] getContactAbc(List<Contact> contasts) {
		List<String> list = new LinkedList<String>();
		Map<String, Integer> letterIndex = new HashMap<String, Integer>();
		List<Contact> lists;
		// Sorting a copy leaves the caller's list in its original order.
		Contact[] cs = new Contact[contasts.size()];
		for (int i=0;i<contasts.size();i++) {
			cs[i] = contasts.get(i);
		}
		Arrays.sort(cs, new Comp());
		int i = 0;
		String key;
		for (Contact contact : cs) {
			list.add(contact.sort_key);
			// "@", single-digit and null keys share the "#" bucket; only the first position of
			// each key is kept, so sorted keys "@","@","A","B","B" give {"#":0,"A":2,"B":3}.
			if("@".equals(contact.sort_key)||contact.sort_key.matches(reg_num)||contact.sort_key==null)key = "#";
			else key = contact.sort_key.toUpperCase();
			if (!letterIndex.containsKey(key)) {
				letterIndex.put(key, i);
			}
			i++;
		}
		// Arrays.asList gives a fixed-size list backed by the sorted array.
		lists = Arrays.asList(cs);
		return new Object[]{list,letterIndex,lists};
	}
	
	 /**
	  * A contact matches when its number contains the string and starts with 1 or 0, or else when
	  * name_num starts with it; the else-if adds each contact at most once.
	  */
	 public List<Contact> searchList(String str){
		 List<Contact> lists = new ArrayList<Contact>();
		 for(Contact contact:all){
			 if(contact.num.indexOf(str)>-1&&(contact.num.startsWith("1")||contact.num.startsWith("0")))
				 lists.add(contact);
			 else if(contact.name_num.startsWith(str))
				 lists.add(contact);
		 }
		 
		 return lists;
	 }
}

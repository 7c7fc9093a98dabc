/*
 * Reads the Android call log, groups its rows by phone number into ContactBean entries that each
 * hold a list of CallsLogbean records, and hands back that list. A single background task then
 * fills in each entry's location through CallLocation. The `list` field is shared between
 * getCallsLog and that task, and the task reads the field when it runs, not when it is scheduled.
 * Besides reading, the class inserts and deletes call log rows, looks up contacts by number or
 * contact id in ContactsContract.Data, and loads contact photos. All provider access goes through
 * context.getContentResolver().
 */
package com.zennoria.yzjapplication.tools;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IContentProvider;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.zennoria.yzjapplication.bean.CallsLogbean;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.custom_phone.CallLocation;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

 /**
 * 此对象系统通话记录
 */
public class CallsLogDB extends ContentResolver {
	/**
	 * Source of the content resolver used by every query, insert and delete below.
	 */
	private Context context;
	/**
	 * Holds the grouped result of the latest getCallsLog call, and is also read by
	 * QueryContactsData on the executor thread; each call replaces it with a new list.
	 */
	private LinkedList<ContactBean> list;
	private final CallLocation mCallLocation;
	/**
	 * Shut down right after each task is submitted and recreated by getCallsLog when it finds it
	 * shut down.
	 */
	private ExecutorService mExecutorService;

	/**
	 * 后台为每条记录查询号码归属地
	 */
	class QueryContactsData implements Runnable {
		/**
		 * Walks the shared list and sets each entry's phoneAera from its contactNumber; an
		 * exception from any lookup ends the loop, so later entries keep no location.
		 */
		public void run() {
			try {
				if (list != null && list.size() > 0) {
					Iterator<ContactBean> itor = list.iterator();
					ContactBean callLogInfo;
					while (itor.hasNext()) {
						callLogInfo = itor.next();
						callLogInfo.setPhoneAera(mCallLocation
								.getLocation(callLogInfo.contactNumber));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one CallLocation and one single-thread executor that are reused across calls on this
	 * instance.
	 */
	public CallsLogDB(Context context) {
		super(context);
		this.context = context;
		mCallLocation = new CallLocation(context);
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	/**
	 * 获得通话记录
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public synchronized LinkedList<ContactBean> getCallsLog(String selection,
															String[] selectionArgs) {

		try {
			// The query sorts by date descending, so each entry's records run newest first and
			// entries appear in the order of each number's latest call.
			Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, 
					new String[] {
					CallLog.Calls._ID, CallLog.Calls.NUMBER,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
					CallLog.Calls.DURATION, CallLog.Calls.TYPE }, selection,
					selectionArgs, "date desc  ");
			list = new LinkedList<ContactBean>();
			ContactBean info;
			CallsLogbean loginfo;
			ContactBean temp;
			String temp_num;
			String temp_name;
			// Keys each entry by number so repeated calls from one number land in one ContactBean.
			Map<String, ContactBean> map = new HashMap<String, ContactBean>();
			// A null cursor gives null, the same as any exception below, so callers must handle
			// null as well as an empty list.
			if (c == null) {
				return null;
			} else {
				while (c.moveToNext()) {
					temp_num = c.getString(c
							.getColumnIndex(CallLog.Calls.NUMBER));
					loginfo = new CallsLogbean();
					temp_name = c.getString(c
							.getColumnIndex(CallLog.Calls.CACHED_NAME));
					// With no cached name, the raw number becomes the display name.
					if (temp_name == null || "".equals(temp_name)) {
						temp_name = c.getString(c
								.getColumnIndex(CallLog.Calls.NUMBER));
					}

					String dateText = c.getString(c
							.getColumnIndex(CallLog.Calls.DATE));
					// A null date becomes 0, which the Common helpers format as the epoch instant
					// in the device time zone.
					long dateMillis = (dateText)==null?0:Long.parseLong(c.getString(c
							.getColumnIndex(CallLog.Calls.DATE)));

					String durationText = c.getString(c
							.getColumnIndex(CallLog.Calls.DURATION));
					// A null or empty duration becomes 0, which Common.getTime turns into "未接通"; a
					// non-numeric value throws and the method returns null.
					long durationSeconds = (durationText!=null && !durationText.equals(""))?Long.parseLong(durationText):0;

					durationSeconds = (c.getString(c
							.getColumnIndex(CallLog.Calls.DURATION)))==null?0:durationSeconds;
					
					// Each record carries the row id, raw number, "MM月dd日" date, "HH:mm" time,
					// duration text, name, call type and a today flag; for example a 75-second
					// call gets "01分15秒".
					loginfo = new CallsLogbean(
							c.getInt(c.getColumnIndex(CallLog.Calls._ID)),
							temp_num, Common.getDate(dateMillis),
							Common.getTimeMinute(dateMillis), Common.getTime(durationSeconds),
							temp_name, c
									.getInt(c.getColumnIndex(CallLog.Calls.TYPE)),Common.getTimeToday(dateMillis));
					// The replacement happens after the record was built, so the record keeps the
					// raw number while the entry and map key use the replaced text, and all "-1"
					// rows share one entry.
					if ("-1".equals(temp_num)) {// 未知号码
						temp_num = "未知号码";
					} else if ("-2".equals(temp_name)) {// 专用号码
						temp_name = "未知号码";
					}

					temp = map.get(temp_num);
					if (temp == null) {// 此号码还未进入map
						info = new ContactBean();
						// The name mapping runs only when a number is first seen, so the entry's
						// name always comes from that number's newest row.
						if ("-1".equals(temp_name))// 未知号码
						{
							temp_name = "未知号码";
						}else if ("-2".equals(temp_name))// 专用号码
						{
							temp_name = "未知号码";
						}
						info.contactName = temp_name;
						info.contactNumber = temp_num;
						info.list.add(loginfo);
						map.put(temp_num, info);
						// Each distinct number is added to the list exactly once.
						list.add(info);
					} else {
						// The entry is already in both the list and the map; only its record list
						// grows here.
						info = map.get(temp_num);
						info.list.add(loginfo);
						list.set(list.indexOf(info), info);
						map.put(temp_num, info);
					}
				}
				c.close();
				// Locations are filled in on the executor after the list is returned, so callers
				// may read phoneAera before it is set.
				// A shut-down executor rejects new tasks, so a later call on the same instance
				// starts a fresh one.
				if (mExecutorService.isShutdown()) {
					mExecutorService = Executors.newSingleThreadExecutor();
				}
				// shutdown still lets the queued task finish but rejects further tasks, which is
				// why the isShutdown check above is needed on the next call.
				mExecutorService.execute(new QueryContactsData());
				mExecutorService.shutdown();
				return list;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据号码查询名字
	 * 
	 * @param number
	 * @return
	 */
	public ContactBean getContact(String number) {
		
		// Starts with the number as both name and number, so an unmatched number comes back with
		// the number as its name.
		ContactBean info = new ContactBean();
		info.contactName = number;
		info.contactNumber = number;

		// Matches data1 against the exact text, in any mimetype, so "010-1234" and "0101234" are
		// treated as different numbers.
		Cursor c2 = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				new String[] { 
				ContactsContract.Data.DATA1, ContactsContract.Data.CONTACT_ID,
				ContactsContract.Data.MIMETYPE,
				ContactsContract.Data.DISPLAY_NAME,
				ContactsContract.Data.PHOTO_ID }, " data1 = ?",
				new String[] { number }, null);

		while (c2.moveToNext()) {
			
			// The first row whose data1 equals the number wins; later matches are ignored.
			if (number.equals(c2.getString(c2
					.getColumnIndex(ContactsContract.Data.DATA1)))) {

				info.contactId = c2.getString(c2
						.getColumnIndex(ContactsContract.Data.CONTACT_ID));
				info.contactName = c2.getString(c2
						.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
				info.contactPhotoId = c2.getString(c2
						.getColumnIndex(ContactsContract.Data.PHOTO_ID));
				break;
			}
		}
		c2.close();
		return info;

	}

	/**
	 * 根据id查找名字
	 * 
	 * @param contactID
	 * @return
	 */
	public String queryName(String contactID, String number) {

		// Looks only at the structured-name row of the given contact id and returns its data1;
		// with no such row the passed number is returned instead.
		Cursor phoneName = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, new String[] {
					ContactsContract.Data.DATA1 },
				"mimetype = 'vnd.android.cursor.item/name' and contact_id = ?",
				new String[] { contactID }, null);
		if (phoneName.moveToFirst()) {
			String contact = phoneName.getString(0);
			phoneName.close();
			return contact;
		}
		return number;
	}

	/**
	 * 根据id查找号码
	 * 
	 * @param contactID
	 * @return
	 */
	public String queryNumber(String contactID) {
		// Returns the data1 of the first phone row for the contact id, or null when the contact
		// has no phone row.
		Cursor phoneNum = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Data.DATA1 },
				"mimetype = 'vnd.android.cursor.item/phone_v2' and contact_id = ?",
				new String[] { contactID }, null);
		if (phoneNum.moveToFirst()) {
			String number = phoneNum.getString(0);
			phoneNum.close();
			return number;
		} else {
			return null;
		}
	}

	/**
	 * 插入通话记录
	 * 
	 * @param columns
	 * @param value
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public long insert(String columns[], String value[]) {
		// Zero marks "nothing inserted", so any outcome that leaves it at 0 ends in -1.
		long rowId = 0;
		ContentValues values = new ContentValues();// 内容

		// Null values are skipped; date, duration, type and numbertype are stored as longs, for
		// example "60" becomes 60L, and a non-numeric string there throws out of this method
		// because the try below covers only the insert. columns must be at least as long as value.
		for (int i = 0; i < value.length; i++) {// 通话记录值
			if (value[i] != null) {
				if ("date".equals(columns[i])
						|| CallLog.Calls.DURATION.equals(columns[i])
						|| CallLog.Calls.TYPE.equals(columns[i])
						|| "numbertype".equals(columns[i])) {// 时间、通话时长、类型
					values.put(columns[i], Long.parseLong(value[i]));
				} else {
					values.put(columns[i], value[i]);
				}
			}
		}
		if (values != null) {
			Uri url = CallLog.Calls.CONTENT_URI;// 表名
			ContentResolver resolver = context.getContentResolver();
			if (url != null && resolver != null) {
				try {
					// An exception from the provider is logged and the method returns -1.
					Uri newUri = context.getContentResolver().insert(url, values);
					if (newUri != null) {
						rowId = ContentUris.parseId(newUri);
					}
				} catch (Exception e) {
					Log.e("insert这里有错误", "++++++++++++++++++");
				}
			}

			// rowId holds the new row id when the insert succeeds; otherwise this method returns -1.
			if (rowId != 0) {
				return rowId;
			}
		}
		return -1;
	}

	/**
	 * 插入通话记录
	 * 
	 * @param columns
	 * @param value
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public long insert2(String columns[], String value[]) {
		// Unlike insert, null values are not skipped and nothing is caught, so a parse error or a
		// failing insert propagates to the caller instead of giving -1.
		long rowId = 0;
		ContentValues values = new ContentValues();// 内容

		for (int i = 0; i < value.length; i++) {// 通话记录值
			if ("date".equals(columns[i])
					|| CallLog.Calls.DURATION.equals(columns[i])
					|| CallLog.Calls.TYPE.equals(columns[i])
					|| "numbertype".equals(columns[i])) {// 时间、通话时长、类型
				values.put(columns[i], Long.parseLong(value[i]));
			} else {
				values.put(columns[i], value[i]);
			}
		}
		if (values != null) {
			ContentResolver resolver = context.getContentResolver();
			rowId = ContentUris.parseId(resolver.insert(
					CallLog.Calls.CONTENT_URI, values));
			return rowId;
		}
		return -1;
	}

	/**
	 * 删除通话记录
	 * 
	 * @param sql
	 * @param strings
	 * @return
	 */
	public long delete(String sql, String[] strings) {
		// Returns the number of rows removed; a null selection applies the delete to every call
		// log row.
		ContentResolver resolver = context.getContentResolver();
		return resolver.delete(CallLog.Calls.CONTENT_URI, sql, strings);
	}

	/**
	 * 未接来电记录
	 * 
	 * @return
	 */
	public LinkedList<ContactBean> getMissLogs() {
		// Selects only rows whose type equals CallLog.Calls.MISSED_TYPE, then groups them like any
		// other query.
		String selection = CallLog.Calls.TYPE + " = ?";
		String[] selectionArgs = { CallLog.Calls.MISSED_TYPE + "" };
		return getCallsLog(selection, selectionArgs);
	}

	/**
	 * 查询所有通话记录
	 * 
	 * @return
	 */
	public LinkedList<ContactBean> getAllCallsLog() {
		return getCallsLog(null, null);
	}

	/**
	 * 获得头像图片
	 * 
	 * @param contactid
	 * @return
	 */
	public Bitmap getPic(String contactid) {
		// The argument is parsed as a URI, so callers must pass a contact content URI string
		// rather than a bare id.
		Uri uri = Uri.parse(contactid);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
				context.getContentResolver(), uri);
		return BitmapFactory.decodeStream(input);// 转换成图片
	}

	/**
	 * 删除最后为空的号码
	 */
	@SuppressLint("MissingPermission")
	public void deleteNull() {
		ContentResolver resolver = context.getContentResolver();
		// Picks the single newest row, by highest _ID, that has an empty number and type 1 or 3,
		// and deletes only that row.
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID }, CallLog.Calls.NUMBER
						+ "=? and (" + CallLog.Calls.TYPE + "=1 or "
						+ CallLog.Calls.TYPE + "=3)", new String[] { "" }, CallLog.Calls._ID+" desc limit 1");
		if (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			resolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID+"=?",
					new String[] { id + "" });
		}
	}

	/**
	 * 删除当前号码所有通话记录
	 */
	public boolean deleteNumAll(String contactphone) {
		ContentResolver resolver = context.getContentResolver();
		// Deletes every row whose number text matches exactly; when nothing is deleted a short
		// toast is shown and false returned.
		boolean deleted = resolver.delete(CallLog.Calls.CONTENT_URI,
				CallLog.Calls.NUMBER + "=?", new String[] { contactphone }) > 0 ? true
				: false;
		if (deleted)
			return true;
		else
			Toast.makeText(context, "删除失败,请添加删除权限", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * The ContentResolver provider hooks overridden here all throw AbstractMethodError, and no
	 * method of this class uses this object as a resolver.
	 */
	@Override
	protected IContentProvider acquireProvider(Context context, String name) {
		throw new AbstractMethodError();
	}

	@Override
	protected IContentProvider acquireUnstableProvider(Context context,
			String name) {
		throw new AbstractMethodError();
	}

	@Override
	public boolean releaseProvider(IContentProvider icp) {
		throw new AbstractMethodError();
	}

	@Override
	public boolean releaseUnstableProvider(IContentProvider icp) {
		throw new AbstractMethodError();
	}

	@Override
	public void unstableProviderDied(IContentProvider icp) {
		throw new AbstractMethodError();
	}
}

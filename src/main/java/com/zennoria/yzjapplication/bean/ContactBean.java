/*
 * Holds one contact's data as public fields plus a call-log list, with only phoneAera behind
 * accessors.
 */
package com.zennoria.yzjapplication.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean implements Serializable {
	 public List<CallsLogbean> list = new ArrayList<CallsLogbean>();
	public String contactId;
	public String contactNumber;
	public String contactName;
	public String contactPhotoId;
	public String contactMimeType;
	public String contactSortKey;
	public String contactPhotoPath;
	/**
	 * Marked transient, so serialization skips the Bitmap and a deserialized copy has it null,
	 * while contactPhotoPath survives.
	 */
	public transient Bitmap contactPhotoBitmap;
	public String phoneAera;
	
	


	public String getPhoneAera() {
		return phoneAera;
	}

	public void setPhoneAera(String phoneAera) {
		this.phoneAera = phoneAera;
	}

	private static final long serialVersionUID = -2138532463915236715L;

 }

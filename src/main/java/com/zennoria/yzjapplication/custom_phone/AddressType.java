/*
 * Package-private contract for a field holding editable text plus a separately stored displayed
 * name.
 */
package com.zennoria.yzjapplication.custom_phone;

interface AddressType {
	 public CharSequence getText();
	 public void setText(CharSequence text);
	 public void setDisplayedName(String makeLabel) ;
	 public String getDisplayedName();

}

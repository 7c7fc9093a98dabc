/*
 * Lets a widget receive the AddressText field it reads and edits.
 */
package com.zennoria.yzjapplication.custom_phone;

public interface AddressAware {
	public void setAddressWidget(AddressText addressText); 

}

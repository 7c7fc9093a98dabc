/*
 * Image view that dials the number typed into an attached AddressText when tapped. onClick first
 * requires a non-empty token in the shared UserConfig, and otherwise opens the login screen. With
 * an empty field and a remembered number, a tap refills the field instead of dialing. In every
 * other case the number is checked for length and leading character, passed with the contact name
 * to CallManager.DialBack, and the field is cleared. setAddressWidget must be called before the
 * first tap; otherwise onClick throws inside its try and the tap is silently ignored.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.RechargeActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.CallManager;

@SuppressLint("AppCompatCustomView")
public class CallButton extends ImageView implements View.OnClickListener,AddressAware {
	private AddressText mAddress;
	/**
	 * Last dialed number, which an empty field reuses for redial.
	 */
	private String phone;
	/**
	 * Contact name read from the field's tag; null when the number was typed rather than picked.
	 */
	private String name;
	private UserConfig userConfig=UserConfig.instance();
	
	@Override
	public void setAddressWidget(AddressText addressText) {
		this.mAddress = addressText;
		
	}
	
	/**
	 * Replaces this view's own dialing handler; resetClickListener restores it.
	 */
	public void setExternalClickListener(View.OnClickListener listener) {
		super.setOnClickListener(listener);;
	}

	public void resetClickListener() {
		super.setOnClickListener(this);
	}



	public  CallButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置点击事件监听
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		try {
				if (TextUtils.isEmpty(userConfig.token)) {
					Toast.makeText(getContext(), "请先登录哦~~", Toast.LENGTH_SHORT).show();
					getContext().startActivity(new Intent(getContext(),Login_new.class));
					return;
				}
		
				// Redial: an empty field with a remembered non-empty number puts that number back
				// and returns without dialing, so a second tap dials it.
				if (mAddress.getText().length() == 0 && !"".equals(phone) && phone != null) {
						
					mAddress.getEditableText().insert(0, phone);
					mAddress.setDisplayedName(phone);
					return;
					
				} else if (mAddress.getText().length() < 7) {
					// Reached for fewer than 7 characters, including an empty field with no
					// remembered number; e.g. 123456 is rejected.
					Toast.makeText(getContext(), "输入的号码格式错误!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Only numbers starting with 0, 1, + or 4 go on; e.g. 5551234 is rejected with
					// the area-code hint.
					if (mAddress.getText().toString().startsWith("0")
							||mAddress.getText().toString().startsWith("1")
							||mAddress.getText().toString().startsWith("+")
							||mAddress.getText().toString().startsWith("4")) {
					} else {
						Toast.makeText(getContext(), "号码错误,固定电话需添加区号方可拨打,请重新输入!", Toast.LENGTH_SHORT).show();
						return;
					}
				}
	
				if (mAddress.getText().length() > 0) {
					phone = mAddress.getText().toString();
					Object o = mAddress.getTag();
					// 如果直接拨号时候没有选择联系人对象,则 赋值为null
					if (o == null) {
						name = null;
					} else {
						name = (String) o;
					}
					// Casts the context to Activity, so the button must sit in an Activity, or the
					// ClassCastException is swallowed below.
					CallManager call	 =new CallManager((Activity) getContext());
					call.DialBack(name, phone, false);
					
				}
				// 初始化显示
				mAddress.setText("");
	
		} catch (Exception e) {
			// Any failure ends the click with no message and the field left uncleared.
			return;
		}
	}
	
	
	
	/**
	 * Builds a two-button dialog showing the given text: OK dismisses it and opens
	 * RechargeActivity, while cancel only dismisses it.
	 */
	private void showMyDialog(Context context,String string) {
		final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
		final Dialog dialog = new android.app.AlertDialog.Builder(context, R.style.mdialog).create();
		// The content view is set after show() so that it replaces the layout the AlertDialog
		// installs when shown.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setContentView(layout);
		Button dialog_cancel=(Button) layout.findViewById(R.id.dialog_cancel);
		dialog_cancel.setTextColor(context.getResources().getColor(R.color.gray_));
		dialog_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button dialog_ok=(Button) layout.findViewById(R.id.dialog_ok);
		dialog_ok.setText(context.getString(R.string.recharge_go));
		dialog_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				context.startActivity(new Intent(context,RechargeActivity.class));
			}
		});
		TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
		TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
		dialog_text.setText(R.string.title);
		dialog_text_about.setText(string);
	}
		 
	
}

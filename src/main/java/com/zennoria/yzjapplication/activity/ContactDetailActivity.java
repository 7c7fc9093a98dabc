/*
 * Shows one contact's name and numbers and lets a tap on a number either hand it back to the
 * caller or place a call. The Contact arrives serialized under the key TAG, and the "is_phone_sel"
 * extra picks the mode; without that extra the activity dials.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.ContactPhoneAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.tools.CallManager;
import com.zennoria.yzjapplication.tools.Contact;

public class ContactDetailActivity extends BaseActivity implements  AdapterView.OnItemClickListener {
    private Contact mContact;
    private ImageView contact_icon ;
    private TextView contact_name ;
    private ImageView back_btn;
    private ListView contact_phone;
    private ContactPhoneAdapter cpAdapter ;
    public static final String TAG = "ContactDetailActivity";
    /**
     * Stays false when the intent has no "is_phone_sel" extra.
     */
    private boolean is_phone_sel;
    @Override
    protected int getLayoutId() {
        setBar_color(R.color.contact_bg);
        return R.layout.contact_detail;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        if(intent!=null){
            is_phone_sel=intent.getBooleanExtra("is_phone_sel", false);
        }
        // Callers must store the Contact under TAG; the contact is refreshed through the content
        // resolver before its fields are shown.
        mContact = (Contact)getIntent().getSerializableExtra(TAG);
        if (mContact != null){
            mContact.refresh(getContentResolver());
        }

        back_btn=(ImageView)find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        contact_icon=(ImageView)find_ViewById(R.id.contact_icon);
        contact_name=(TextView)find_ViewById(R.id.contact_name);
        contact_phone=(ListView)find_ViewById(R.id.contact_phone);
        contact_phone.setOnItemClickListener(this);
        if (mContact!=null){
            contact_name.setText(mContact.name);
            cpAdapter = new ContactPhoneAdapter(this,mContact.numerosOrAddresses);
            contact_phone.setAdapter(cpAdapter);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * The tapped position indexes numerosOrAddresses, the same list the adapter shows, so rows and
     * numbers stay aligned.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        CallManager call=new CallManager(this);
        if (mContact!=null){
            // In select mode the number goes back as the "phone" extra with RESULT_OK and the
            // screen closes; otherwise CallManager.DialBack gets the name, the number and false.
            if (is_phone_sel){
                Intent data = new Intent();
                data.putExtra("phone", mContact.numerosOrAddresses.get(position));
                this.setResult(RESULT_OK,data);
                finish();
            }else {
                call.DialBack(mContact.name,mContact.numerosOrAddresses.get(position),false);
            }
        }
    }

}

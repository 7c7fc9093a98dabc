/*
 * Backs a list in which each row holds a grid. Each entry of the outer list is one group of child
 * beans, which getView shows by setting a Txd_Tag_Adapter on the row's MyGridview. setData only
 * swaps the list reference and does not notify the view.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Txd_Meua_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;

import java.util.List;

public class TXD_List_Adapter extends BaseAdapter
{
	private Context mContext;
	private List<List<Txd_Meua_Bean.DataBean.ChildrenBean>> lists;

	public TXD_List_Adapter(Context context)
	{
		this.mContext = context;
	}

	public void setData(List<List<Txd_Meua_Bean.DataBean.ChildrenBean>> lists)
	{
		this.lists = lists;
	}

	public void clean()
	{
		// Clears the same list object that was passed to setData, so the caller's list is emptied
		// as well.
		lists.clear();
	}

	@Override
	public int getCount()
	{
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int i)
	{
		return lists.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	/**
	 * Reuses the row holder when a view is recycled but builds a new Txd_Tag_Adapter for each
	 * bind; a null or empty group sets no adapter.
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		View_hol hol;
		if (view == null)
		{
			hol = new View_hol();
			view = LayoutInflater.from(mContext).inflate(R.layout.txd_list_item, null);
			hol.txt_gride = (MyGridview) view.findViewById(R.id.txt_gride);
			view.setTag(hol);
		}else {
			hol = (View_hol) view.getTag();
		}
		List<Txd_Meua_Bean.DataBean.ChildrenBean> childrenBean = lists.get(i);

		if(childrenBean != null && childrenBean.size() > 0){
			Txd_Tag_Adapter adapter = new Txd_Tag_Adapter(mContext,childrenBean);
			hol.txt_gride.setAdapter(adapter);
		}
		return view;
	}

	public class View_hol
	{
		public MyGridview txt_gride;
	}
}

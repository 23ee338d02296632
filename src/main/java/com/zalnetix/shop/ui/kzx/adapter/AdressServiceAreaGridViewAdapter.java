/*
 * Shows service areas as grid toggle buttons whose background follows each Adress's isused flag.
 * Each change is mirrored into the static AdressServiceAreaActivity.list (names) and listid (ids),
 * whose entries share indices. Position 0 works as a select-all / clear-all switch, and every
 * other cell toggles itself. The constructor sets no data, so setServiceareaList must be called
 * before the grid shows anything. Every click ends with notifyDataSetChanged, so all cells repaint
 * from their flags.
 */
package com.zalnetix.shop.ui.kzx.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.zalnetix.shop.ui.kzx.enter.AdressServiceAreaActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 添加派送区域
 */
public class AdressServiceAreaGridViewAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Adress> serviceareaList;// 数据集
	private boolean isChenck=false;
	private ArrayList<String> ar=new ArrayList<String>();

	public AdressServiceAreaGridViewAdapter(Context context) {
		this.context = context;

		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// With no data set yet, this reports zero cells, so getView is not called.
		return serviceareaList == null ? 0 : serviceareaList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceareaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The cell id is its position.
		return position;
	}
	/**
	 * 获取服务区域
	 * @return data:数据集
	 */
	public ArrayList<Adress> getServiceareaList() {
		return serviceareaList;
	}
	/**
	 * 设置服务区域集
	 * @data data:数据集
	 */
	public void setServiceareaList(ArrayList<Adress> serviceareaList) {
		// Stored by reference; the selection flags are written straight into these Adress objects.
		this.serviceareaList = serviceareaList;
	}

	/**
	 * Holds the cell's single text view, which shows the name and also acts as the toggle.
	 */
	class ViewHolder {
		private TextView tv_gridview_adress_Service_area;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.gridview_adress_service_area, null);
			holder = new ViewHolder();
			holder.tv_gridview_adress_Service_area = (TextView) convertView
					.findViewById(R.id.tv_gridview_adress_Service_area);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Adress bean = this.serviceareaList.get(position);
		Log.e("添加地址区域", "name===" + bean.getArea_name() + "   "
				+ bean.getArea_id());

		holder.tv_gridview_adress_Service_area.setText(bean.getArea_name());

		// The background is chosen from the flag on every bind, so recycled cells never show
		// another item's state.
		if (serviceareaList.get(position).isused) {

			holder.tv_gridview_adress_Service_area
					.setBackgroundResource(R.drawable.button_istrue);
		} else {
			holder.tv_gridview_adress_Service_area
					.setBackgroundResource(R.drawable.button_whitess);

		}

		holder.tv_gridview_adress_Service_area
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 第一项"全部"：全选或全不选
						if (position == 0) {
							// Clears every item's flag and empties both shared lists, deselecting
							// everything including cell 0.
							if (bean.isused) {
								for (int i = 0; i < serviceareaList.size(); i++) {

									serviceareaList.get(i).setIsused(false);
									AdressServiceAreaActivity.list.clear();
									AdressServiceAreaActivity.listid.clear();

									Log.e("赋值全部不", "" + AdressServiceAreaActivity.list);
									Log.e("赋值全部2", "" + AdressServiceAreaActivity.list);
								}
							} else {
								// 先清空已选，避免单选过的区域重复加入
								AdressServiceAreaActivity.list.clear();
								AdressServiceAreaActivity.listid.clear();
								// Flags every item, including cell 0, and appends each name and
								// id. The inner loop strips any entry named 全部 at the same index
								// from both lists. Example: for cells [全部, A, B], the pass for 全部
								// adds and then removes it, leaving list [A, B] and listid [idA,
								// idB].
								for (int i = 0; i < serviceareaList.size(); i++) {

									serviceareaList.get(i).setIsused(true);
									AdressServiceAreaActivity.list.add(serviceareaList
											.get(i).getArea_name());
									AdressServiceAreaActivity.listid.add(serviceareaList
											.get(i).getArea_id());
									Log.e("赋值全部1", "" + AdressServiceAreaActivity.list.size()+"     "+serviceareaList
											.get(i).getArea_name()+AdressServiceAreaActivity.list);
									for (int a = 0; a < AdressServiceAreaActivity.list
											.size(); a++) {
										if (AdressServiceAreaActivity.list.get(a).equals(
												"全部")) {
											AdressServiceAreaActivity.list.remove(a);
											AdressServiceAreaActivity.listid.remove(a);
										}
									}

								}

							}

						} else {
							// Deselects one cell by removing the name equal to this item's. The id
							// at that index is removed only when it also matches, so both lists
							// stay aligned by position.
							if (bean.isused) {
								bean.setIsused(false);
								for (int a = 0; a < AdressServiceAreaActivity.list
										.size(); a++) {

									if (AdressServiceAreaActivity.list.get(a).equals(bean
											.getArea_name())) {
										AdressServiceAreaActivity.list.remove(a);
										if (AdressServiceAreaActivity.listid.get(a).equals(bean
												.getArea_id())) {
											AdressServiceAreaActivity.listid.remove(a);
										}
										// A non-zero cell named 全部 wipes the whole selection when
										// deselected.
										if (bean.getArea_name().equals("全部")) {
											AdressServiceAreaActivity.list.clear();
											AdressServiceAreaActivity.listid.clear();
										}

										Log.e("赋值全部4", "" + AdressServiceAreaActivity.list);

									}

								}

							} else {
								// Appends this area; if the cell is named 全部, both lists are
								// emptied instead of holding it.
								bean.setIsused(true);
								AdressServiceAreaActivity.list.add(bean.getArea_name());
								AdressServiceAreaActivity.listid.add(bean.getArea_id());
								if (bean.getArea_name().equals("全部")) {
									AdressServiceAreaActivity.list.clear();
									AdressServiceAreaActivity.listid.clear();
								}

								Log.e("赋值全部3", "" + AdressServiceAreaActivity.list);

							}

						}
						
				
						Log.e("赋值全部5", "" + AdressServiceAreaActivity.list
								+ AdressServiceAreaActivity.listid);

						// Repaints all cells, so a select-all or clear-all shows at once across
						// the grid.
						notifyDataSetChanged();

					}
				});

		return convertView;
	}



}

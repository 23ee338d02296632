/*
 * Shows the points-exchange confirmation screen: its item list and points total, the delivery
 * address, a quantity control, a buyer message and a submit button. On create it starts several
 * independent server requests. loadpoincart fills the item list and the total. loadpoinpcid
 * remembers a cart id in pcart_id for the quantity control. loadingBuyStep1Data shows the default
 * address and keeps its id in address_options. Quantity changes and item deletions post to the
 * server and then reload the cart, so the server stays the source of the list. Submitting sends
 * address_options and the encoded message, and every non-200 reply with a body goes to
 * ShopHelper.showApiError.
 */
package com.zalnetix.shop.ui.gift;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Poinpc;
import com.zalnetix.shop.bean.PointCart;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.type.AddressListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换确认页
 */
public class PointImmediatelychangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * giftimpotions shows the pgoods_pointall total that each successful loadpoincart writes;
     * quxiao closes the screen when tapped.
     */
    private TextView Immediatelystore,jifen,quxiao,giftimpotions;
    //增加按钮
	private TextView jia;
	/**
	 * TextView: 地址
	 */
	private TextView addressID;
	/**
	 * TextView: 收货人名称
	 */
	private TextView trueNameID;
	/**
	 * TextView: 收货人手机号
	 */
	private TextView mobPhoneID;
	/**
	 * ListView: 商品列表
	 */
	private  MyListViewadap listpointcart;
	/**
	 * 默认收货地址ID
	 */
	String address_options;
	
	/**
	 * Receives area_info of the first address marked default in the step-one response.
	 */
	private TextView areaInfoID;
	/**
	 * LinearLayout: 地址对象
	 */
	private LinearLayout addressInFoLayoutID;
	/**
	 * TextView: 检索地址
	 */
	private TextView noAreaInfoID;
	
	/**
	 * Its text is trimmed and URL-encoded, then sent as pcart_message when the exchange is
	 * submitted.
	 */
	private EditText etliuyan;
	private MyShopApplication myApplication;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Button gifttruepotion;
	
	/**
	 * ifcart, cart_id and is_fcode are read from the launching Intent in onCreate, after the first
	 * requests have already started.
	 */
	private String ifcart;
	private String cart_id;
	private String is_fcode;
	/**
	 * A new instance replaces this on every successful cart load; showInfo reattaches whichever
	 * instance is current.
	 */
	PointcartListViewAdapter adapter;
	
	/**
	 * Quantity control whose changes post an update for pcart_id; onCreate caps it at 50.
	 */
	private AmountView mAmountView;
	
	/**
	 * Set asynchronously by loadpoinpcid, so it stays null until that response arrives.
	 */
	private String pcart_id;
	
	/**
	 * Overwritten by getView with the points of each row it binds, so it holds the value of the
	 * most recently rendered row.
	 */
	String point = "0";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lpy);
		
		 myApplication = (MyShopApplication) getApplicationContext();
		 
		 
		 jifen = (TextView) findViewById(R.id.jifen);
		 
		noAreaInfoID = (TextView) findViewById(R.id.noAreaInfoIDgift);
		noAreaInfoID.setOnClickListener(this);
		
		
		addressInFoLayoutID = (LinearLayout) findViewById(R.id.addressInFoLayoutIDgift);
		addressInFoLayoutID.setOnClickListener(this);
	
	    areaInfoID  = (TextView) findViewById(R.id.areaInfoIDgift);
	    addressID  = (TextView) findViewById(R.id.addressIDgift);
		trueNameID  = (TextView) findViewById(R.id.trueNameIDgift);
		mobPhoneID  = (TextView) findViewById(R.id.mobPhoneIDgift);
		giftimpotions = (TextView) findViewById(R.id.giftimpotions);
		
		gifttruepotion= (Button) findViewById(R.id.gifttruepotion);
		gifttruepotion.setOnClickListener(this);
		quxiao = (TextView) findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		Immediatelystore = (TextView) findViewById(R.id.Immediatelystore);
	
		etliuyan = (EditText) findViewById(R.id.etliuyan);
		
		listpointcart = (MyListViewadap) findViewById(R.id.listpointcart);
		
	    // These two calls start separate async requests to the same cart endpoint, and their
	    // callbacks can arrive in either order.
	    loadpoincart();
	    loadpoinpcid();
	    
	    mAmountView = (AmountView) findViewById(R.id.amount_view);
        mAmountView.setGoods_storage(50);
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
			@Override
			public void onAmountChange(View view, int amount) {
				// Each change posts the new quantity with the remembered pcart_id; a 200 reply
				// triggers loadpoincart so the list and total reflect the server's new state.
				String url="https://www.shop.example/mobile/index.php?act=exchange&op=update&key="+myApplication.getLoginKey()+"&quantity="+amount+"&pc_id="+pcart_id;
	    		HashMap<String, String> params = new HashMap<String, String>();
	    		params.put("key", myApplication.getLoginKey());
	    		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {

	    			public void dataLoaded(ResponseData data) {
	    				Log.e("eee", "aaa"+data);
	    				String json = data.getJson();
	    				if (data.getCode() == 200) {
	    					Log.e("eee", data.getCode()+"ss");
	    					try {
	    						JSONObject obj = new JSONObject(json);
	    						Log.e("eee", "objobjobj   " + obj + "ss");
	    						// getString throws JSONException when subtotal is absent, which
	    						// jumps to the catch and skips the reload below.
	    						obj.getString("subtotal");
	    						loadpoincart();
	    						ShopHelper.showApiError(PointImmediatelychangeActivity.this, json);
	    						
	    					} catch (JSONException e) {
	    						e.printStackTrace();
	    					}
	    					

	    				} else {
	    					if (json != null) {
	    						ShopHelper.showApiError(PointImmediatelychangeActivity.this, json);
	    					}
	    				}
	    			}
	    		});
				
			}
		});
	    
	    // These extras are only stored in fields; the network calls above do not depend on them.
	    is_fcode=getIntent().getStringExtra("is_fcode");
		ifcart=getIntent().getStringExtra("ifcart");
		cart_id=getIntent().getStringExtra("cart_id");
		
		getIntent().getStringExtra("image");
		getIntent().getStringExtra("points");
		getIntent().getStringExtra("name");
		
	    // onResume calls this again, so the default address is also refreshed each time the screen
	    // returns to the foreground, such as after AddressListActivity.
	    loadingBuyStep1Data();
	}
	/**
	 * Posts the login key, parses cart_array into PointCart rows with PointCart.newInstanceList
	 * and shows pgoods_pointall as the total. It then builds a fresh adapter for the list. Non-200
	 * replies are ignored here, and a missing key lands in the JSONException catch, leaving the
	 * old list on screen.
	 */
	private void loadpoincart() {
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("key",myApplication.getLoginKey());
		String url="https://www.shop.example/mobile/index.php?act=exchange&key="+myApplication.getLoginKey();
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			
			@Override
			public void dataLoaded(ResponseData data) {
				String json=data.getJson();
				if (data.getCode() == 200) {
					try {
						JSONObject obj=new JSONObject(json);
						String cartArray=obj.getString("cart_array");
						String pgoods_pointall=obj.getString("pgoods_pointall");
						
						giftimpotions.setText(pgoods_pointall);
						ArrayList<PointCart> goodsList=PointCart.newInstanceList(cartArray);
						adapter=new PointcartListViewAdapter(PointImmediatelychangeActivity.this, goodsList);
						listpointcart.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
	}

	/**
	 * Refetches step-one data so an address chosen or changed elsewhere shows up when the user
	 * comes back.
	 */
	protected void onResume() {
		super.onResume();
		loadingBuyStep1Data();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the empty-address prompt and the address block open the address list with
		// addressFlag "1" under request code 5.
		case R.id.noAreaInfoIDgift:
			Intent noAddressIntent = new Intent(PointImmediatelychangeActivity.this, AddressListActivity.class);
			// 自定义一个addressFlag
			noAddressIntent.putExtra("addressFlag", "1");
			startActivityForResult(noAddressIntent, 5);
			break;
		case R.id.quxiao:
			finish();
			break;
		case R.id.addressInFoLayoutIDgift:
			Intent addressIntent = new Intent(PointImmediatelychangeActivity.this, AddressListActivity.class);
			addressIntent.putExtra("addressFlag", "1");
			startActivityForResult(addressIntent, 5);
			break;
		case R.id.gifttruepotion:
			// Control then reaches the default branch, which only breaks.
			submitExchange();
		default:
			break;
		}
		
	}
	

	/**
	 * Posts step two with the login key, address_options and the message. On a 200 reply it shows
	 * a success toast and opens the exchange record screen, leaving this activity on the back
	 * stack.
	 */
	public void submitExchange() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		String pcart_message = etliuyan.getText().toString().trim();
		try {
			// Encoding keeps spaces and non-ASCII text intact in the query string, for example "a
			// b" becomes "a+b". If encoding throws, the trimmed raw text is sent.
			pcart_message = URLEncoder.encode(pcart_message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e("eee", "jsonswww===" + "https://www.shop.example/mobile/index.php?act=exchange&op=step2&address_options="
				+ address_options + "&pcart_message=" + pcart_message);
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=exchange&op=step2&key=" + myApplication.getLoginKey() + "&address_options="
				+ address_options + "&pcart_message=" + pcart_message, params, myApplication, new RemoteDataHandler.Callback() {

			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.e("TAG", "jsons===" + json);
				if (data.getCode() == 200) {
					Log.e("aaaa", data.getCode()+"ss");
				    Toast.makeText(PointImmediatelychangeActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(PointImmediatelychangeActivity.this,PointExchangerecordActivity.class);
					startActivity(intent);
					

				} else {
					if (json != null) {
						ShopHelper.showApiError(PointImmediatelychangeActivity.this, json);
					}
					 
				}
			}
		});
	}
	
	/**
	 * Fetches the same cart as loadpoincart but keeps only an id. The loop overwrites pcart_id on
	 * every pass, so with entries whose ids are 4, 7 and 9 it ends as 9. An empty cart_array
	 * leaves the previous value in place.
	 */
	private void loadpoinpcid() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=exchange&key="+myApplication.getLoginKey(), params, myApplication, new RemoteDataHandler.Callback() {
			
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.e("eee", "jsonsee===" + json);
				if (data.getCode() == 200) {
					Log.e("eee",  data.getCode()+"ss");
					
					try {
						JSONObject obj = new JSONObject(json);
						
						String cart_array = obj.getString("cart_array");
						
						ArrayList<Poinpc> pcarts = Poinpc.newInstanceList(cart_array);
						 
						Log.e("eee", "pcart_id  "+pcart_id);
						
						for (int i = 0; i < pcarts.size(); i++) { 
							 pcart_id = pcarts.get(i).getPcart_id();
						}
						
						Log.e("eee", "pcart_id  "+pcart_id);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else{
					if (json != null) {
						ShopHelper.showApiError(PointImmediatelychangeActivity.this, json);
					}
				}
			}
		});
	}

	// 第一步采购单
	public void loadingBuyStep1Data() {
		// Step one: posts the login key and reads address_list, a JSON array held as a string, to
		// find the default address for display and for address_options.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=exchange&op=step1&key=" + myApplication.getLoginKey(), params,
				myApplication, new RemoteDataHandler.Callback() {

					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						Log.e("TAG", "jsons===" + json);
						if (data.getCode() == 200) {
							Log.e("aaaa", data.getCode()+"ss");
							try {
								// 收货地址列表
								JSONObject obj = new JSONObject(json);
								JSONArray addressList = new JSONArray(obj.getString("address_list"));
								Log.e("aaaa", addressList.length()+"");
								/**
								 * 检索默认地址
								 */
								for (int i = 0; i < addressList.length(); i++) {
									JSONObject address = addressList.getJSONObject(i);
									// Only an is_default value equal to the string "1" matches,
									// and break keeps the first such address. If none matches, the
									// visibility of both address views is left as it was.
									if(address.get("is_default").equals("1")){
									areaInfoID.setText(""+address.get("area_info"));
									trueNameID.setText(""+address.get("true_name"));
									mobPhoneID.setText(""+address.get("mob_phone"));
									
									address_options=(String) address.get("address_id");
									addressInFoLayoutID.setVisibility(View.VISIBLE);
									noAreaInfoID.setVisibility(View.GONE);
									       break;
									      }
								     }
								
							} catch (Exception e) {

								// Any parse or cast failure inside the loop is only logged, so
								// fields set before the failure keep their new values.
								Log.e("aaaa", e.getMessage());
							}

						} else {
							// On a non-200 reply with a body, the screen shows the choose-address
							// prompt in place of the address block.
							if (json != null) {
								noAreaInfoID.setVisibility(View.VISIBLE);
								addressInFoLayoutID.setVisibility(View.GONE);
								ShopHelper.showApiError(PointImmediatelychangeActivity.this, json);
							}
						}
					}
				});
	}

	/**
	 * Called after a successful delete. Reattaching the current adapter redraws the locally
	 * shortened list at once, and loadpoincart then replaces it with the server's list when that
	 * reply arrives.
	 */
	public void showInfo(int position) {
		listpointcart.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		loadpoincart();
	
	}

	/**
	 * Binds PointCart rows to pointcart_item views, showing image, name and required points. Each
	 * row's delete icon confirms the deletion, asks the server to drop that cart entry, and
	 * removes the row locally on success.
	 */
	public class PointcartListViewAdapter extends BaseAdapter {

		protected ImageLoader imageLoader = ImageLoader.getInstance();

		private ArrayList<PointCart> cartLists;
		private LayoutInflater inflater;
		private MyShopApplication myApplication;
		private Context context;

		public PointcartListViewAdapter(Context context, ArrayList<PointCart> cartLists) {
			this.context = context;
			this.cartLists = cartLists;
			inflater = LayoutInflater.from(context);
			myApplication = (MyShopApplication) context.getApplicationContext();

		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view simply shows no rows.
			return cartLists == null ? 0 : cartLists.size();
		}

		@Override
		public Object getItem(int position) {
			return cartLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public ArrayList<PointCart> getCartLists() {
			return cartLists;
		}

		public void setCartLists(ArrayList<PointCart> cartLists) {
			this.cartLists = cartLists;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Recycled views reuse the ViewHolder stored in their tag instead of looking up the
			// child views again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pointcart_item, null);
				holder = new ViewHolder();
				holder.shangpinImage = (ImageView) convertView.findViewById(R.id.shangpinImage);
				holder.shangpinName = (TextView) convertView.findViewById(R.id.shangpinName);
				holder.suoxu= (TextView) convertView.findViewById(R.id.suoxu);
				holder.tvcartdelete = (ImageView) convertView.findViewById(R.id.tvcartdelete);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final PointCart bean = cartLists.get(position);
			
			 imageLoader.displayImage(bean.getPgoods_image(), holder.shangpinImage);
			 
			holder.shangpinName.setText(bean.getPgoods_name());
			point=bean.getPgoods_points();
			holder.suoxu.setText("所需积分："+bean.getPgoods_points());
			
			//设置删除监听
			holder.tvcartdelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("我的提示").setMessage("确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
					
								// The bean and position are captured when the row is bound, so the
								// drop request and the local removal refer to that row as it was
								// at bind time.
								String url="https://www.shop.example/mobile/index.php?act=exchange&op=drop&key="+myApplication.getLoginKey()+"&pc_id="+bean.getPcart_id();
								Log.e("tag","pc_id="+bean.getPcart_id()+"sssssssssssssssssssssssssssss");
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("key", myApplication.getLoginKey());
								RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {

									public void dataLoaded(ResponseData data) {
										String json = data.getJson();
										Log.e("TAG", "jsons===" + json);
										if (data.getCode() == 200) {
											Log.e("aaaa", data.getCode()+"ss");
											// Removes the row by the position captured at bind
											// time, then showInfo refreshes the display and
											// reloads from the server.
											cartLists.remove(position);
											Toast.makeText(context, "成功删除", Toast.LENGTH_SHORT).show();
											showInfo(position);
										} else {
											if (json != null) {
												ShopHelper.showApiError(context, json);
											}
										}
									}
								});
						}
					}).show();
				}
				
			});

			return convertView;
		}

		/**
		 * Caches the four child views of one row so getView can rebind a recycled view without new
		 * findViewById calls.
		 */
		class ViewHolder {
			private ImageView shangpinImage;
			private TextView shangpinName;
			private TextView suoxu;
			
			private ImageView tvcartdelete;
			
		}
	}
}

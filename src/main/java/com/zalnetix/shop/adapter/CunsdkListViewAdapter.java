/*
 * Lists a device's storage entries and lets the user format one. getView shows a status text for
 * each code, reveals the format button only for status 2, and shows a progress bar with a
 * percentage for status 3. Confirming the dialog hides that row's button, shows its bar and runs
 * formatStorage on a new thread with the adapter's device serial and the row position. The result
 * comes back as a toast posted to the main looper, and an SDK exception is only logged.
 */
package com.zalnetix.shop.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.Person;
import com.zalnetix.shop.common.AnimateFirstDisplayListener;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.SystemHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.util.LogUtil;

import java.util.List;

public class CunsdkListViewAdapter extends BaseAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private Context context;
    Person person = new Person();
    private LayoutInflater inflater;
    private List<EZStorageStatus> storageList;

    private String listType;
	/*** 当前查询的设备序列号 **/
	String deviceSerial;

    public CunsdkListViewAdapter(Context context, List<EZStorageStatus> storageList,String deviceSerial) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.storageList = storageList;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, while getItem and getView index it directly.
        return storageList == null ? 0 : storageList.size();
    }

    @Override
    public Object getItem(int position) {
        return storageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<EZStorageStatus> getStorageList() {
        return storageList;
    }

    public void setStorageList(List<EZStorageStatus> storageList) {
        this.storageList = storageList;
    }

    /**
     * Reassigned on every getView call, so after binding it refers to whichever row was bound
     * last, not to the row that is later clicked.
     */
    ViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EZStorageStatus bean = storageList.get(position);
        holder = new ViewHolder();
        // Child views are looked up only on first inflation; a recycled row supplies its stored
        // holder instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chucunsdkitem, null);
            holder.cunsdkname = (TextView) convertView.findViewById(R.id.cunsdkname);
            holder.cunsdkchu = (TextView) convertView.findViewById(R.id.cunsdkchu);
            holder.btsdkchu = (Button) convertView.findViewById(R.id.btsdkchu);
            holder.bar = (ProgressBar) convertView.findViewById(R.id.bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 本行的视图，点击时不能用之后被复用的holder
        final ViewHolder rowHolder = holder;

            holder.cunsdkname.setText(bean.getName());
            // Reset on every bind, so the listener captures this row's position and holder rather
            // than those of the row the view showed before.
            holder.btsdkchu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                	Dialog alertDialog = new AlertDialog.Builder(context)
                		    .setMessage("初始化后，文件将全部删除，确定初始化存储？") 
                		    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                				
                				@Override
                				public void onClick(DialogInterface dialog, int which) {
                					
                				}
                			})
                		    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									
	                				// The button stays hidden and the bar visible until the row is
	                				// bound again from fresh status data; nothing here restores
	                				// them after the call.
	                				rowHolder.btsdkchu.setVisibility(View.GONE);
	                				rowHolder.bar.setVisibility(View.VISIBLE);
	                				
									// The SDK formats over the network, so it is called on a worker thread and its
									// answer is toasted on the UI thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												// The row position is passed as the storage index, so the
												// order of storageList must match the device's storage
												// indexes.
												final boolean formatResult = MyShopApplication
														.getOpenSDK().formatStorage(
																deviceSerial, position);
												LogUtil.i("tag", "formatStorage:"
														+ formatResult);
												// formatResult is final so the posted runnable can
												// read it on the UI thread.
												new Handler(Looper.getMainLooper()).post(new Runnable() {
													@Override
													public void run() {
														if (formatResult) {
															Toast.makeText(context,
																	"格式化成功", Toast.LENGTH_SHORT)
																	.show();
														} else if (!formatResult) {
															Toast.makeText(context, "格式化失败",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												});
											} catch (BaseException e) {
												// No toast is shown on an exception, so the row
												// keeps showing its bar until it is bound again.
												ErrorInfo errorInfo = (ErrorInfo) e
														.getObject();
												LogUtil.debugLog("tag",
														errorInfo.toString());
											}
										}
									}).start();
																		
								}
							})
                		    .create();
                	alertDialog.show();
                }
            });
        // Statuses 0 and 1 hide both controls and only set text. A code outside 0 to 3 changes
        // nothing, so a recycled row keeps the text and visibilities of the row it showed before.
        if ((bean.getStatus()) == 0) {
            holder.cunsdkchu.setText("正常");
            holder.btsdkchu.setVisibility(View.GONE);
            holder.bar.setVisibility(View.GONE);
        } else if ((bean.getStatus()) == 1) {
            holder.cunsdkchu.setText("存储介质错");
            holder.btsdkchu.setVisibility(View.GONE);
            holder.bar.setVisibility(View.GONE);
        }else if ((bean.getStatus()) == 2) {
            holder.cunsdkchu.setText("未格式化");
            holder.btsdkchu.setVisibility(View.VISIBLE);
            holder.bar.setVisibility(View.GONE);
        }else if ((bean.getStatus()) == 3) {
            holder.btsdkchu.setVisibility(View.GONE);
            holder.bar.setVisibility(View.VISIBLE);
            holder.bar.setProgress(bean.getFormatRate());
            holder.cunsdkchu.setText("正在格式化..." + bean.getFormatRate() + "%");
        }
        
        return convertView;
    }
    
	/**
	 * Static, so holders hold no reference to the adapter; the fields are filled once for each
	 * inflated row.
	 */
	static class ViewHolder{
		TextView  cunsdkname;
		TextView  cunsdkchu;
		Button  btsdkchu;
		ProgressBar bar;
	}
}

/*
 * Shows the member's unused red packets in a paged, pull-to-refresh list. loadingListData posts
 * for page curpage and, depending on the page, replaces or extends hongbaoLists, which the one
 * adapter displays. The reply's has-more flag turns pull-up loading on or off. Refresh resets
 * curpage to 1 and load-more advances it, each after a one-second delay. A tab button opens the
 * password-add screen and closes this one.
 */
package com.zalnetix.shop.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.RedpacketListViewAdapter;
import com.zalnetix.shop.bean.RedpacketInfo;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.custom.XListView;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketListActivity extends BaseActivity implements XListView.IXListViewListener{

    private XListView listViewID;
    private Handler mXLHandler;

    /**
     * One-based page index. Refresh sets it to 1, and load-more increments it only when hasMore is
     * true.
     */
    public int curpage = 1;
    private MyShopApplication myApplication;
    /**
     * Accumulated rows across pages; the adapter is handed this same list after every successful
     * load.
     */
    private ArrayList<RedpacketInfo> hongbaoLists;
    private RedpacketListViewAdapter adapter;
    /**
     * Has-more flag from the last successful reply. onLoadMore does nothing while it is false.
     */
    boolean hasMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_list);
        setCommonHeader("");
        setTabButton();
        myApplication=(MyShopApplication)getApplicationContext(); 
        hongbaoLists = new ArrayList<RedpacketInfo>();
        listViewID =(XListView) this.findViewById(R.id.listViewID);
        adapter = new RedpacketListViewAdapter(this);
        mXLHandler = new Handler();
        listViewID.setAdapter(adapter);
        listViewID.setXListViewListener(this);
        // Pull-up loading stays off until a reply reports more pages.
        listViewID.setPullLoadEnable(false);
        loadingListData();
    }

    private void setTabButton(){
        Button btnRedpacketList=(Button)this.findViewById(R.id.btnRedpacketList);
        Button btnRedpacketPasswordAdd=(Button)this.findViewById(R.id.btnRedpacketPasswordAdd);
        // Marks the list tab as the current one.
        btnRedpacketList.setActivated(true);
        btnRedpacketPasswordAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedpacketListActivity.this,RedpacketPasswordAddActivity.class));
                // Finishing here lets the tabs replace each other instead of stacking screens.
                RedpacketListActivity.this.finish();
            }
        });
    }
    /**
     * 红包列表
     */
    public void loadingListData(){
            String url ="https://shop.example/mobile/index.php?act=member_redpacket&op=redpacket_list&page=10&curpage="+curpage+"&rp_state=unused";
            HashMap<String, String> params=new HashMap<String, String>();
            params.put("key", myApplication.getLoginKey());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String updataTime = sdf.format(new Date(System.currentTimeMillis()));
            // The refresh label shows today's date as yyyy-MM-dd, set when the request is sent
            // rather than when it returns.
            listViewID.setRefreshTime(updataTime);
            RemoteDataHandler.asyncLoginPostDataString(url,params, myApplication, new RemoteDataHandler.Callback(){
                @Override
                public void dataLoaded(ResponseData data) {
                    // Stopping the refresh header on every reply, errors included, keeps it from
                    // spinning forever.
                    listViewID.stopRefresh();
                    Log.e("TAG","data=="+data);
                    if (data.getCode()==200) {
                        hasMore=data.isHasMore();
                        if(!data.isHasMore()){
                            listViewID.setPullLoadEnable(false);
                        }
                        else{
                            listViewID.setPullLoadEnable(true);
                        }
                        // Clearing only for page 1 makes refresh replace the rows and later pages
                        // append. For example, a first page of 10 items and a second of 4 give 14
                        // rows.
                        if(curpage == 1)
                            hongbaoLists.clear();

                        String json = data.getJson();
                        Log.e("tag", json+"红包");
                        try {
                            JSONObject jsonobj = new JSONObject(json);
                            String objJson = jsonobj.getString("redpacket_list");
                            ArrayList<RedpacketInfo> redpacketInfoArrayList = RedpacketInfo.newInstanceList(objJson);
                            hongbaoLists.addAll(redpacketInfoArrayList);
                            adapter.setList(hongbaoLists);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // On failure the list is left unchanged and only a load-error toast is
                        // shown.
                        Toast.makeText(RedpacketListActivity.this, R.string.load_error,Toast.LENGTH_SHORT).show();
                    }
                }

            });
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then reloads from page 1.
        mXLHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curpage=1;
                loadingListData();
            }
        },1000);

    }

    @Override
    public void onLoadMore() {
        // After a 1000 ms delay it fetches the next page, but only if the last reply reported
        // more.
        mXLHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(hasMore){
                    curpage++;
                    loadingListData();
                }
            }
        },1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_redpacket_list, menu);
        return true;
    }

    /**
     * The settings item is consumed with no action; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();



        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

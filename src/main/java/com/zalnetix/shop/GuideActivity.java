/*
 * Shows a swipeable first-run guide built from five bundled images, with a row of indicator dots
 * and a close button. onCreate decodes each drawable into its own ImageView in pageViews and then
 * creates one dot for each page that was added. Only after both collections exist does it attach
 * the adapter and the page listener, which both read them. On each page change the listener lights
 * the matching dot and shows the button only on the last page. The button stores a flag in shared
 * preferences, opens the main screen and finishes this activity.
 */
package com.zalnetix.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.ArrayList;

public class GuideActivity extends Activity {
	
		private ViewPager viewPager;
		
		/**
		 * Page views in swipe order; the adapter serves them by position and the listener compares
		 * positions against its size.
		 */
		private ArrayList<View> pageViews;
		
		private ImageView imageView;
		/**
		 * One indicator dot for each entry of pageViews, where index i is the dot for page i.
		 */
		private ImageView[] imageViews;
		
		// 页面指示点容器
		private ViewGroup viewPoints;
	
		private Button btn;		
		/**
		 * Preference file and key written by setGuided; the stored value is the string "false", so
		 * readers must use getString.
		 */
		private static final String SHAREDPREFERENCES_NAME = "my_pref";
		private static final String KEY_GUIDE_ACTIVITY = "guide_activity"; 
		
		/**
		 * Guide images in page order; a page whose decode throws is skipped, so the guide can end
		 * up with fewer pages.
		 */
		private int[] mImageIds = new int[] { R.drawable.yidao1, R.drawable.yidao2,
				R.drawable.yidao3,R.drawable.yidao4,R.drawable.yidao5 };

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_guide);
			
			pageViews = new ArrayList<View>();
			
			btn = (Button)findViewById(R.id.btn_close_guide);
			btn.setOnClickListener(Button_OnClickListener);
			
			
			for (int i = 0; i < mImageIds.length; i++) {
				
				ImageView imageView = new ImageView(this);
				
				
				InputStream is=getResources().openRawResource(mImageIds[i]); 
				Bitmap  mBitmap;  
				BitmapFactory.Options  opt   =   new   BitmapFactory.Options();  
				opt.inJustDecodeBounds   =   false;  
		
				try
				{
					// decodeStream returns null for undecodable data rather than throwing, so such
					// a page is still added, with no image.
					mBitmap  =  BitmapFactory.decodeStream(is,null,opt); 
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
					imageView.setImageBitmap(mBitmap);
					
						pageViews.add(imageView);
				}   
				catch   (Exception   e)   
				{  
						e.printStackTrace();  
				}  
	
			}
			
			// Sized from pageViews rather than mImageIds, so the dots match the pages actually
			// added.
			imageViews = new ImageView[pageViews.size()];
			viewPoints = (ViewGroup) findViewById(R.id.viewGroup);
			viewPager = (ViewPager) findViewById(R.id.guidePages);
			for (int i = 0; i < pageViews.size(); i++) {
				imageView = new ImageView(this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
				imageViews[i] = imageView;
				// Page 0 starts lit because the listener only repaints the dots when a page is
				// selected.
				if (i == 0) {
					imageViews[i].setBackgroundResource(R.drawable.nc_page_on);
				} else {
					imageViews[i].setBackgroundResource(R.drawable.nc_page_off);
				}
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = 10;
				layoutParams.rightMargin = 10;
				viewPoints.addView(imageView, layoutParams);
			}
			
			// Attached last: the adapter counts pageViews and the listener indexes imageViews, so
			// both must be filled first.
			viewPager.setAdapter(new GuidePageAdapter());
			viewPager.setOnPageChangeListener(new GuidePageChangeListener());
			
		}
		
		private void setGuided(){
			SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(KEY_GUIDE_ACTIVITY, "false");
			// commit writes synchronously, so the value is stored before the click handler
			// finishes the activity.
			editor.commit();
		}
		
		/**
		 * instantiateItem adds the prebuilt view to the pager and returns that same view as the
		 * page key, which isViewFromObject matches by identity; destroyItem only detaches the
		 * view, so it can be added again later.
		 */
		class GuidePageAdapter extends PagerAdapter{
	        
	        @Override
	        public void destroyItem(View v, int position, Object object) {
	        	((ViewPager)v).removeView(pageViews.get(position));
	        }
	        
	        
	        @Override
	        public void finishUpdate(View container) {
	        }

	        @Override
	        public int getCount() {
	                return pageViews.size();
	        }
	        
	        @Override
	        public Object instantiateItem(View v, int position) {
	        	( (ViewPager) v ).addView(pageViews.get(position));
	        	return pageViews.get(position);
	        }
	        
	        @Override
	        public boolean isViewFromObject(View v, Object object) {
	        	return  v == object; 
	        }
	        
	        @Override
	        public int getItemPosition(Object object) {
	                return super.getItemPosition(object);
	        }
	        
	        @Override
	        public void restoreState(Parcelable state, ClassLoader loader) {
	                
	        }
	        
	        @Override
	        public Parcelable saveState() {
	                return null;
	        }
	        
	        @Override
	        public void startUpdate(View container) {
	                
	        }
	}
		
		class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// 只在最后一页显示进入按钮
				if(position==pageViews.size()-1){
					btn.setVisibility(View.VISIBLE);
				}else{
					btn.setVisibility(View.GONE);
				}
				// The net effect is that only the dot at position ends up "on".
				for (int i=0;i<imageViews.length;i++) {
					imageViews[position].setBackgroundResource(R.drawable.nc_page_on);
					if (position != i) {
						imageViews[i].setBackgroundResource(R.drawable.nc_page_off);
					}
				}
			}
			
		}
		
		private View.OnClickListener Button_OnClickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is saved first, then the main screen is started with an empty extra,
				// and finish removes the guide so Back does not return to it.
				setGuided();
				
				Intent mIntent = new Intent();
				mIntent.setClass(GuideActivity.this, MainFragmentManager.class);
				mIntent.putExtra("JPUSH","");
				startActivity(mIntent);
				finish();
			}
		};
}

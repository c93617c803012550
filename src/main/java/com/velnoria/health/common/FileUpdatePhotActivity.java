/*
 * Shows a swipeable gallery of the entries passed in the intent extra "urls", opening at the index
 * in "position". The "type" extra picks the adapter: TYPE_EDITABLE uses FilePagerAdapter, and
 * anything else, including a missing extra read as 0, uses UrlPagerAdapter. The activity is added
 * to the CommonUtils stack in onCreate and removed in onDestroy.
 */
package com.velnoria.health.common;

import android.os.Bundle;
import android.view.Window;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class FileUpdatePhotActivity extends BaseActivity {
 private GalleryViewPager viewPager;
 private ArrayList<String> photoUrls = new ArrayList<String>();
 /**  不可编辑  */
 public static final int TYPE_NORMAL = 1 ;
 /**  可编辑  */
 public static final int TYPE_EDITABLE = 2 ;

 @Override
    protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  pageName="浏览图片";
  CommonUtils.addActivity(this);		// 添加Activity到堆栈
  // Android requires this call before setContentView.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.activity_file_update_phot);  
  photoUrls=getIntent().getStringArrayListExtra("urls");
  int pos=getIntent().getIntExtra("position", 0);
  int type = getIntent().getIntExtra("type", 0);
  viewPager = (GalleryViewPager) findViewById(R.id.viewPager);
  viewPager.setOnItemClickListener(new FinishOnTapListener(this));
  ru.truba.touchgallery.GalleryWidget.BasePagerAdapter adapter = null ;
  
  switch(type){
  case TYPE_EDITABLE :
   adapter = new ru.truba.touchgallery.GalleryWidget.FilePagerAdapter(FileUpdatePhotActivity.this, photoUrls);
   break;
   
  case TYPE_NORMAL:
  default:
   adapter = new ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter(FileUpdatePhotActivity.this, photoUrls);
   break;
  }

  viewPager.setAdapter(adapter);
  viewPager.setCurrentItem(pos);
  // ViewPager treats limits below 1 as 1.
  viewPager.setOffscreenPageLimit(0);
    }

  @Override
  protected void onDestroy() {
	  super.onDestroy();
	  CommonUtils.removeActivity(this);
	}
}

/*
 * Shows the asset images full screen in a swipeable pager. It opens at the "imageposition" sent by
 * GridMenuAdapter, or at 0 when that extra is absent. The folder listing is copied into imglist in
 * the same order the grid used and handed to WallpaperAdapter.
 */
package com.garritia.ayyappatelugusongslatest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.ArrayList;

public class Wallpaper extends AppCompatActivity {
    ArrayList<String> imglist;
    String[] assetNames;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getSupportActionBar().hide();
        setContentView(R.layout.wallpaper);
        Intent intent=getIntent();
        int position = intent.getIntExtra("imageposition",0);
        imglist=new ArrayList<>();
        try {
            this.assetNames=getAssets().list(getString(R.string.imagesfolder));
        } catch (IOException e) {
            e.printStackTrace();
        }
        for(int i=0;i<assetNames.length;i++){
            imglist.add(assetNames[i]);
        }
        ViewPager viewPager = findViewById(R.id.pager);
        WallpaperAdapter adapter=new WallpaperAdapter(this,imglist,getApplicationContext());
        viewPager.setAdapter(adapter);
        // Set after the adapter so that the page index refers to the loaded list.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

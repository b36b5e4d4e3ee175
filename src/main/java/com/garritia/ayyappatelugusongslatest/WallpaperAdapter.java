/*
 * Supplies a ViewPager with one page per file name in imglist, built only when the pager asks for
 * that position. instantiateItem decodes the file into a new ImageView, adds it to the container
 * and returns the view itself as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes it again when the pager drops the page.
 */
package com.garritia.ayyappatelugusongslatest;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One full-screen page per name in imglist, showing that file of the images asset folder.
 */
public class WallpaperAdapter extends PagerAdapter {
    Wallpaper activity;
    ArrayList<String> imglist;
    Context ctx;

    public WallpaperAdapter(Wallpaper activity, ArrayList<String> imglist, Context ctx) {
        this.activity = activity;
        this.imglist = imglist;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return imglist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the added view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view's context is the activity, while ctx is used only for assets and strings.
        ImageView image = new ImageView(activity);
        // CENTER_CROP fills both dimensions of the page and crops whatever overflows.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            // If opening fails, the ImageView is still added without an image, so page positions
            // stay in step with imglist.
            InputStream is = ctx.getAssets().open(ctx.getString(R.string.imagesfolder) + "/" + imglist.get(position));
            image.setImageBitmap(BitmapFactory.decodeStream(is));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

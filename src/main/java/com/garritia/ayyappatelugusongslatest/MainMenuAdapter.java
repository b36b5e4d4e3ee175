/*
 * Adapts the parallel title and icon arrays to list rows. It reuses a recycled row view when one
 * is handed in and fills its icon and text from the same position.
 */
package com.garritia.ayyappatelugusongslatest;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MainMenuAdapter extends ArrayAdapter {
    Activity activity;
    String[] menu;
    Integer[] menuids;


    MainMenuAdapter(Activity activity, String[] text, Integer[] picids){
        // The item count comes from the titles array, so the icon array must be at least as long.
        super(activity,R.layout.menulistitem,text);
        this.activity=activity;
        this.menu=text;
        this.menuids=picids;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=activity.getLayoutInflater();
        if(view==null) {
            view=inflater.inflate(R.layout.menulistitem,null,true);
        }
        TextView txtTitle = view.findViewById(R.id.menutext);
        ImageView imageView = view.findViewById(R.id.img_icon);
        imageView.setImageResource(menuids[position]);
        txtTitle.setText(menu[position]);
        return view;
    }
}

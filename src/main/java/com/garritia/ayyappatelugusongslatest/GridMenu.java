/*
 * Shows the image assets as a three-column grid titled with the menu choice stored in
 * Utility.mainmenuname. The adapter reads that same static value on a click to open Wallpaper or
 * Puzzle.
 */
package com.garritia.ayyappatelugusongslatest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridMenu extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridmenu);
        setTitle(Utility.mainmenuname);
        RecyclerView myrecyclerView = findViewById(R.id.recyclergridView);
        // Three cells per row; the adapter decides what each cell contains.
        RecyclerView.LayoutManager recyclerViewlayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        myrecyclerView.setLayoutManager(recyclerViewlayoutManager);
        myrecyclerView.setAdapter(new GridMenuAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

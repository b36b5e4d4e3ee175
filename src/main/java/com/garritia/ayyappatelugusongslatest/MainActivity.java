/*
 * Main menu: a list with a Wallpaper entry and a Puzzle entry over a random background from
 * Utility. Tapping a row stores the row's trimmed text in the static Utility.mainmenuname and
 * opens GridMenu. GridMenu and its adapter use that text as the title and to pick the next
 * activity. The background is chosen again in onResume, so it changes whenever the user comes
 * back.
 */
package com.garritia.ayyappatelugusongslatest;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    RelativeLayout menuback;
    /**
     * Titles and icons are parallel arrays; the titles must equal the exact strings
     * GridMenuAdapter compares against.
     */
    String[] mainmenu={"Wallpaper","Puzzle"};
    Integer[] mainmenuids={R.drawable.wallpapericon,R.drawable.puzleicon};
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView lv=findViewById(R.id.menulist);
        menuback=findViewById(R.id.menuback);
        Drawable dr=new BitmapDrawable(getResources(),new Utility(getApplicationContext()).randomImage());
        menuback.setBackground(dr);

        MainMenuAdapter ma=new MainMenuAdapter(this,mainmenu,mainmenuids);
        lv.setAdapter(ma);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv=view.findViewById(R.id.menutext);
                // The chosen value comes from the row's own TextView, not from mainmenu[i].
                String itemValue=tv.getText().toString().trim();
                Utility.mainmenuname=itemValue;
                intent=new Intent(MainActivity.this, GridMenu.class);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onResume() {
        Drawable dr=new BitmapDrawable(getResources(),new Utility(getApplicationContext()).randomImage());
        menuback.setBackground(dr);
        super.onResume();
    }

}

/*
 * Fills the grid with rounded thumbnails of every file in the assets images folder and opens the
 * chosen image. The folder is listed once in the constructor, and each bind decodes its file by
 * name through convertToBitmap. A click passes the cell's position as "imageposition" to Wallpaper
 * or Puzzle, whichever one Utility.mainmenuname names. Both of those activities list the same
 * folder and index it with that number, so the listing order ties them together.
 */
package com.garritia.ayyappatelugusongslatest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

public class GridMenuAdapter extends RecyclerView.Adapter<GridMenuAdapter.MyViewHolder> {
    Context ctx;
    String[] imageFiles;
    public GridMenuAdapter(Context ctx) {
        this.ctx=ctx;
        try {
            // Names come back relative to the folder, so convertToBitmap prefixes the folder name
            // again.
            this.imageFiles=ctx.getAssets().list(ctx.getString(R.string.imagesfolder));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.gridpic);
        } }
    @Override
    public GridMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View gridview = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem, parent, false);
        gridview.setBackgroundColor(Color.DKGRAY);
        gridview.setPadding(2,2,2,2);
        return new MyViewHolder(gridview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        // Decoding happens on every bind, on the calling thread, with no cache.
        holder.image.setImageBitmap(convertToBitmap(imageFiles[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = null;
                if(Utility.mainmenuname.equals("Wallpaper")){
                    intent = new Intent(ctx, Wallpaper.class);
                    intent.putExtra("imageposition", position);
                }
                else if(Utility.mainmenuname.equals("Puzzle")){
                    intent = new Intent(ctx, Puzzle.class);
                    intent.putExtra("imageposition", position);
                }
                // The activity starts only when a network is connected; otherwise a long toast is
                // shown.
                if(isNetworkConnected()){
                    ctx.startActivity(intent);
                }else{
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_LONG).show();
                }



            }
        }); }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Connected means an active network exists and reports itself connected.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }
    /**
     * Returns null when the named file of the images folder cannot be opened.
     */
    public  Bitmap convertToBitmap(String  fileName){
        Bitmap bitImage = null;
        try{
            InputStream is = ctx.getAssets().open(ctx.getString(R.string.imagesfolder)+"/" +fileName);
            bitImage = BitmapFactory.decodeStream(is);
            is.close();
            // Rounding runs after the stream is closed and works on the decoded bitmap.
            bitImage = Utility.getRoundedCornerImage(bitImage);


        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitImage;
    }
    @Override
    public int getItemCount() {
        // One grid cell per asset name.
        return imageFiles.length;
    }
}

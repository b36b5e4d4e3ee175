/*
 * Shares the last main menu choice between screens through a static field and offers two bitmap
 * helpers. One picks and decodes a random file from the asset folder named by the imagesfolder
 * string. The other masks any bitmap to a rounded rectangle and needs no Context.
 */
package com.garritia.ayyappatelugusongslatest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Shared state and image helpers. mainmenuname holds the label of the main menu row that was
 * tapped last ("Wallpaper" or "Puzzle").
 */
public class Utility {
    /**
     * Static, so any screen can read it; the tests expect GridMenu's title to equal it after a
     * menu row is tapped.
     */
    public static String mainmenuname;
    /**
     * Used only by randomImage, for the folder name and the asset manager.
     */
    Context ctx;

    public Utility(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Decodes a randomly chosen file of the images asset folder. Returns null when it cannot be
     * opened.
     */
    public Bitmap randomImage() {
        Bitmap bitImage = null;
        try {
            String folder = ctx.getString(R.string.imagesfolder);
            String[] imageFiles = ctx.getAssets().list(folder);
            // A new Random on each call picks an index in [0, length); with five files, nextInt(5)
            // yields 0 to 4.
            InputStream is = ctx.getAssets().open(folder + "/" + imageFiles[new Random().nextInt(imageFiles.length)]);
            bitImage = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitImage;
    }

    /**
     * Returns a copy of the bitmap with its corners rounded by a tenth of its shorter side.
     */
    public static Bitmap getRoundedCornerImage(Bitmap bitmap) {
        // ARGB_8888 gives the output an alpha channel, so pixels outside the rounded shape stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A 600 by 800 bitmap gets a corner radius of 600 / 10 = 60 pixels.
        float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, paint);
        // As in Puzzle's pieces, SRC_IN keeps the image only inside the shape drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}

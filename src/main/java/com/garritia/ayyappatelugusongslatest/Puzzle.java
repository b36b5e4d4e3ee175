/*
 * Turns an asset image or a photo file into a shuffled 3 by 4 jigsaw. onCreate lists the assets
 * folder and picks the source from the intent, then posts the rest to the image view so it runs
 * after layout, when the view's size is known. The image is decoded subsampled into the ImageView.
 * splitImage reads it back, crops it to the visible area and cuts twelve masked pieces, which are
 * shuffled and dropped along the bottom of the layout. ActorTouchListener moves the pieces and
 * calls checkGameOver after each snap, ending the game once every piece in cutpieces is locked.
 */
package com.garritia.ayyappatelugusongslatest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Puzzle extends AppCompatActivity {
    private String photoPath;
    private String[] assetNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.puzzle);
        ArrayList<String> imglist=new ArrayList<>();
        try {
            this.assetNames=getAssets().list(getString(R.string.imagesfolder));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // imglist lets the incoming position index the same listing that GridMenuAdapter showed.
        for(int i=0;i<assetNames.length;i++) {
            imglist.add(assetNames[i]);
        }
        final RelativeLayout puzzlelayout = findViewById(R.id.layout);
        final ImageView puzzleimage = findViewById(R.id.imageView);
        Intent intent=getIntent();
        // A photo path without a position extra shows the photo; with neither, the first asset.
        final String assetName =intent.hasExtra("imageposition")||!intent.hasExtra("mCurrentPhotoPath") ? imglist.get(intent.getIntExtra("imageposition",0)) : null;
        photoPath=intent.getStringExtra("mCurrentPhotoPath");
        // Posting defers the work until the view has been laid out; before that getWidth and
        // getHeight return zero, and the scaling and placement below depend on them.
        puzzleimage.post(new Runnable() {
            @Override
            public void run() {
                if(assetName!=null) {
                    setPicFromAsset(assetName, puzzleimage);
                }else {
                    if(photoPath!=null){
                        setPicFromPath(photoPath,puzzleimage);
                    }
                }
                // splitImage reads the drawable that was just set, so this call must follow the
                // setPic call.
                cutpieces = splitImage();
                ActorTouchListener touchListener = new ActorTouchListener(Puzzle.this);
                // Shuffling changes the order in which pieces are added, and so which ones are
                // drawn on top; isGameOver does not depend on the order.
                Collections.shuffle(cutpieces);
                for (PuzzlePiece piece : cutpieces) {
                    piece.setOnTouchListener(touchListener);
                    puzzlelayout.addView(piece);
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) piece.getLayoutParams();
                    // nextInt needs a positive bound, so the layout must be wider than a piece;
                    // with a 1080 wide layout and a 400 wide piece the left margin falls in 0 to
                    // 679, keeping the piece fully inside.
                    lParams.leftMargin = new Random().nextInt(puzzlelayout.getWidth() - piece.pieceWidth);
                    // Every piece starts with its bottom edge on the layout's bottom edge.
                    lParams.topMargin = puzzlelayout.getHeight() - piece.pieceHeight;
                    piece.setLayoutParams(lParams);
                }
            }
        });

    }
    private void setPicFromAsset(String assetName,ImageView puzzleimage){
        // Two passes over one stream: the first reads only the bounds, the second decodes with a
        // subsample factor.
        int targetW = puzzleimage.getWidth();
        int targetH = puzzleimage.getHeight();
        InputStream is = null;
        AssetManager asset=getAssets();
        try {
            is = asset.open(getString(R.string.imagesfolder)+"/" +assetName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, new Rect(-1, -1, -1, -1), options);
            int photoW = options.outWidth;
            int photoH = options.outHeight;
            // Integer ratios, and the smaller one wins: a 2000 by 3000 image in a 1000 by 1200
            // view gives min(2, 2) = 2, so the bitmap decodes at 1000 by 1500; the decoder treats
            // a result below 1 as 1.
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
            // Rewinds the asset stream so the second decode starts from the first byte.
            is.reset();
            options.inJustDecodeBounds = false;
            options.inSampleSize = scaleFactor;
            options.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(is,
                    new Rect(-1, -1, -1, -1), options);
            puzzleimage.setImageBitmap(bitmap);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<PuzzlePiece> cutpieces;

    private ArrayList<PuzzlePiece> splitImage() {
        ImageView imageView = findViewById(R.id.imageView);
        // Twelve pieces: three columns by four rows.
        ArrayList<PuzzlePiece> pieces = new ArrayList<PuzzlePiece>(12);

        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        // Get the position and size of the scaled bitmap inside the ImageView
        int[] dimensions = getBitmapPositionInsideImageView(imageView);
        int scaledBitmapLeft = dimensions[0];
        int scaledBitmapTop = dimensions[1];
        int scaledBitmapWidth = dimensions[2];
        int scaledBitmapHeight = dimensions[3];

        // When the scaled bitmap overhangs the view, the offset is negative and its magnitude is
        // the overhang on each side. Cropping that much from both sides keeps only the visible
        // part: a 1620 high bitmap that starts 110 above a 1400 high view crops to 1400 rows,
        // starting at row 110.
        int croppedImageWidth = scaledBitmapWidth - 2 * StrictMath.abs(scaledBitmapLeft);
        int croppedImageHeight = scaledBitmapHeight - 2 * StrictMath.abs(scaledBitmapTop);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledBitmapWidth, scaledBitmapHeight, true);
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, StrictMath.abs(scaledBitmapLeft), StrictMath.abs(scaledBitmapTop), croppedImageWidth, croppedImageHeight);

        // Calculate the with and height of the pieces
        int pieceWidth = croppedImageWidth / 3;
        // Integer division, so leftover pixels at the right and bottom (fewer than 3 columns or 4
        // rows) belong to no piece.
        int pieceHeight = croppedImageHeight / 4;


        int cumuX = 0;
        int cumuY = 0;
        for (int y = 0; y < 4; y++) {
            cumuX = 0;
            for (int x = 0; x < 3; x++) {
                // Pieces past the first row or column reach a third of a cell up or left into the
                // neighbour's area, which is where their outward tabs are drawn.
                int pieceXOffset = 0;
                int pieceYOffset = 0;

                if(y > 0) {
                    pieceYOffset = pieceHeight / 3;
                }

                if(x > 0) {
                    pieceXOffset = pieceWidth / 3;
                }

                // Example with 360 by 480 cells: the piece at column 1, row 1 starts at (240, 320)
                // and is 480 by 640, including its 120 and 160 pixel extensions.
                int actualXPos = cumuX - pieceXOffset;
                int actualYPos = cumuY - pieceYOffset;
                int actualPieceWidth = pieceWidth + pieceXOffset;
                int actualPieceHeight = pieceHeight + pieceYOffset;

                // Cut the pieces
                Bitmap pieceBitmap = Bitmap.createBitmap(croppedBitmap, actualXPos, actualYPos, actualPieceWidth, actualPieceHeight);

                PuzzlePiece piece = new PuzzlePiece(getApplicationContext());

                piece.setImageBitmap(pieceBitmap);

                // Home position that ActorTouchListener uses as the target margins: the piece's
                // place in the cropped image shifted by the image view's position in its parent.
                piece.xCoord = actualXPos + imageView.getLeft();
                piece.yCoord = actualYPos + imageView.getTop();

                piece.pieceWidth = actualPieceWidth;
                piece.pieceHeight = actualPieceHeight;

                // this bitmap will hold our final puzzle piece image
                Bitmap puzzlePiece = Bitmap.createBitmap(actualPieceWidth, actualPieceHeight, Bitmap.Config.ARGB_8888);

                // Create the puzzle routes
                int bumpSize = pieceHeight / 4;
                // bumpSize, the tab depth, comes from the cell height and is used on both axes;
                // with 360 by 480 cells it is 120, which fits inside the 120 and 160 pixel
                // extensions. The canvas draws into the blank bitmap of the extended size.
                Canvas canvas = new Canvas(puzzlePiece);



                int color = Color.BLACK;
                // The outline is traced clockwise from the cell's top-left corner (pieceXOffset,
                // pieceYOffset), skipping the extension, which only the tabs enter.
                Path path = new Path();
                //path 1
                path.moveTo(pieceXOffset, pieceYOffset);
                if (y == 0) {
                    // top row
                    path.lineTo(pieceBitmap.getWidth(), pieceYOffset);
                } else {
                    // all other rows
                    path.lineTo(pieceXOffset + (pieceBitmap.getWidth() - pieceXOffset) / 3, pieceYOffset);
                    // Top edge tab: straight to one third of the edge, then a curve with controls
                    // bumpSize above the edge reaching two thirds, then straight to the corner; it
                    // bulges outward into the row above.
                    path.cubicTo(pieceXOffset + (pieceBitmap.getWidth() - pieceXOffset) / 6, pieceYOffset - bumpSize,
                            pieceXOffset + ((pieceBitmap.getWidth() - pieceXOffset) / 6) * 5, pieceYOffset - bumpSize,
                            pieceXOffset + ((pieceBitmap.getWidth() - pieceXOffset) / 3) * 2, pieceYOffset);
                    path.lineTo(pieceBitmap.getWidth(), pieceYOffset);
                }

                //path 2
                if (x == 2) {
                    // right side
                    path.lineTo(pieceBitmap.getWidth(), pieceBitmap.getHeight());
                } else {
                    // all other rows
                    path.lineTo(pieceBitmap.getWidth(), pieceYOffset + (pieceBitmap.getHeight() - pieceYOffset) / 3);
                    // The right edge indents inward by bumpSize, shaped to take the left tab of
                    // the next column.
                    path.cubicTo(pieceBitmap.getWidth() - bumpSize, pieceYOffset + (pieceBitmap.getHeight() - pieceYOffset) / 6,
                            pieceBitmap.getWidth() - bumpSize, pieceYOffset + ((pieceBitmap.getHeight() - pieceYOffset) / 6) * 5,
                            pieceBitmap.getWidth(), pieceYOffset + ((pieceBitmap.getHeight() - pieceYOffset) / 3) * 2);
                    path.lineTo(pieceBitmap.getWidth(), pieceBitmap.getHeight());
                }

                // path3
                if (y == 3) {
                    // bottom row
                    path.lineTo(pieceXOffset, pieceBitmap.getHeight());
                } else {
                    // all other rows
                    path.lineTo(pieceXOffset + ((pieceBitmap.getWidth() - pieceXOffset) / 3) * 2, pieceBitmap.getHeight());
                    // The bottom edge indents upward, mirroring the top tab of the row below.
                    path.cubicTo(pieceXOffset + ((pieceBitmap.getWidth() - pieceXOffset) / 6) * 5, pieceBitmap.getHeight() - bumpSize,
                            pieceXOffset + ((pieceBitmap.getWidth() - pieceXOffset) / 6), pieceBitmap.getHeight() - bumpSize,
                            pieceXOffset + ((pieceBitmap.getWidth() - pieceXOffset) / 3), pieceBitmap.getHeight());
                    path.lineTo(pieceXOffset, pieceBitmap.getHeight());
                }

                // path 4
                if (x == 0) {
                    // left side
                    path.close();
                } else {
                    // all other rows
                    path.lineTo(pieceXOffset, pieceYOffset + ((pieceBitmap.getHeight() - pieceYOffset) / 3) * 2);
                    // The left edge tab bulges outward into the extension, then close() joins the
                    // outline back to its start.
                    path.cubicTo(pieceXOffset - bumpSize, pieceYOffset + ((pieceBitmap.getHeight() - pieceYOffset) / 6) * 5,
                            pieceXOffset - bumpSize, pieceYOffset + (pieceBitmap.getHeight() - pieceYOffset) / 6,
                            pieceXOffset, pieceYOffset + (pieceBitmap.getHeight() - pieceYOffset) / 3);
                    path.close();
                }

                // Mask the pieces
                Paint paint = new Paint();
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);

                // Order matters: the path is filled opaque first, then SRC_IN draws the cut bitmap
                // only where that fill exists, leaving everything outside the outline transparent.
                canvas.drawPath(path, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(pieceBitmap, 0, 0, paint);

                // Draw a white border
                Paint border = new Paint();
                // Two half-transparent strokes, a wide white one and then a narrow black one on
                // top, give a double outline.
                border.setColor(0x80FFFFFF);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(6.0f);
                canvas.drawPath(path, border);

                // Draw a black border
                border = new Paint();
                border.setColor(0x80000000);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(3.0f);
                canvas.drawPath(path, border);

                // Set the resulting bitmap to the piece
                piece.setImageBitmap(puzzlePiece);

                // The piece is added after its image was replaced by the masked bitmap, so the
                // unmasked cut set earlier is no longer shown.
                pieces.add(piece);

                // Advances by the cell width, not the extended width, so each extension overlaps
                // the previous cell.
                cumuX += pieceWidth;
            }
            cumuY += pieceHeight;
        }

        return pieces;
    }
    /**
     * Returns {left, top, width, height} of the drawable as the view displays it, or all zeros
     * when there is no view or drawable. Size is the intrinsic size times the image matrix scale,
     * and the position centres that size in the view. Example: a 1000 by 1500 image at scale 1.08
     * becomes 1080 by 1620; in a 1080 by 1400 view, left is 0 and top is -110.
     */
    private int[] getBitmapPositionInsideImageView(ImageView imageView) {
        int[] ret = new int[4];

        if (imageView == null || imageView.getDrawable() == null)
            return ret;

        // Get image dimensions
        // Get image matrix values and place them in an array
        float[] f = new float[9];
        imageView.getImageMatrix().getValues(f);

        // Calculate  the scaled dimensions
        final float scaleX = f[Matrix.MSCALE_X];
        final float scaleY = f[Matrix.MSCALE_Y];

        final Drawable d = imageView.getDrawable();
        final int origW = d.getIntrinsicWidth();
        final int origH = d.getIntrinsicHeight();

        final int actW = Math.round(origW * scaleX);
        final int actH = Math.round(origH * scaleY);

        ret[2] = actW;
        ret[3] = actH;

        // Get image position
        // We assume that the image is centered into ImageView
        int imgViewW = imageView.getWidth();
        int imgViewH = imageView.getHeight();

        int top = (imgViewH - actH)/2;
        int left = (imgViewW - actW)/2;

        ret[0] = left;
        ret[1] = top;

        return ret;
    }

    /**
     * Called by ActorTouchListener after each snap; shows the completion dialog once no piece can
     * move.
     */
    public void checkGameOver() {
        if (isGameOver()) {
            puzzleOverAlertDialog();
        }
    }

    private boolean isGameOver() {
        for (PuzzlePiece piece : cutpieces) {
            if (piece.canMove) {
                return false;
            }
        }
        return true;
    }
    private void puzzleOverAlertDialog(){
        // Initialize a new builder for the completion dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Change the alert dialog title and title text color
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Puzzle Completed");
        // The span covers 0 to 16, the full length of "Puzzle Completed".
        spannableStringBuilder.setSpan(foregroundColorSpan,0,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Not cancelable, so only the Ok button closes the dialog, and it leaves the activity as
        // the back key would.
        builder.setCancelable(false);
        builder.setTitle(spannableStringBuilder);
        builder.setIcon(R.drawable.congrats);
        // Display a message on alert dialog
        builder.setMessage("Congratulations ! \n \n Succesfully Finished your Task");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               Puzzle.this.onBackPressed();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }
    /**
     * Same two-pass subsampled decode as setPicFromAsset but from a file path, then rotated to
     * match the photo's EXIF orientation.
     */
    private  void setPicFromPath(String mCurrentPhotoPath,ImageView puzzleimage){
        // Get the dimensions of the View
        int targetW = puzzleimage.getWidth();
        int targetH = puzzleimage.getHeight();
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        ExifInterface ei;
        try {
            ei = new ExifInterface(mCurrentPhotoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three rotation values are handled; any other orientation, including
            // mirrored ones, keeps the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
        }
        // If the EXIF data cannot be read, the unrotated bitmap is still shown.
        puzzleimage.setImageBitmap(bitmap);
    }
    private static Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotating by 90 or 270 swaps width and height; filtering smooths the result.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),source.getHeight(), matrix, true);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

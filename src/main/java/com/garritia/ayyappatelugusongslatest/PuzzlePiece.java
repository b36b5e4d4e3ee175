/*
 * Image view for one puzzle piece, carrying its home margins, its extended size and whether it can
 * still be dragged.
 */
package com.garritia.ayyappatelugusongslatest;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class PuzzlePiece extends AppCompatImageView {

    public boolean canMove = true;

    public int xCoord;
    public int yCoord;

    public int pieceWidth;
    public int pieceHeight;

    public PuzzlePiece(Context context) {
        super(context);
    }
}

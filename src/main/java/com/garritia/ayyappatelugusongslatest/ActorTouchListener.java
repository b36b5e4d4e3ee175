/*
 * Lets the player drag puzzle pieces by rewriting their RelativeLayout margins, and snaps a piece
 * into place when it is released. A down event stores the gap between the raw touch point and the
 * piece's margins. Move events keep that gap as the finger travels. An up event compares the
 * margins with the piece's home xCoord and yCoord. One listener instance serves every piece, so
 * xDelta and yDelta hold the state of the gesture in progress.
 */
package com.garritia.ayyappatelugusongslatest;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ActorTouchListener implements View.OnTouchListener {
    private float xDelta;
    private float yDelta;


    private Puzzle activity;

    public ActorTouchListener(Puzzle puzzle) {
        this.activity = puzzle;
    }

    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        double diagonalLength = Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2));
        // Snap tolerance is a tenth of the piece's diagonal: a 300 by 400 piece has a 500 pixel
        // diagonal, so each axis may be off by up to 50 pixels.
        double closeEnoughMargin = diagonalLength / 10;
        PuzzlePiece piece = (PuzzlePiece) view;
        // Locked pieces still return true, so they swallow touches without moving.
        if(!piece.canMove){ return true; }

        RelativeLayout.LayoutParams lParam = (RelativeLayout.LayoutParams) view.getLayoutParams();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                xDelta = x - lParam.leftMargin;
                yDelta = y - lParam.topMargin;
                piece.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                lParam.leftMargin = (int) (x - xDelta);
                lParam.topMargin = (int) (y - yDelta);
                view.setLayoutParams(lParam);
                break;
            case MotionEvent.ACTION_UP:
                int xDiff = StrictMath.abs(piece.xCoord - lParam.leftMargin);
                int yDiff = StrictMath.abs(piece.yCoord - lParam.topMargin);
                if (xDiff <= closeEnoughMargin && yDiff <= closeEnoughMargin ) {
                    lParam.leftMargin = piece.xCoord;
                    lParam.topMargin = piece.yCoord;
                    piece.setLayoutParams(lParam);
                    piece.canMove = false;
                    sendViewToBack(piece);
                    activity.checkGameOver();
                }
                break;


        }

        return true;
    }

    /**
     * Re-adding the child at index 0 draws the snapped piece first, under the pieces that are
     * still loose.
     */
    private void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup)child.getParent();
        if (null != parent) {
            parent.removeView(child);
            parent.addView(child, 0);
        }
    }
}

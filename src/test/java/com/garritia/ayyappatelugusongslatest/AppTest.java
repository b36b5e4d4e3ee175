/*
 * Robolectric tests that walk through the app as a user would. Each test launches the launcher
 * activity, taps a row or cell, takes the intent that tap started and starts that intent's
 * activity in turn. The helpers chain: launch feeds start, while tapMenuRow and tapCell return the
 * next started intent for start to run. Shown bitmaps are checked against asset files decoded
 * directly, by size or by centre pixel. Utility.mainmenuname is static, so the menu choice carries
 * from MainActivity into GridMenu within a test.
 */
package com.garritia.ayyappatelugusongslatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Drives each screen from the launcher, through the intents that the app itself starts. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the activity that an intent names, as Android would, and lets it lay out. */
    static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        // The component's class name picks the activity type, so the caller's cast must match the
        // class the app actually started.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives create, start, resume and makes the window visible, so views exist
        // afterwards.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Running the posted main-looper work lets list rows, grid cells and pager pages be laid
        // out before callers look at children.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The launcher's intent, the one PackageManager.getLaunchIntentForPackage gives. */
    static ActivityController<MainActivity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity, or the intent is null and start fails on
        // getComponent.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static Intent tapMenuRow(MainActivity main, int row) {
        ListView list = main.findViewById(R.id.menulist);
        // Row is passed as both position and id; the list's click listener is what records the
        // menu choice and starts the next activity.
        list.performItemClick(list.getChildAt(row), row, row);
        // Yields the oldest started intent not yet read, or null when the tap started nothing,
        // which the no-network test relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    private static GridMenu openGrid(int row) throws ClassNotFoundException {
        return (GridMenu) start(tapMenuRow(launch().get(), row)).get();
    }

    private static Intent tapCell(GridMenu grid, int position) {
        RecyclerView cells = grid.findViewById(R.id.recyclergridView);
        // A child index stands for an adapter position only while every cell is laid out; the grid
        // test checks that the child count equals the asset count.
        cells.getChildAt(position).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    private static Bitmap asset(int position) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        String folder = app.getString(R.string.imagesfolder);
        // The index goes into the same list() order the app uses, so position 1 here is the file a
        // tap on cell 1 opens.
        return BitmapFactory.decodeStream(app.getAssets().open(folder + "/" + app.getAssets().list(folder)[position]));
    }

    private static int centre(Bitmap bitmap) {
        // Integer halving picks the middle pixel; for 600 by 800 that is (300, 400).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void mainMenuShowsBothRowsOverAnAssetImageAndOpensTheGrid() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        ListView list = main.findViewById(R.id.menulist);
        assertEquals(2, list.getChildCount());
        int[] icons = {R.drawable.wallpapericon, R.drawable.puzleicon};
        String[] labels = {"Wallpaper", "Puzzle"};
        for (int row = 0; row < 2; row++) {
            View item = list.getChildAt(row);
            assertEquals(labels[row], ((TextView) item.findViewById(R.id.menutext)).getText().toString());
            ImageView icon = item.findViewById(R.id.img_icon);
            // The shadow records which drawable resource created each icon, so the pairing of row
            // and icon is checked, not just that an icon exists.
            assertEquals(icons[row], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        View back = main.findViewById(R.id.menuback);
        Bitmap background = ((BitmapDrawable) back.getBackground()).getBitmap();
        // Only size is compared because the background is a random pick, so this holds only when
        // the picked file matches the first file's size.
        assertEquals(asset(0).getWidth(), background.getWidth());
        assertEquals(asset(0).getHeight(), background.getHeight());
        controller.pause().resume();
        // Resuming must install a newly decoded bitmap; assertNotSame tests identity, so it passes
        // even if the same file is picked again.
        assertNotSame(background, ((BitmapDrawable) back.getBackground()).getBitmap());

        Intent next = tapMenuRow(main, 1);
        assertEquals("Puzzle", Utility.mainmenuname);
        assertEquals(GridMenu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gridShowsEveryImageAndATapOpensTheChosenModeAtThatPosition() throws Exception {
        Class<?>[] modes = {Wallpaper.class, Puzzle.class};
        // Row 0 leads to Wallpaper and row 1 to Puzzle, matching the order of modes.
        for (int row = 0; row < 2; row++) {
            GridMenu grid = openGrid(row);
            assertEquals(Utility.mainmenuname, grid.getTitle().toString());
            RecyclerView cells = grid.findViewById(R.id.recyclergridView);
            // Three columns per grid row.
            assertEquals(3, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
            assertEquals(grid.getAssets().list(grid.getString(R.string.imagesfolder)).length, cells.getChildCount());
            assertNotNull(((BitmapDrawable) ((ImageView) cells.getChildAt(2).findViewById(R.id.gridpic)).getDrawable()).getBitmap());
            Intent opened = tapCell(grid, 2);
            assertEquals(modes[row].getName(), opened.getComponent().getClassName());
            // The tapped position travels in the imageposition extra; the default of -1 would show
            // it was never set.
            assertEquals(2, opened.getIntExtra("imageposition", -1));
        }
    }

    @Test
    public void gridTapWithoutNetworkShowsToastAndOpensNothing() throws Exception {
        GridMenu grid = openGrid(0);
        // A null active network makes the grid's connectivity check see no connection.
        shadowOf((ConnectivityManager) grid.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Null means the tap started no activity at all.
        assertNull(tapCell(grid, 0));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    private static ImageView shownPage(ViewPager pager) {
        // Idle first so a setCurrentItem call has finished scrolling and laying out pages.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll; with
            // 1080-pixel pages and no margin, item 2 sits at left 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (ImageView) pager.getChildAt(i);
        }
        throw new AssertionError("no page is shown");
    }

    @Test
    public void wallpaperOpensFullScreenOnTheTappedImageAndMovesToItsNeighbour() throws Exception {
        Wallpaper wallpaper = (Wallpaper) start(tapCell(openGrid(0), 1)).get();
        // The wallpaper screen must hide its action bar to show full screen.
        assertFalse(wallpaper.getSupportActionBar().isShowing());
        ViewPager pager = wallpaper.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(centre(asset(1)), centre(((BitmapDrawable) shownPage(pager).getDrawable()).getBitmap()));
        // false switches pages without animation, so one idle settles the new page.
        pager.setCurrentItem(2, false);
        assertEquals(centre(asset(2)), centre(((BitmapDrawable) shownPage(pager).getDrawable()).getBitmap()));
    }

    private static List<PuzzlePiece> piecesOf(Puzzle puzzle) {
        RelativeLayout layout = puzzle.findViewById(R.id.layout);
        List<PuzzlePiece> pieces = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof PuzzlePiece) pieces.add((PuzzlePiece) layout.getChildAt(i));
        }
        return pieces;
    }

    private static void touch(View view, int action, int x, int y) {
        // Event times are zero and meta state is none; x and y reach the piece's handler as given.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Grabs the piece at its top-left corner and drops that corner at (left, top). */
    private static RelativeLayout.LayoutParams drag(PuzzlePiece piece, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        // Pressing at the current margins and releasing at the target makes the drag distance
        // equal the intended shift of the top-left corner.
        touch(piece, MotionEvent.ACTION_DOWN, params.leftMargin, params.topMargin);
        touch(piece, MotionEvent.ACTION_MOVE, left, top);
        touch(piece, MotionEvent.ACTION_UP, left, top);
        // Read after ACTION_UP, so any snapping done on release is included.
        return (RelativeLayout.LayoutParams) piece.getLayoutParams();
    }

    @Test
    public void puzzleCutsTwelvePiecesAlongTheBottomAndCompletesWhenAllAreHome() throws Exception {
        Puzzle puzzle = (Puzzle) start(tapCell(openGrid(1), 0)).get();
        ImageView image = puzzle.findViewById(R.id.imageView);
        int height = puzzle.findViewById(R.id.layout).getHeight();
        List<PuzzlePiece> pieces = piecesOf(puzzle);
        assertEquals(12, pieces.size());
        for (PuzzlePiece piece : pieces) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
            // Every piece starts with its bottom edge on the layout's bottom: topMargin plus
            // pieceHeight equals the layout height.
            assertEquals(height, params.topMargin + piece.pieceHeight);
            // xCoord and yCoord are each piece's home, which must lie wholly inside the image
            // view.
            assertTrue(piece.xCoord >= 0 && piece.xCoord + piece.pieceWidth <= image.getWidth());
            assertTrue(piece.yCoord >= 0 && piece.yCoord + piece.pieceHeight <= image.getHeight());
        }
        for (PuzzlePiece piece : pieces) {
            // No dialog may appear before the last piece is placed, so completion needs all
            // twelve.
            assertNull(ShadowDialog.getLatestDialog());
            // Dropping 3 pixels right of and 3 above home must snap to home exactly and lock the
            // piece.
            RelativeLayout.LayoutParams params = drag(piece, piece.xCoord + 3, piece.yCoord - 3);
            assertEquals(piece.xCoord, params.leftMargin);
            assertEquals(piece.yCoord, params.topMargin);
            assertFalse(piece.canMove);
        }
        // The twelfth locked piece must have raised the completion dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Puzzle Completed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void puzzleGivenOnlyAPhotoPathCutsThePhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        // A solid colour makes the centre pixel prove which image is shown, whatever the scaling.
        Bitmap yellow = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            yellow.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No imageposition extra is given, so the photo path alone must choose the image.
        Intent intent = new Intent(app, Puzzle.class).putExtra("mCurrentPhotoPath", photo.getPath());
        Puzzle puzzle = (Puzzle) start(intent).get();
        ImageView image = puzzle.findViewById(R.id.imageView);
        assertEquals(Color.YELLOW, centre(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals(12, piecesOf(puzzle).size());
    }

    @Test
    public void puzzlePieceDroppedBeyondTheMarginStaysLooseAndALockedOneIgnoresDrags() throws Exception {
        Puzzle puzzle = (Puzzle) start(tapCell(openGrid(1), 2)).get();
        List<PuzzlePiece> pieces = piecesOf(puzzle);
        PuzzlePiece loose = pieces.get(0);
        // Half a piece width to the right is beyond snapping, so the piece stays exactly where it
        // was dropped and can still move.
        RelativeLayout.LayoutParams params = drag(loose, loose.xCoord + loose.pieceWidth / 2, loose.yCoord);
        assertTrue(loose.canMove);
        assertEquals(loose.xCoord + loose.pieceWidth / 2, params.leftMargin);

        PuzzlePiece locked = pieces.get(1);
        // A drop exactly on home locks the piece; the following drag to (0, 0) must leave it
        // there.
        drag(locked, locked.xCoord, locked.yCoord);
        params = drag(locked, 0, 0);
        assertFalse(locked.canMove);
        assertEquals(locked.xCoord, params.leftMargin);
        assertEquals(locked.yCoord, params.topMargin);
        // One locked piece out of twelve must not raise the completion dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

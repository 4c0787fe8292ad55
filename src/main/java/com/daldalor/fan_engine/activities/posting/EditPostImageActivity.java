/*
 * Lets the user decorate a photo before posting. The image path arrives as an intent extra, and
 * the image is decoded and turned upright from its EXIF orientation. Stickers from a cached app
 * page and two sets of emoji text can then be tapped or dragged onto it. A bottom sheet holds
 * three grids in a pager; long-pressing an item starts a drag whose clip text is the view id, and
 * the drop listeners on the content and trash read that id back to add, move or delete layers.
 * Placed views are kept in a set that the done button walks to draw each layer into a scaled copy
 * of the bitmap. That copy is saved as a JPEG in the cache dir, and its path is returned as the
 * activity result.
 */
package com.daldalor.fan_engine.activities.posting;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.AppPageCacheManager;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.models.apppage.AppPage;
import com.daldalor.fan_engine.api.models.apppage.AppPageElement;
import com.daldalor.fan_engine.databinding.ActivityEditPostImageBinding;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.ranges.IntRange;

public class EditPostImageActivity extends BaseActivity {
    /**
     * Side length of every added layer before addView scales it by the display's scaledDensity.
     */
    private static int STICKER_DEFAULT_SIZE = 100;

    private ActivityEditPostImageBinding binding;
    private Intent intent;
    private String path;
    /**
     * Full-size decode of the source file, kept unrotated; the image view shows a rotated copy
     * made from it.
     */
    private Bitmap bitmap;

    GridView stickersView;
    GridView emojisView;
    GridView trsEmojis;

    /**
     * Stickerbook elements; setupStickers replaces this list only when that page is found in the
     * cache.
     */
    List<AppPageElement> elements = new ArrayList<>();
    AbsListView.LayoutParams layoutParams;

    ViewPager pager;
    StickersPagerAdapter pagerAdapter;
    TabLayout tabs;

    /**
     * Views currently placed on the editable content. Membership is how a drop tells a move of an
     * existing layer from a new item coming out of the sheet, and drawToCanvas draws exactly these
     * views.
     */
    Set<View> layers = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_post_image);
        intent = getIntent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the shown bitmap by 90 degrees, so the saved image carries the
                // rotation.
                Bitmap shown = ((BitmapDrawable) binding.editableContent.image.getDrawable()).getBitmap();
                Matrix turn = new Matrix();
                turn.postRotate(90);
                binding.editableContent.image.setImageBitmap(Bitmap.createBitmap(shown, 0, 0, shown.getWidth(), shown.getHeight(), turn, true));
            }
        });

        binding.stickersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideStickers();
            }
        });

        binding.stickersLayout.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideStickers();
            }
        });

        binding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawToCanvas();
            }
        });

        // One set of grid params shared by the three grids, which are built in code and handed to
        // the pager adapter rather than inflated from a layout.
        layoutParams = new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT);

        stickersView = new GridView(getApplicationContext());
        emojisView = new GridView(getApplicationContext());
        trsEmojis = new GridView(getApplicationContext());

        stickersView.setLayoutParams(layoutParams);
        emojisView.setLayoutParams(layoutParams);
        trsEmojis.setLayoutParams(layoutParams);

        // Emoji grids use nine narrow columns; stickers, at 150 px per cell, use six.
        emojisView.setNumColumns(9);
        trsEmojis.setNumColumns(9);
        stickersView.setNumColumns(6);

        pager = binding.stickersLayout.pager;
        tabs = binding.stickersLayout.tabs;

        pagerAdapter = new StickersPagerAdapter();
        pager.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per pager page, so the three tabs that setupTabs
        // configures exist only after this call.
        tabs.setupWithViewPager(pager);

        setupTabs();

        //Enables the drawing cache on the editable content container
        binding.editableContent.content.setDrawingCacheEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The extra is read on every resume, so coming back to this screen reloads the source
        // image and drops any rotation applied with the rotate button.
        intent = getIntent();

        if (intent != null && intent.hasExtra("EXTRA_NEW_IMAGE_URI")) {
            path = intent.getStringExtra("EXTRA_NEW_IMAGE_URI");

            if (path != null) {

                // Stays the identity when EXIF reading fails or reports any orientation other than
                // the three rotations below.
                Matrix matrix = new Matrix();

                try {
                    ExifInterface ei = new ExifInterface(path);
                    int orientation = ei.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                    );

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                        default:
                            break;
                    }
                } catch (IOException | OutOfMemoryError ioe) {
                    ioe.printStackTrace();
                }

                // Decoded at full resolution; createBitmap with the matrix then makes a new
                // upright bitmap, e.g. a 4000x3000 photo tagged ROTATE_90 becomes 3000x4000.
                bitmap = BitmapFactory.decodeFile(path);

                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                binding.editableContent.image.setImageBitmap(rotated);
            }
        } else {
            // Without the extra there is nothing to edit, so the activity closes.
            finish();
        }

        /**
         * Drop handling for the trash can and the editable content.
         *
         * A drag is started by the long click listener, which puts the id of the dragged view into
         * the clip data. On a drop onto the trash can, that id is read back and, if the view is
         * found, it is removed from the layers and from the editable content.
         */
        binding.trash.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP) {
                    // The clip text is the decimal view id written by the long click listener.
                    int id = Integer.valueOf(event.getClipData().getItemAt(0).getText().toString());
                    View viewClicked = findViewById(id);

                    if (viewClicked != null) {
                        // Once out of the set the view is no longer drawn by drawToCanvas, and the
                        // controls return to their idle state because the drag is over.
                        layers.remove(viewClicked);
                        binding.editableContent.content.removeView(viewClicked);
                        binding.trash.setVisibility(View.GONE);
                        binding.stickersBtn.setVisibility(View.VISIBLE);
                        binding.stickersLayout.stickersSheet.setVisibility(View.GONE);
                    }
                }

                return true;
            }
        });

        binding.editableContent.content.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP) {

                    int id = Integer.valueOf(event.getClipData().getItemAt(0).getText().toString());
                    View viewClicked = findViewById(id);

                    if (viewClicked != null) {
                        viewClicked.setVisibility(View.VISIBLE);

                        // A view already in layers is being moved, so it is centered on the drop
                        // point, e.g. a 200x200 layer dropped at (500, 300) lands with its
                        // top-left at (400, 200).
                        if (layers.contains(viewClicked)) {

                            viewClicked.setX(event.getX() - viewClicked.getWidth() / 2);
                            viewClicked.setY(event.getY() - viewClicked.getHeight() / 2);
                        } else {
                            // Otherwise the view came from a sheet grid, so a copy is added and
                            // the grid keeps its item; the copy shares the original Drawable
                            // object.
                            if (viewClicked instanceof ImageView) {
                                ImageView image = new ImageView(getApplicationContext());
                                image.setImageDrawable(((ImageView) viewClicked).getDrawable());
                                image.setLayoutParams(viewClicked.getLayoutParams());
                                addView(image, event, v);
                            } else if (viewClicked instanceof TextView) {
                                TextView textView = new TextView(getApplicationContext());
                                textView.setText(((TextView) viewClicked).getText());
                                // getTextSize returns pixels, so the copy is sized in px to match
                                // the sheet view rather than being scaled again as sp.
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) viewClicked).getTextSize());
                                addView(textView, event, v);
                            }
                        }
                    }

                } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED && event.getLocalState() instanceof View) {
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                }
                // Returning true keeps this listener receiving the rest of each drag, including
                // ACTION_DRAG_ENDED, which shows the hidden source view again.
                return true;
            }
        });

        // These run on every resume, building fresh sheet views and adapters each time.
        setupStickers(stickersView);
        setupEmojis();
        setupTrsEmojis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Activity.releaseInstance exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) releaseInstance();
    }

    private void showHideStickers() {
        // Both INVISIBLE and GONE count as closed here, so either one opens the sheet.
        if (binding.stickersLayout.stickersSheet.getVisibility() != View.VISIBLE) {
            binding.stickersLayout.stickersSheet.setVisibility(View.VISIBLE);
        } else {
            binding.stickersLayout.stickersSheet.setVisibility(View.GONE);
        }
    }

    private void setupStickers(GridView stickersLayout) {
        AppPage page = null;

        // Takes the first cached page named stickerbook; with none, the sticker grid gets no
        // adapter and stays empty.
        for (AppPage appPage : AppPageCacheManager.getInstance().getLoadedAppPages()) {
            if (appPage.getPageName().equals("stickerbook")) {
                page = appPage;
                break;
            }
        }

        List<View> stickerViews = new ArrayList<>();

        if (page != null) {
            elements = page.getAppPageElements();

            for (AppPageElement element : elements) {
                ImageView imageView = new ImageView(getApplicationContext());

                // Fixed 150 px cells, not scaled by density.
                AbsListView.MarginLayoutParams layoutParams = new AbsListView.MarginLayoutParams(150, 150);

                imageView.setLayoutParams(layoutParams);
                // The drag clip carries this generated id, so each sheet view needs its own.
                imageView.setId(View.generateViewId());
                imageView.setOnLongClickListener(imageLongClickListener);
                imageView.setOnClickListener(onClickListener);
                stickerViews.add(imageView);

                ImageHelper.loadImage(getApplicationContext(), element.getUrl(), imageView);

                imageView.setOnDragListener(imageDragListener);
            }

            GridViewAdapter adapter = new GridViewAdapter();
            adapter.setViews(stickerViews);

            stickersLayout.setAdapter(adapter);
        }
    }

    View.OnDragListener imageDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {

            // Every view with this listener receives the start and end of each drag. While a drag
            // runs the trash is shown and the sticker button and sheet are hidden; when it ends
            // the trash hides and the button returns.
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    binding.trash.setVisibility(View.VISIBLE);
                    binding.stickersBtn.setVisibility(View.GONE);
                    binding.stickersLayout.stickersSheet.setVisibility(View.GONE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    binding.trash.setVisibility(View.GONE);
                    binding.stickersBtn.setVisibility(View.VISIBLE);
                    binding.stickersLayout.stickersSheet.setVisibility(View.GONE);
                    break;
            }
            return true;
        }
    };

    View.OnLongClickListener imageLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {

            // The id as text is the only payload; both drop listeners parse it back with
            // Integer.valueOf and look the view up with findViewById.
            ClipData.Item item = new ClipData.Item("" + view.getId());
            String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            ClipData data = new ClipData("" + view.getId(), mimeTypes, item);
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

            // The source view is hidden while it is dragged. The content drag listener makes it
            // visible again when the drag ends.
            if (view != null) view.setVisibility(View.GONE);

            // Both calls pass the view as local state, which the content listener's
            // ACTION_DRAG_ENDED branch uses to show it again.
            view.startDrag(data, shadowBuilder, view, 0);

            binding.editableContent.content.startDrag(data, shadowBuilder, view, 0);

            return true;
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap adds a copy without a drag event, so addView centers it on the content; the
            // sheet then closes.
            if (v instanceof ImageView) {
                ImageView image = new ImageView(getApplicationContext());
                image.setImageDrawable(((ImageView) v).getDrawable());
                image.setLayoutParams(v.getLayoutParams());
                addView(image, null, null);
            } else if (v instanceof TextView) {
                TextView textView = new TextView(getApplicationContext());
                textView.setText(((TextView) v).getText());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) v).getTextSize());
                addView(textView, null, null);
            }
            binding.trash.setVisibility(View.GONE);
            binding.stickersBtn.setVisibility(View.VISIBLE);
            binding.stickersLayout.stickersSheet.setVisibility(View.GONE);
        }
    };


    /**
     * Offsets the view's drawing rect by its screen location, so x and y must be screen
     * coordinates, e.g. a 100x100 view at screen (50, 60) contains (120, 150).
     */
    private boolean isViewInParentBounds(View view, int x, int y) {
        Rect outRect = new Rect();
        int[] location = new int[2];
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    private void setupTabs() {
        // Tab indices follow the pager positions: 0 is the sticker grid, 1 the first emoji grid
        // and 2 the second.
        tabs.getTabAt(0).setIcon(R.drawable.ic_sticky_note);
        tabs.getTabAt(1).setIcon(R.drawable.ic_smile_o_grey);
        tabs.getTabAt(2).setIcon(R.drawable.ic_car);
    }

    private void setupEmojis() {
        List<View> emojis = new ArrayList<>();
        // Kotlin's IntRange includes both ends, giving 0x1F64F - 0x1F601 + 1 = 79 cells;
        // Character.toChars turns each code point above 0xFFFF into a surrogate pair.
        for (int i : new IntRange(0x1F601, 0x1F64F)) {
            String s = new String(Character.toChars(i));
            emojis.add(generateTextView(s));
        }

        GridViewAdapter adapter = new GridViewAdapter();
        adapter.setViews(emojis);

        emojisView.setAdapter(adapter);
    }

    private void setupTrsEmojis() {
        List<View> trs = new ArrayList<>();
        // Same inclusive range, giving 0x1F6C0 - 0x1F680 + 1 = 65 cells.
        for (int i : new IntRange(0x1F680, 0x1F6C0)) {
            String s = new String(Character.toChars(i));
            trs.add(generateTextView(s));
        }

        GridViewAdapter adapter = new GridViewAdapter();
        adapter.setViews(trs);

        trsEmojis.setAdapter(adapter);
    }

    /**
     * event and viewTo are null for a tap; viewTo is not read here.
     */
    private void addView(View viewToDrag, DragEvent event, View viewTo) {
        if (viewToDrag == null) return;

        // A fresh id makes the clip text name this layer alone, and the listeners let it be
        // dragged again or dropped on the trash.
        viewToDrag.setId(View.generateViewId());
        viewToDrag.setOnLongClickListener(imageLongClickListener);
        viewToDrag.setOnDragListener(imageDragListener);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Converts the default size to pixels with rounding: at scaledDensity 2.75, 100 * 2.75 +
        // 0.5 = 275.5, which the cast turns into 275.
        int size = (int) (STICKER_DEFAULT_SIZE * metrics.scaledDensity + 0.5f);

        // A drop puts the layer's top-left at the drop point; without an event the layer is
        // centered, e.g. content 1080 wide and size 275 gives x = 805 / 2 = 402.
        if (event != null) {
            viewToDrag.setX(event.getX());
            viewToDrag.setY(event.getY());
        } else {
            viewToDrag.setX((binding.editableContent.content.getWidth() - size) / 2);
            viewToDrag.setY((binding.editableContent.content.getHeight() - size) / 2);
        }

        layers.add(viewToDrag);

        // addView(child, width, height) builds default params with size x size pixels, so any
        // params copied from the sheet view are replaced.
        binding.editableContent.content.addView(viewToDrag, size, size);
    }

    private TextView generateTextView(CharSequence charSequence) {
        TextView textView = new TextView(getApplicationContext());

        AbsListView.MarginLayoutParams layoutParams = new AbsListView.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // setTextSize(float) uses sp, so 24 follows the user's font scale.
        textView.setId(TextView.generateViewId());
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(24);
        textView.setText(charSequence);

        textView.setOnLongClickListener(imageLongClickListener);
        textView.setOnClickListener(onClickListener);

        textView.setOnDragListener(imageDragListener);

        return textView;
    }

    private void drawToCanvas() {
        // Both storage permissions must be granted; otherwise they are requested, and
        // onRequestPermissionsResult calls back here.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Canvas needs a mutable bitmap, so the drawable's bitmap is copied as mutable
            // ARGB_8888. Only this copy is drawn on and saved.
            Bitmap viewBmp = ((BitmapDrawable) binding.editableContent.image.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(viewBmp);

            int[] topViewLocation = new int[2];
            binding.editableContent.image.getLocationOnScreen(topViewLocation);

            if (layers.size() > 0) {
                Iterator<View> views = layers.iterator();

                // Layers are drawn in the set's iteration order, not the order in which they were
                // added.
                while (views.hasNext()) {
                    View viewLayer = views.next();
                    // Each layer is rendered into its drawing cache, a bitmap at its on-screen
                    // size.
                    viewLayer.setDrawingCacheEnabled(true);
                    viewLayer.buildDrawingCache(true);

                    Rect rectf = new Rect();

                    viewLayer.getHitRect(rectf);

                    Rect imageLocation = new Rect();
                    binding.editableContent.image.getHitRect(imageLocation);

                    int[] x = new int[2];
                    // The layer's screen position minus the image's screen position gives its
                    // offset inside the image view.
                    viewLayer.getLocationOnScreen(x);

                    binding.editableContent.image.getLocationOnScreen(topViewLocation);

                    Bitmap viewToBmp = viewLayer.getDrawingCache();

                    // Float division: a 1600 px bitmap shown in a 720 px view gives 2.22.
                    // Layers are scaled by this ratio.
                    float ratio = (float) viewBmp.getWidth() / binding.editableContent.image.getWidth();

                    // Layer sizes scale by the same ratio, e.g. a 275 px layer becomes round(275 *
                    // 1600 / 720) = 611 px.
                    viewToBmp = Bitmap.createScaledBitmap(viewToBmp, Math.round(viewToBmp.getWidth() * ratio), Math.round(viewToBmp.getHeight() * ratio), false);

                    // Both axes use the width ratio, e.g. a layer 300 px right of the image's left
                    // edge is drawn at x = 300 * 1600 / 720 = 666.7.
                    canvas.drawBitmap(viewToBmp, (x[0] - topViewLocation[0]) * ratio, (x[1] - topViewLocation[1]) * ratio, null);
                }
            }

            // With no source path no file name can be formed, so nothing is saved and the activity
            // stays open.
            if (path != null) {
                // The name reuses the source file name with an edited_ prefix, so editing the same
                // source again overwrites the earlier cache file.
                File file = new File(getCacheDir(), "edited_" + new File(path).getName());

                FileOutputStream out = null;

                try {
                    out = new FileOutputStream(file);
                    // Writes a quality-100 JPEG into the cache, not over the source file, so the
                    // source stays whole if the write fails. Its path is returned as the result.
                    // If an IOException occurs, no result is set and the activity stays open.
                    viewBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("EXTRA_NEW_IMAGE_URI", file.getPath());

                    setResult(Activity.RESULT_OK, resultIntent);

                    finish();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after the explicit close on success as well; closing a FileOutputStream
                    // that is already closed has no effect.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denied permission stops here. The request code is not checked, and with an empty
        // result array the loop passes and drawToCanvas runs, which checks both permissions again
        // itself.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        drawToCanvas();
    }

    /**
     * Serves a fixed list of prebuilt views. convertView is ignored and each position returns its
     * own instance, so items keep their ids and listeners across scrolling.
     */
    private class GridViewAdapter extends BaseAdapter {

        List<View> views = new ArrayList<>();

        public void setViews(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int i) {
            return views.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is the view's generated id.
            return views.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return views.get(i);
        }
    }

    /**
     * Three fixed pages map to the three grids built in onCreate; each time a page is
     * instantiated, the same GridView instance is added again.
     */
    private class StickersPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the grid view itself, so equality is enough.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            switch (position) {
                case 0:
                    container.addView(stickersView);
                    return stickersView;
                case 1:
                    container.addView(emojisView);
                    return emojisView;
                case 2:
                    container.addView(trsEmojis);
                    return trsEmojis;
            }

            return stickersView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A view can have only one parent, so the grid must be removed here before
            // instantiateItem can add it again.
            container.removeView((GridView) object);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}

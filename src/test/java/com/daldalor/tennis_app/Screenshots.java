/*
 * Saves a view as a PNG, drawn through a bitmap, for tests that capture screens, and reports how
 * many distinct colours a sampled grid of that bitmap holds.
 */
package com.daldalor.tennis_app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

final class Screenshots {
    private Screenshots() {}

    /** Draws the view into a bitmap (native graphics) and writes a PNG; returns the number of distinct colours. */
    static int save(View view, File out) throws IOException {
        // The bitmap takes the view's current size, so the view must already be laid out. A view
        // with zero width or height gives an empty bitmap.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // Creates any missing parent folders before the PNG is opened for writing.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw new IOException("compress failed");
        }
        Set<Integer> colours = new HashSet<>();
        // Only every second pixel in each direction is read. A 100×60 view samples 50×30 = 1500
        // pixels, and a count of 1 means all of them were one colour.
        for (int y = 0; y < bmp.getHeight(); y += 2)
            for (int x = 0; x < bmp.getWidth(); x += 2) colours.add(bmp.getPixel(x, y));
        return colours.size();
    }
}

/* Crash-reporting stand-in (Fabric is not served): keeps the kits it is started with; reports nothing. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static List<Kit> kits;

    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}

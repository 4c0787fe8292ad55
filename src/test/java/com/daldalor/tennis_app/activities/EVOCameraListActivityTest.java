package com.daldalor.tennis_app.activities;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalor.tennis_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live 360° cameras the EVO SDK reports; a tap opens the full-screen viewer on that camera. */
@RunWith(RobolectricTestRunner.class)
public class EVOCameraListActivityTest {

    @Test
    public void listsTheSpectatorCamerasAndATapOpensTheViewer() {
        // nothing in the app leads here (see the README): the screen is opened by its own intent
        EVOCameraListActivity activity = Robolectric.buildActivity(EVOCameraListActivity.class,
                EVOCameraListActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertTrue(await(() -> list.getCount() == 3 && list.getChildCount() == 3, 5));
        assertEquals("Court 1 360", ((TextView) list.getChildAt(1).findViewById(R.id.cameraName)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(EVOFullscreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra(EVOFullscreenActivity.INTENT_EXTRA_CAMERA_INDEX, -1));
    }
}

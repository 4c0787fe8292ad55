package com.daldalor.tennis_app.managers;

import com.zentebex.evo.android.coresdk.EVO;
import com.zentebex.evo.android.coresdk.EVOConfiguration;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;

import java.util.List;

/**
 * Holds the one EVO instance of the app and the spectator cameras last listed by
 * EVOCameraListActivity, which EVOFullscreenActivity looks up by position.
 */
public class EVOProvider {
    private static final EVOProvider instance = new EVOProvider();

    private EVO evo;
    public List<SpectatorCamera> cameras;

    public static EVOProvider getInstance() {
        return instance;
    }

    private EVOProvider() {
    }

    /**
     * Created on first use.
     */
    public EVO getEvo() {
        if (evo == null) {
            evo = new EVO(new EVOConfiguration());
        }
        return evo;
    }
}

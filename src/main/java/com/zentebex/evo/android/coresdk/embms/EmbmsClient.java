package com.zentebex.evo.android.coresdk.embms;

interface EmbmsClient {
    /**
     * @return False if it is not possible to create the service.
     */
    boolean initializeEmbms();

    /**
     * Releases what initializeEmbms set up; also called right after a successful availability
     * probe.
     */
    void stopEmbms();

    boolean activateTMGI(final long tmgi);

    boolean deactivateTMGI(final long tmgi);
}

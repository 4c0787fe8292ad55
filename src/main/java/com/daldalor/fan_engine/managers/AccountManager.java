/*
 * Keeps the process-wide choice of backend server, account id and sponsor data in a singleton that
 * is created on first use. The constructor first resolves the server and then the account id. The
 * server starts as production, is replaced by a saved URL preference, and is replaced again by a
 * server fixed in the engine config. The account id comes from the config and is replaced by a
 * saved preference. setServer and setAccountId change the choice and save it to preferences, so
 * the next instance loads the same one. Sponsors arrive through setSponsorList, are grouped by key
 * and handed out in rotation by priority. reloadSponsorsIfNecessary asks the account service for a
 * fresh list once the cached one is over ten minutes old.
 */
package com.daldalor.fan_engine.managers;

import android.util.Log;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.Account;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.config.FanEngineConfig;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountManager {
    private static final Logger log = LoggerFactory.getLogger(AccountManager.class);
    private static final String PREF_ACCOUNT = "PREF_ACCOUNT";
    private static final String PREF_SERVER_URL = "PREF_SERVER_URL";
    /**
     * Age in minutes after which reloadSponsorsIfNecessary fetches sponsors again; 10 minutes is
     * 600000 ms.
     */
    private static final int SPONSOR_RELOAD_MINS = 10;

    private static final String CLIENT_SIDEARM = "sidearm";
    private static AccountManager instance;

    private Account account;
    private String accountId;
    private Server server;
    private WebClient webClient;
    private List<Sponsor> sponsorList;
    /**
     * Sponsors grouped by Sponsor.key and rebuilt by setSponsorList; one key can hold several
     * sponsors.
     */
    private Multimap<String, Sponsor> sponsorMap;
    /**
     * Wall-clock time of the last setSponsorList call. It stays 0 until the first load, which
     * keeps reloadSponsorsIfNecessary from firing before any list has arrived.
     */
    private long sponsorListLastLoadedMs;
    private Long serverTimeDiff;
    /**
     * For each sponsor key, the position in the priority-sorted list that getSponsorByType returns
     * next; setSponsorList resets it to 0.
     */
    private HashMap<String, Integer> sponsorPriorityIndexMap;
    /**
     * The two override flags record that the current server or account came from a saved
     * preference or fixed config rather than the default.
     */
    private boolean isUpdateChecked, isServerOverridden, isAccountOverridden;

    public Account getAccount() {
        return account;
    }

    /**
     * The first call creates the instance, which runs loadServer and loadAccount; later calls
     * return the same object.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Server getServer() {
        return server;
    }

    public WebClient getWebClient() {
        return webClient;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isServerOverridden() {
        return isServerOverridden;
    }

    public boolean isAccountOverridden() {
        return isAccountOverridden;
    }

    public Long getServerTimeDiff() {
        return serverTimeDiff;
    }

    public void setServerTimeDiff(Long serverTimeDiff) {
        this.serverTimeDiff = serverTimeDiff;
    }

    public boolean isUpdateChecked() {
        return isUpdateChecked;
    }

    public void setUpdateChecked(boolean updateChecked) {
        isUpdateChecked = updateChecked;
    }

    public List<Sponsor> getSponsorList() {
        return sponsorList;
    }

    public Multimap<String, Sponsor> getSponsorMap() {
        return sponsorMap;
    }

    //----------------------------------------------------------------------------------------------
    private AccountManager() {
        // The server is resolved before the account. loadAccount does nothing until FanEngine is
        // initialized, which leaves accountId null.
        loadServer();
        loadAccount();
    }

    //----------------------------------------------------------------------------------------------
    private void loadServer() {
        // Production is the default, and the web client stays production here whatever server is
        // chosen.
        server = Server.PRODUCTION;
        webClient = WebClient.PRODUCTION;

        // A saved URL is mapped back to an enum through Server.toServer. A URL that matches no
        // known server resolves to PRODUCTION but still marks the server as overridden.
        String overrideUrl = PreferenceUtils.getPreferenceStr(PREF_SERVER_URL);
        if (StringUtils.isNotEmpty(overrideUrl)) {
            log.trace("loadServer: OVERRIDE:{}, prev:{}", overrideUrl, server);
            server = Server.toServer(overrideUrl);
            isServerOverridden = true;
        }

        // A fixed server from the engine config is applied last, so it wins over the saved
        // preference.
        if (FanEngine.isInitialized()) {
            Server fixedServer = FanEngine.getInstance().getConfig().getFixedServer();
            if (fixedServer != null) {
                log.trace("loadServer: FIXED SERVER:{}", fixedServer);
                server = fixedServer;
                isServerOverridden = true;
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    private void loadAccount() {
        if (!FanEngine.isInitialized())
            return;

        // The config account id is the base, and a non-empty saved preference replaces it.
        accountId = FanEngine.getInstance().getConfig().getAccountId();
        isAccountOverridden = false;

        String overrideAccount = PreferenceUtils.getPreferenceStr(PREF_ACCOUNT);
        if (StringUtils.isNotEmpty(overrideAccount)) {
            log.trace("loadAccount: OVERRIDE account:{}, prev:{}", overrideAccount, accountId);
            accountId = overrideAccount;
            isAccountOverridden = true;
        }
    }

    //----------------------------------------------------------------------------------------------
    public void clearCachedData() {
        // Only the account and the sponsor list are dropped. sponsorMap, the rotation indexes and
        // the load time stay, so getSponsorByType keeps serving the previous sponsors until
        // setSponsorList runs again.
        account = null;
        sponsorList = null;
    }

    //----------------------------------------------------------------------------------------------
    public boolean setServer(String serverName) {
        // Returns true only when the name is a valid Server constant that differs from the current
        // one.
        if (serverName == null)
            return false;

        if (StringUtils.equals(serverName, server.name())) {
            log.debug("setServer: SAME SERVER:{}", serverName);
            return false;
        }

        Server newServer = null;
        try {
            // valueOf needs the exact constant name, such as "DEV"; any other name throws and
            // leaves the server unchanged.
            newServer = Server.valueOf(serverName);
        }
        catch (IllegalArgumentException e) {
            log.error("setServer: IllegalArgumentException", e);
            return false;
        }
        log.debug("setServer: {} (prev:{})", newServer, server);
        server = newServer;

        // The enum's url is saved so that loadServer restores this server through toServer on the
        // next start. webClient and isServerOverridden are not touched, and getWebClientUrl
        // derives the web client URL from server on each call.
        PreferenceUtils.setPreference(PREF_SERVER_URL, newServer.url);

        return true;
    }

    //----------------------------------------------------------------------------------------------
    public boolean setAccountId(String accountId) {
        // Null clears the saved override and reloads the config account id. It reports true even
        // when the id was already the config value.
        if (accountId == null) {
            PreferenceUtils.removePreference(PREF_ACCOUNT);
            loadAccount();
            return true;
        }

        if (StringUtils.equals(accountId, this.accountId)) {
            log.debug("setAccountId: SAME VALUE:{}", this.accountId);
            return false;
        }

        log.debug("setAccountId: {} (prev:{})", accountId, this.accountId);
        this.accountId = accountId;

        // Saved so that the next instance's loadAccount picks the same id.
        PreferenceUtils.setPreference(PREF_ACCOUNT, this.accountId);
        isAccountOverridden = true;
        return true;
    }

    //----------------------------------------------------------------------------------------------
    public void setSponsorList(List<Sponsor> list) {
        // list must be non-null. Iterating it builds the key multimap, and each key's rotation
        // index then restarts at 0.
        sponsorList = list;
        sponsorMap = ArrayListMultimap.create();
        for (Sponsor sponsor : list) {
            sponsorMap.put(sponsor.key, sponsor);
        }

        sponsorPriorityIndexMap = new HashMap<>();
        for (String key : sponsorMap.keySet()) {
            sponsorPriorityIndexMap.put(key, 0);
        }

        // Starts the ten-minute age that reloadSponsorsIfNecessary checks.
        sponsorListLastLoadedMs = System.currentTimeMillis();
    }

    //----------------------------------------------------------------------------------------------
    class SortByPriority implements Comparator<Sponsor> {
        @Override
        public int compare(Sponsor o1, Sponsor o2) {
            // A missing priority counts as 0 and the sort is ascending, so lower values come
            // first; for example, priorities null, 2, -1 sort as -1, null, 2.
            Integer p1 = o1.priority != null ? o1.priority : 0;
            Integer p2 = o2.priority != null ? o2.priority : 0;

            return p1.compareTo(p2);
        }
    }

    //----------------------------------------------------------------------------------------------
    public Sponsor getSponsorByType(Sponsor.SponsorType type) {
        // Returns the sponsor at the key's stored index in the priority-sorted list and advances
        // that index with wrap-around. With three sponsors of a type, successive calls return
        // positions 0, 1, 2, 0, because nextIndex 3 equals the size and resets to 0. A type with
        // one sponsor always returns that sponsor, and a type with none returns null; neither case
        // touches the index.
        String key = Sponsor.keyFromType(type);

        List<Sponsor> sponsorsListOfType = new ArrayList<>();

        if (sponsorMap != null && sponsorMap.containsKey(key)) {
            sponsorsListOfType = new ArrayList<>(sponsorMap.get(key));

            Collections.sort(sponsorsListOfType, new SortByPriority());
        }

        if (sponsorsListOfType.isEmpty()) {
            // no sponsors for type
            return null;
        }
        if (sponsorsListOfType.size() == 1) {
            // only one sponsor for type
            return sponsorsListOfType.get(0);
        }

        // pick next sponsor of type
        int currentIndex = 0;
        if (sponsorPriorityIndexMap != null && sponsorPriorityIndexMap.containsKey(key)) {
            currentIndex = sponsorPriorityIndexMap.get(key);
        }

        int nextIndex = currentIndex + 1;
        if (nextIndex == sponsorsListOfType.size()) {
            nextIndex = 0;
        }

        sponsorPriorityIndexMap.put(key, nextIndex);

        // Logs the returned sponsor's key together with the index the next call will use.
        Log.v("sponsorsListOfType", sponsorsListOfType.get(currentIndex).key + " : (index) " + nextIndex);


        return sponsorsListOfType.get(currentIndex);
    }

    //----------------------------------------------------------------------------------------------
    public String getWebClientUrl() {
        // Only the DEV server maps to the DEV web client; every other server, CUSTOM included,
        // gets the production web client.
        String webClientUrl = WebClient.PRODUCTION.url;
        if (server == Server.DEV) {
            webClientUrl = WebClient.DEV.url;
        }
        return webClientUrl;
    }

    //----------------------------------------------------------------------------------------------
    /** url, or for the CUSTOM server its URL (preference "CUSTOM:") in the shape of Server.url, without the end '/'. */
    public String customUrlOr(String url) {
        // The CUSTOM server's url string doubles as the preference key that holds the custom
        // address.
        return server == Server.CUSTOM ? StringUtils.removeEnd(PreferenceUtils.getPreferenceStr(Server.CUSTOM.url), "/") : url;
    }

    //----------------------------------------------------------------------------------------------
    public void reloadSponsorsIfNecessary() {
        // Fires only after a first load (timestamp above 0) and once more than SPONSOR_RELOAD_MINS
        // have passed. Only setSponsorList changes the timestamp.
        if (sponsorListLastLoadedMs > 0 &&
                System.currentTimeMillis() - sponsorListLastLoadedMs > TimeUnit.MINUTES.toMillis(SPONSOR_RELOAD_MINS))
            NetworkManager.getAccountService().getSponsors();
    }

    //----------------------------------------------------------------------------------------------
    public boolean isExternalClient() {
        // Before an account is loaded, the configured sport type decides, and college counts as
        // external. Once an account exists, a case-insensitive "sidearm" in its session path
        // decides.
        if (account == null) {
            return FanEngine.getInstance().getConfig().getSportTypeEnum() == FanEngineConfig.SportTypeEnum.SPORT_COLLEGE;
        }
        return StringUtils.containsIgnoreCase(account.sessionPath, CLIENT_SIDEARM);
    }

    //----------------------------------------------------------------------------------------------
    public Sponsor getSponsorForKey(String key) {
        // Rotates through a key's priority-sorted sponsors using prevSponsorIdx, a single counter
        // shared by every key. With three sponsors, counter 0 returns position 0 and sets 1, then
        // positions 1 and 2 follow. Counter 3 is not below the size, so position 0 is returned
        // again and the counter goes back to 1. An unknown key or a missing sponsor map returns
        // null.
        if (sponsorMap != null && sponsorMap.containsKey(key)) {
            ArrayList<Sponsor> listSponsors = Lists.newArrayList(sponsorMap.get(key));
            Collections.sort(listSponsors, new SortByPriority());

            Sponsor retrievedSponsor;
            if (prevSponsorIdx == 0) {
                retrievedSponsor = listSponsors.get(0);
                prevSponsorIdx = 1;
            } else if (prevSponsorIdx >= listSponsors.size()) {
                retrievedSponsor = listSponsors.get(0);
                prevSponsorIdx = 1;
            } else {
                retrievedSponsor = listSponsors.get(prevSponsorIdx);
                prevSponsorIdx += 1;
            }
            return retrievedSponsor;
        }
        return null;
    }

    /**
     * Next position for getSponsorForKey; both 0 and any value at or past the list size mean start
     * from the first sponsor.
     */
    private int prevSponsorIdx = 0;

    //----------------------------------------------------------------------------------------------
    public enum Server {
        /**
         * Each constant reads its url from a string resource when the enum class initializes,
         * which needs a context from FanEngine.getContext() at that moment.
         */
        PRODUCTION(R.string.server_prod),
        EXPR(R.string.server_expr),
        DEV(R.string.server_dev),
        DEMO(R.string.server_demo),
        CUSTOM(R.string.custom_server_prefix);

        public final String url;

        Server(int resId) {
            url = FanEngine.getContext().getString(resId);
        }

        /**
         * Exact matches select DEV, DEMO or EXPR, and any URL that starts with the CUSTOM prefix,
         * ignoring case, selects CUSTOM. Everything else, null included, falls back to PRODUCTION.
         */
        public static Server toServer(String url) {
            if (StringUtils.equals(url, DEV.url))
                return DEV;
            if (StringUtils.equals(url, DEMO.url))
                return DEMO;
            if (StringUtils.equals(url, EXPR.url))
                return EXPR;
            if (StringUtils.startsWithIgnoreCase(url, CUSTOM.url))
                return CUSTOM;

            return PRODUCTION;
        }

        @Override
        public String toString() {
            // Prints the name followed by the URL, which is the form the trace and debug logs in
            // this class show.
            return name() + " (" + url + ")";
        }
    }

    //----------------------------------------------------------------------------------------------
    public enum WebClient {
        PRODUCTION(R.string.webclient_prod),
        DEV(R.string.webclient_dev);

        public final String url;

        /**
         * Like Server, reads its URL from resources when the class initializes.
         */
        WebClient(int resId) {
            url = FanEngine.getContext().getString(resId);
        }

        /**
         * Only an exact match with the DEV URL selects DEV; any other value gives PRODUCTION.
         */
        public static WebClient toWebClient(String url) {
            if (StringUtils.equals(url, DEV.url))
                return DEV;
            return PRODUCTION;
        }

        @Override
        public String toString() {
            return name() + " (" + url + ")";
        }
    }
}

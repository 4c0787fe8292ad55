/*
 * Keeps the process-wide content state, meaning the team and team list, seasons, alerts and
 * articles, in a singleton created when the class loads. The season comes from one of two sources.
 * setSeasonList picks the first active season, unless an override set through setOverrideSeason is
 * in place. The override is saved as JSON in preferences and restored by the constructor. Articles
 * keep a local placeholder image across refreshes: each new article takes the next image from a
 * resource array in rotation, and an article already held keeps its image.
 */
package com.daldalor.fan_engine.managers;

import android.content.res.TypedArray;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.api.models.alert.Alert;
import com.daldalor.fan_engine.api.models.team.Season;
import com.daldalor.fan_engine.api.models.team.Team;
import com.daldalor.fan_engine.markdown.Pagination;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataManager {
    private static final Logger log = LoggerFactory.getLogger(DataManager.class);
    /**
     * Built when the class loads, so the saved season override is read the first time DataManager
     * is used.
     */
    private static final DataManager instance = new DataManager();
    private static final String PREF_SEASON = "PREF_SEASON";

    public Team team;
    /** List of teams */
    private List<Team> teamList;
    private Season season;
    private List<Season> seasonList;
    /**
     * Position of the next placeholder image. It survives clearArticles and clearCachedData, so
     * the rotation continues where it stopped.
     */
    private int featuredImageIndex;
    /**
     * True while a season override is active, which stops setSeasonList from replacing the season.
     */
    private boolean isSeasonOverridden;
    /**
     * Resource ids from the featured image array, loaded on demand by getNextFeaturedImage and
     * reset by clearArticles.
     */
    private List<Integer> featuredImageList;

    public static DataManager getInstance() {
        return instance;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeamList(List<Team> teamList) {
        this.teamList = teamList;
    }

    public List<Team> getTeamList() {
        return teamList;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    public Season getSeason() {
        return season;
    }

    public List<Season> getSeasonList() {
        return seasonList;
    }

    private DataManager() {
        loadOverrideEvent();
    }

    private List<Alert> allAlerts = new ArrayList<>();
    /**
     * Accumulates across setNewAlerts calls until clearNewAlerts empties it.
     */
    public List<Alert> newAlerts = new ArrayList<>();
    //------------------------------------------------------------------------------------------------------------------
    public ArrayList<Article> articles = new ArrayList<>();
    //------------------------------------------------------------------------------------------------------------------
    public Pagination enhancedArticlesPagination = null;

    public List<Alert> getNewAlerts() {
        return newAlerts;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public Pagination getEnhancedArticlesPagination() {
        return enhancedArticlesPagination;
    }

    public boolean isSeasonOverridden() {
        return isSeasonOverridden;
    }

    public int getFeaturedImageIndex() {
        return featuredImageIndex;
    }

    public List<Integer> getFeaturedImageList() {
        return featuredImageList;
    }

    //------------------------------------------------------------------------------------------------------------------
    private void loadOverrideEvent() {
        String jsonStr = PreferenceUtils.getPreferenceStr(PREF_SEASON);
        if (StringUtils.isNotEmpty(jsonStr)) {
            // The saved JSON is parsed back into a Season and marked as an override, so later
            // setSeasonList calls keep it.
            Season season = GsonFactory.getInstance().fromJson(jsonStr, Season.class);
            log.info("loadOverrideEvent: {}", season);
            setSeason(season);
            isSeasonOverridden = true;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public void setOverrideSeason(Season season) {
        this.season = season;
        log.info("setOverrideSeason: {}", season);
        // The flag must be cleared before setSeasonList runs below; otherwise the recalculation
        // would keep the override that was just removed.
        isSeasonOverridden = season != null;

        if (season == null) {
            PreferenceUtils.removePreference(PREF_SEASON);
            // Runs active-season selection again on the current list; a null list leaves the
            // season null.
            setSeasonList(seasonList);
        }
        else {
            // Saved as JSON so that loadOverrideEvent restores it next time.
            PreferenceUtils.setPreference(PREF_SEASON, GsonFactory.getInstance().toJson(season));
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public void setSeasonList(List<Season> seasonList) {
        this.seasonList = seasonList;

        Season currentSeason = null;
        int count = 0;
        // The first season flagged active wins. A list with no active season, or a null list,
        // gives null, and that null still replaces the current season when no override is set.
        if (seasonList != null) {
            count = seasonList.size();
            for (Season season : seasonList) {
                if (season.active) {
                    currentSeason = season;
                    break;
                }
            }
        }

        if (!isSeasonOverridden)
            setSeason(currentSeason);

        log.debug("setSeasonList: {} seasons, active: {}, isSeasonOverridden:{}", count, getSeason(), isSeasonOverridden);
    }

    //------------------------------------------------------------------------------------------------------------------
    /**
     * Keeps a copy
     */
    public void setAllAlerts(List<Alert> newAlerts) {
        // Copies into the existing list, so callers holding the list from getAllAlerts see the
        // update. The argument must be non-null.
        allAlerts.clear();
        allAlerts.addAll(newAlerts);
    }

    //------------------------------------------------------------------------------------------------------------------
    public List<Alert> getAllAlerts() {
        return allAlerts;
    }

    //------------------------------------------------------------------------------------------------------------------
    public void setNewAlerts(List<Alert> newAlerts) {
        // Appends rather than replaces, and the argument must be non-null.
        this.newAlerts.addAll(newAlerts);
    }

    //------------------------------------------------------------------------------------------------------------------
    public void clearNewAlerts() {
        this.newAlerts.clear();
    }

    //------------------------------------------------------------------------------------------------------------------
    public void setArticles(ArrayList<Article> results) {
        // Placeholders are assigned before the old list is cleared, because setPlaceholderImage
        // looks up each article in the current list to keep its image.
        for (Article article : results) {
            setPlaceholderImage(article);
        }

        this.articles.clear();
        this.articles.addAll(results);
    }

    //------------------------------------------------------------------------------------------------------------------
    private void setPlaceholderImage(Article article) {
        for (Article curArticle : this.articles) {
            // Matching uses Article.equals. A match copies the old placeholder id, and any other
            // article takes the next featured image.
            if (article.equals(curArticle)) {
                // same article, no change
                article.localPlaceholderImageId = curArticle.localPlaceholderImageId;
                return;
            }
        }

        // new article, get next
        article.localPlaceholderImageId = getNextFeaturedImage();
    }

    //------------------------------------------------------------------------------------------------------------------
    public void clearArticles() {
        // After this, the next new article reloads the image array, but featuredImageIndex keeps
        // its value.
        this.articles.clear();

        // clear featured images cache
        featuredImageList = null;
    }

    //----------------------------------------------------------------------------------------------------------------------
    public int findArticleIndex(Article article) {
        // Each held article's guid must be non-null, because equals is called on it. Returns -1
        // when no article matches.
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).guid.equals(article.guid))
                return i;
        }
        return -1;
    }

    //----------------------------------------------------------------------------------------------
    public Article getArticleById(String id) {
        // Compares guids in a way that accepts null and returns the first match or null.
        for (Article article : this.articles) {
            if (StringUtils.equals(id, article.guid)) {
                return article;
            }
        }
        return null;
    }

    //----------------------------------------------------------------------------------------------
    public void clearCachedData() {
        // Drops the team, seasons and articles. Alerts, the season override flag, its saved
        // preference and the image rotation are kept.
        team = null;
        season = null;
        seasonList = null;
        articles.clear();
    }

    //----------------------------------------------------------------------------------------------
    private int getNextFeaturedImage() {
        // Loads every resource id of the featured image array once, using -1 for an entry that is
        // not a resource, and recycles the TypedArray afterwards.
        if (featuredImageList == null) {
            TypedArray imgs = FanEngine.getContext().getResources().obtainTypedArray(R.array.featured_images);
            featuredImageList = new ArrayList<>(imgs.length());
            for (int i = 0; i < imgs.length(); i++) {
                int id = imgs.getResourceId(i, -1);
                featuredImageList.add(id);
            }
            imgs.recycle();
        }

        // An empty array gives 0 as the placeholder id.
        if (featuredImageList.size() == 0)
            return 0;

        // Wraps around: with three images the calls return entries 0, 1 and 2, then index 3 is
        // reset to 0 and entry 0 comes again. The same check covers a shorter list reloaded after
        // clearArticles.
        if (featuredImageIndex >= featuredImageList.size())
            featuredImageIndex = 0;

        int id = featuredImageList.get(featuredImageIndex);
        featuredImageIndex++;
        return id;
    }
}

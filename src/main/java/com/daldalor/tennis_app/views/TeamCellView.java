/*
 * Draws one side of a tennis match as a row: a serve or winner icon, a daily-pick icon, a seed or
 * prefix, player photos, names and flags, up to five set scores, and a live points cell. A caller
 * invokes setupTeam with the match and the side to draw. That method picks the team and its
 * opponent, sets the icons, rank and players, and then calls setupScores. setupScores fills the
 * set cells and can pick out one cell whose text differs from what it showed before this bind.
 * Colours and border drawables are cached in static fields on the first init and shared by every
 * instance. The two set typefaces are kept per instance.
 */
package com.daldalor.tennis_app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.api.models.Match;
import com.daldalor.tennis_app.api.models.MatchEnums;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.api.models.TennisPracticePlayer;
import com.daldalor.tennis_app.api.models.TennisSet;
import com.daldalor.tennis_app.api.models.TennisTeam;
import com.daldalor.tennis_app.databinding.LayoutTeamCellViewBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.utils.TennisUtils;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeamCellView extends LinearLayout {

    private static final Logger log = LoggerFactory.getLogger(TeamCellView.class);

    /**
     * Modes chosen by the caller. Only TYPE_ORDER_OF_PLAY, which hides set scores and the serve
     * and winner icons, and TYPE_FACEOFF, which forces the rank to "-", change behaviour in this
     * class.
     */
    public enum ViewType {
        TYPE_ORDER_OF_PLAY,
        TYPE_DRAWS,
        TYPE_SCORES_LIVE,
        TYPE_SCORES_COMPLETED,
        TYPE_DETAIL,
        TYPE_FACEOFF,
        TYPE_PRACTICE;
    }

    private Context context;
    private LayoutTeamCellViewBinding layout;

    /**
     * Static caches filled once in init. Zero or null means not loaded yet, so later instances
     * reuse the first loaded values.
     */
    private static int nameColor;
    private static int nameLoserColor;
    private static int whiteColor;
    private static Drawable setBorderInProgress;
    private static Drawable setBorderUpdating;
    /**
     * Normal is set1's inflated typeface and winning is its bold variant. setupScores uses them to
     * mark the set a side leads.
     */
    private Typeface normalSetTypeface;
    private Typeface winningSetTypeface;

    public TeamCellView(Context context) {
        super(context);
        init(context);
    }

    public TeamCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeamCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates and attaches the binding before anything reads layout, which is why every
     * constructor calls it first.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        layout = DataBindingUtil.inflate(inflater, R.layout.layout_team_cell_view, this, true);
        this.context = context;

        if (nameColor == 0) {
            nameColor = getResources().getColor(android.R.color.black);
        }

        if (nameLoserColor == 0) {
            nameLoserColor = getResources().getColor(R.color.light_gray);
        }

        if (whiteColor == 0) {
            whiteColor = getResources().getColor(android.R.color.white);
        }

        if (setBorderInProgress == null) {
            setBorderInProgress = getResources().getDrawable(R.drawable.set_border_in_progress);
        }

        if (setBorderUpdating == null) {
            setBorderUpdating = getResources().getDrawable(R.drawable.set_border_updating);
        }

        // These are instance fields, so on each new view they are still null here and are always
        // taken from this view's own set1.
        if (normalSetTypeface == null) {
            normalSetTypeface = layout.set1.getTypeface();
        }

        if (winningSetTypeface == null) {
            winningSetTypeface = Typeface.create(layout.set1.getTypeface(), Typeface.BOLD);
        }
    }

    /**
     * dailyPicks maps a match id to the side picked, compared with "team1" or "team2". A pick on
     * this side shows the waiting icon while the match is scheduled or in progress. Once finished
     * it shows the good or bad icon from team.isWinner. Example: with {"m1":"team2"} and finished
     * m1 where team2 won, the away row shows the good icon and the home row hides both icons.
     * Picks switched off, a bye or TBD match, no pick, or a pick on the other side all fall
     * through to hide both icons.
     */
    private void setupDailyPicksDisplay(final boolean useDailyPicks,
                                        final Match match,
                                        final MatchEnums.MatchStatus status,
                                        final HashMap<String, String> dailyPicks,
                                        final boolean isHomeTeam,
                                        final boolean isSingles) {

        if (useDailyPicks && dailyPicks != null && match.isDailyPicksEnabled()) {
            String teamId = isHomeTeam ? "team1" : "team2";
            String dailyPickTeamId = dailyPicks.get(match.id);

            // Visibility is set before the decision. The return statements keep it, while every
            // fall-through path hides both icons at the end.
            layout.dailyPicksIconSingles.setVisibility(isSingles ? VISIBLE : GONE);
            layout.dailyPicksIconDoubles.setVisibility(isSingles ? GONE : VISIBLE);

            if (!match.isBye() && !match.isTBD()) {
                // Handle scheduled or in-progress bout with a daily pick
                if ((status.isScheduled() || status.isInProgress()) && dailyPicks.containsKey(match.id) && (teamId.equals(dailyPickTeamId))) {
                    if (isSingles) {
                        layout.dailyPicksIconSingles.setImageResource(R.drawable.icon_bracket_waiting_pick);
                    } else {
                        layout.dailyPicksIconDoubles.setImageResource(R.drawable.icon_bracket_waiting_pick);
                    }

                    return;
                }
                // Handle finished bout with daily pick
                else if (status.isFinished()) {
                    TennisTeam team = isHomeTeam ? match.team1 : match.team2;

                    if (dailyPicks.containsKey(match.id) && (teamId.equals(dailyPickTeamId))) {
                        if (team.isWinner) {
                            if (isSingles) {
                                layout.dailyPicksIconSingles.setImageResource(R.drawable.icon_bracket_good_pick);
                            } else {
                                layout.dailyPicksIconDoubles.setImageResource(R.drawable.icon_bracket_good_pick);
                            }
                        } else {
                            if (isSingles) {
                                layout.dailyPicksIconSingles.setImageResource(R.drawable.icon_bracket_bad_pick);
                            } else {
                                layout.dailyPicksIconDoubles.setImageResource(R.drawable.icon_bracket_bad_pick);
                            }
                        }

                        return;
                    }
                }
            }
        }

        layout.dailyPicksIconSingles.setVisibility(GONE);
        layout.dailyPicksIconDoubles.setVisibility(GONE);
    }

    /**
     * isHomeTeam selects team1 or team2 and the other becomes the opponent, and nothing is drawn
     * if either is null. A null match.type counts as singles. With a null status the icon and pick
     * block is skipped and earlier icon state stays. supressPlayerSetup skips the names, photos
     * and flags, and is also handed to setupScores as its live-points flag.
     */
    public void setupTeam(Match match, ViewType viewType, boolean isHomeTeam, boolean supressPlayerSetup, boolean useDailyPicks, HashMap<String, String> dailyPicks) {
        TennisTeam team = isHomeTeam ? match.team1 : match.team2;
        TennisTeam opponent = isHomeTeam ? match.team2 : match.team1;

        int iconId = 0;

        if (team != null && opponent != null) {
            boolean isSingles = match.type == null || match.type.isSingles();
            boolean isBye = team.isBye;

            if (match.status != null) {
                MatchEnums.MatchStatus status = match.status;

                boolean isWinner = (match.status.isFinished() && team.isWinner && viewType != ViewType.TYPE_ORDER_OF_PLAY);
                boolean isServing = (match.status.isInProgress() && team.isServing && viewType != ViewType.TYPE_ORDER_OF_PLAY);
                // Clears any tint from an earlier bind, because only the serving ball sets it
                // again.
                layout.matchStatusIcon.clearColorFilter();

                // Serving takes precedence over the winner check mark. A SUSPENDED status that
                // passes isInProgress shows the suspended icon and is never tinted.
                if (isServing) {
                    if (status == MatchEnums.MatchStatus.SUSPENDED) {
                        iconId = R.drawable.match_state_suspended;
                    } else {
                        iconId = R.drawable.in_progress_ball;
                    }
                    if (status != MatchEnums.MatchStatus.SUSPENDED && TennisConstants.isServingBallColorized()) {
                        layout.matchStatusIcon.setColorFilter(TennisConstants.getServingBallColor());
                    }
                } else if (isWinner) {
                    iconId = R.drawable.green_checkmark;
                }

                // INVISIBLE rather than GONE keeps the icon's space in the row when there is no
                // icon.
                layout.matchStatusIcon.setVisibility(iconId != 0 ? VISIBLE : INVISIBLE);
                if (iconId != 0) {
                    ImageHelper.loadImage(context, iconId, layout.matchStatusIcon);
                }

                setupDailyPicksDisplay(useDailyPicks, match, status, dailyPicks, isHomeTeam, isSingles);
            }

            String rank;

            // Example: seed 3 shows "3". A bye, a seed of 0 or below, or face-off mode shows "-".
            // Any non-blank prefix on player1 then replaces the result, so player1 must be
            // non-null here.
            if (isBye || team.seed <= 0 || viewType == ViewType.TYPE_FACEOFF) {
                rank = "-";
            } else {
                rank = String.valueOf(team.seed);
            }

            if (team.player1.prefix != null && StringUtils.isNotBlank(team.player1.prefix)) {
                rank = team.player1.prefix;
            }

            layout.rankTextView.setText(rank);

            layout.playerImageSingles.setVisibility(isSingles ? VISIBLE : GONE);
            layout.player2Name.setVisibility(isSingles ? GONE : VISIBLE);
            layout.doubleImagesLayout.setVisibility(isSingles ? GONE : VISIBLE);

            ImageView playerImage = isSingles ? layout.playerImageSingles : layout.player1Image;
            // Padding is on only when the team has at least one set and the view is not order of
            // play. It adds a trailing space to doubles names and lets names turn grey when the
            // opponent won.
            boolean paddedPlayerName = team.sets != null && team.sets.size() > 0;
            if (viewType == ViewType.TYPE_ORDER_OF_PLAY) {
                paddedPlayerName = false;
            }

            if (!supressPlayerSetup) {
                // In singles player1 uses the large single image, and in doubles it uses the left
                // doubles image.
                setupPlayer(team.player1, playerImage, layout.player1Name, isSingles, isBye, true, paddedPlayerName, opponent.isWinner);
            }
            if (!supressPlayerSetup) {
                showPlayerFlag(team.player1, null, true);
            }

            if (!isSingles) {
                if (!supressPlayerSetup) {
                    setupPlayer(team.player2, layout.player2Image, layout.player2Name, false, isBye, false, paddedPlayerName, opponent.isWinner);
                }
                if (!supressPlayerSetup) {
                    // Passing both players with isPlayer1 false makes showPlayerFlag fill the
                    // second flag as well as the first.
                    showPlayerFlag(team.player1, team.player2, false);
                }
            }

            // Scores are drawn even when player setup was suppressed.
            setupScores(team, opponent, match, viewType, supressPlayerSetup);
        }
    }

    /**
     * Hides the photo, second name, doubles images and rank, leaving only player1Name with the
     * full name.
     */
    public void setupForPracticePlayer(TennisPracticePlayer tennisPracticePlayer) {
        layout.playerImageSingles.setVisibility(GONE);
        layout.player2Name.setVisibility(GONE);
        layout.doubleImagesLayout.setVisibility(GONE);
        layout.rankTextView.setVisibility(GONE);

        layout.player1Name.setText(tennisPracticePlayer.getFullName());
    }

    /**
     * A null player leaves the views unchanged. The photo loads with an initials fallback, white
     * on grey at 50 by 50. A followed player gets the highlight drawable as a foreground on
     * Android M and later, where ImageView supports it, or as a background on earlier versions.
     * Otherwise that drawable is cleared so a reused view does not keep it.
     */
    private void setupPlayer(TennisPlayer player, ImageView imageView, TextView textView, boolean isSingles, boolean isBye, boolean isPlayer1, boolean paddedPlayerName, boolean opponentWon) {
        if (player == null) {
            return;
        }

        String initials = player.getInitials();

        int textColor = Color.parseColor("#ffffff");
        int bgColor = Color.parseColor("#B5B5B5");
        ImageHelper.loadRoundImageInitials(context, player.photo, imageView, 0, true, initials, true, 50, 50, 7, textColor, bgColor);

        if (TennisDataManager.getInstance().isPlayerFollowed(player.id)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(context.getResources().getDrawable(R.drawable.followed_players_bg, context.getTheme()));
            } else {
                imageView.setBackground(context.getResources().getDrawable(R.drawable.followed_players_bg, context.getTheme()));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(null);
            } else {
                imageView.setBackground(null);
            }
        }

        String name;
        // Label choice: a bye gets the bye label, an empty player id gets the TBD label, and any
        // other player gets the abbreviated name. Doubles adds one trailing space when padded.
        if (isBye) {
            name = AppStringManager.INSTANCE.getString("tennis.bracket.bye.label");
            if (!isSingles && paddedPlayerName) {
                name = name + " ";
            }
        } else if (StringUtils.isEmpty(player.id)) {
            name = AppStringManager.INSTANCE.getString(("tennis.players.tbd"));
            if (!isSingles && paddedPlayerName) {
                name = name + " ";
            }
        } else {
            if (isSingles) {
                name = player.getAbbreviatedName();
            } else {
                name = player.getAbbreviatedName();
                if (paddedPlayerName) {
                    name = name + " ";
                }
            }
        }

        textView.setText(name);

        // Grey is used only when the opponent won and the row has sets. Example: a finished match
        // where the opponent won with three sets gives nameLoserColor.
        int color = (opponentWon && paddedPlayerName) ? nameLoserColor : nameColor;
        textView.setTextColor(color);
    }

    /**
     * On M and later, flags are text from TennisUtils.getFlag for each country. Below M they are
     * hidden and the doubles image block is narrowed to 120 pixels. player2 is read only when
     * isPlayer1 is false, so it must then be non-null. player1 must always be non-null.
     */
    private void showPlayerFlag(TennisPlayer player1, TennisPlayer player2, boolean isPlayer1) {
        if (!isPlayer1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String flagString = TennisUtils.getFlag(player2.country);
                layout.flagTextView2.setText(flagString);
                layout.flagTextView2.setVisibility(VISIBLE);
            } else {
                layout.flagTextView1.setVisibility(GONE);
                layout.flagTextView2.setVisibility(GONE);
                layout.doubleImagesLayout.getLayoutParams().width = 120;
                layout.doubleImagesLayout.requestLayout();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String flagString = TennisUtils.getFlag(player1.country);
            layout.flagTextView.setText(flagString);
            layout.flagTextView.setVisibility(VISIBLE);
        } else {
            layout.flagTextView.setVisibility(GONE);
        }

    }

    /**
     * For sets 1 to 5, each set in team.sets shows its games, with none in order-of-play mode. A
     * tie-break set gets the tiebreak as superscript, parsed through Html.fromHtml. The text is
     * bold when this side has more games or the opponent has no such set, and grey when the
     * opponent won. An in-progress match then shows the current points in the next free cell. Only
     * the first cell whose text changed is passed to handleLiveUpdate.
     */
    protected void setupScores(TennisTeam team, TennisTeam opponent, Match match, ViewType viewType, boolean useLivePoints) {
        if (team == null || opponent == null) {
            return;
        }

        TextView setLiveUpdate = null;

        for (int i = 1; i <= 5; i++) {
            TextView setTextView = getViewForSet(i);
            TennisSet tennisSet = (viewType != ViewType.TYPE_ORDER_OF_PLAY) ? getSet(team.sets, i) : null;
            setTextView.setVisibility(tennisSet != null ? VISIBLE : GONE);

            if (tennisSet != null) {
                // Removes the in-progress border a cell may keep from an earlier bind, when it
                // served as the live points cell.
                setTextView.setBackground(null);

                String scoreText = String.valueOf(tennisSet.games);

                if (isInATieBreak(team, opponent, i)) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        scoreText += TennisUtils.getSuperscript(tennisSet.tiebreak);
                    } else {
                        scoreText += TennisUtils.getSuperscriptKitKat(tennisSet.tiebreak);
                    }
                }

                // Comparison happens before setText, so it measures the new text against what the
                // cell currently shows.
                if (setLiveUpdate == null && useLivePoints) {
                    boolean isBeingUpdated = isTextBeingUpdated(setTextView, scoreText);

                    if (isBeingUpdated) {
                        log.trace("setupScores: UPDATE({}): {}->{}, {}", i, setTextView.getText(), scoreText, team.player1);
                        setLiveUpdate = setTextView;
                    }
                }

                setTextView.setText(Html.fromHtml(scoreText));

                int textColor = opponent.isWinner ? nameLoserColor : nameColor;
                setTextView.setTextColor(textColor);

                TennisSet opponentSet = getSet(opponent.sets, i);
                // Example: 6 games against 4 is bold, and 4 against 6 or 6 against 6 stays normal.
                boolean isWinning = opponentSet == null || tennisSet.games > opponentSet.games;

                setTextView.setTypeface(isWinning ? winningSetTypeface : normalSetTypeface);
            }
        }

        // A null status returns here, before handleLiveUpdate is reached.
        if (match.status == null) {
            return;
        } else {
            int setCount = team.sets != null ? team.sets.size() : 0;
            // With fewer than 5 sets, setNum stays between 1 and 5. Example: two sets played makes
            // set3's cell the points cell. An empty points value shows "0".
            if (viewType != ViewType.TYPE_ORDER_OF_PLAY && match.status.isInProgress() && setCount < 5) {
                int setNum = setCount + 1;
                TextView setTextView = getViewForSet(setNum);
                String points = StringUtils.defaultIfEmpty(team.points, "0");

                if (setLiveUpdate == null && useLivePoints) {
                    boolean isBeingUpdated = isTextBeingUpdated(setTextView, points);

                    if (isBeingUpdated) {
                        log.trace("setupScores: UPDATE({}): {}->{}, {}", setNum, setTextView.getText(), points, team.player1);
                        setLiveUpdate = setTextView;
                    }
                }

                setTextView.setVisibility(VISIBLE);
                setTextView.setBackground(setBorderInProgress);
                setTextView.setText(points);
                setTextView.setTypeface(Typeface.create(setTextView.getTypeface(), Typeface.NORMAL));

                ViewGroup.LayoutParams liveLayout = setTextView.getLayoutParams();
                // The cast requires each set cell's parent to be a LinearLayout.
                LinearLayout.LayoutParams linLayout = (LinearLayout.LayoutParams) liveLayout;

                linLayout.width = getResources().getDimensionPixelSize(R.dimen.live_update_text_width);
                linLayout.leftMargin = getResources().getDimensionPixelSize(R.dimen.live_update_text_margin_start);
                // Padding is given in raw pixels, not dp.
                setTextView.setPadding(2, 2, 2, 2);

                setTextView.setTextColor(whiteColor);
            }
        }

        handleLiveUpdate(setLiveUpdate);

    }

    /**
     * "0" never counts as a change, so a fresh set or a zero points value is not highlighted. Any
     * other text counts when it differs, ignoring case, from the cell's current text.
     */
    private boolean isTextBeingUpdated(TextView setTextView, String scoreText) {
        boolean isBeingUpdated;

        if (StringUtils.equalsIgnoreCase(scoreText, "0")) {
            isBeingUpdated = false;
        } else {
            isBeingUpdated = !StringUtils.equalsIgnoreCase(setTextView.getText().toString(), scoreText);
        }

        return isBeingUpdated;
    }

    /**
     * A null argument does nothing. Otherwise it saves the cell's background and text colour,
     * applies the updating border and white text, then puts the saved values back within the same
     * call.
     */
    private void handleLiveUpdate(final TextView setLiveUpdate) {
        if (setLiveUpdate == null) {
            return;
        }

        Drawable oldDrawable = setLiveUpdate.getBackground();
        int oldTextColor = setLiveUpdate.getCurrentTextColor();
        setLiveUpdate.setBackground(setBorderUpdating);
        setLiveUpdate.setTextColor(whiteColor);

        setLiveUpdate.setBackground(oldDrawable);
        setLiveUpdate.setTextColor(oldTextColor);
    }

    /**
     * Converts the 1-based set number to a list index. It returns null for a null list or a number
     * past the end. Example: two sets with set number 3 gives index 2, which is not below size 2,
     * so null. Callers pass only 1 to 5.
     */
    private TennisSet getSet(List<TennisSet> sets, int setIndex1Based) {
        int setIndex = setIndex1Based - 1;
        if (sets == null || setIndex >= sets.size()) {
            return null;
        }

        return sets.get(setIndex);
    }

    /**
     * Any number other than 1 to 4 falls to set5.
     */
    private TextView getViewForSet(int set) {
        switch (set) {
            case 1:
                return layout.set1;
            case 2:
                return layout.set2;
            case 3:
                return layout.set3;
            case 4:
                return layout.set4;
            case 5:
            default:
                return layout.set5;

        }
    }

    /**
     * Games of 6-6, 7-6 or 6-7 count as a tie-break in either order. Example: 7-5 returns false.
     */
    private boolean isInATieBreak(TennisTeam team1, TennisTeam team2, int setIndex) {
        TennisSet team1Set = getSet(team1.sets, setIndex);
        TennisSet team2Set = getSet(team2.sets, setIndex);

        // one side may not have a score for this set yet
        if (team1Set == null || team2Set == null) {
            return false;
        }

        return (team1Set.games == 6 && team2Set.games == 6) || (team1Set.games == 7 && team2Set.games == 6) || (team1Set.games == 6 && team2Set.games == 7);
    }
}

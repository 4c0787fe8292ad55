/*
 * Binds a team's profile header. Singles shows a large photo, first and last names, a rank label
 * and a follow control. Doubles shows two photos with names as "First Player/" and "Second
 * Player". setUpTeamCell binds from a TennisTeam after a validity check and sets tap listeners
 * that open a player details dialog. The other two public setters bind players directly after
 * setupTeamCell switches visibilities, and set no tap listeners. The stored context is cast to
 * FragmentActivity on tap, so the view must live in one.
 */
package com.daldalor.tennis_app.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.api.models.TennisTeam;
import com.daldalor.tennis_app.databinding.CellTeamProfileBinding;
import com.daldalor.tennis_app.databinding.IncludeTennisPlayerProfileBinding;
import com.daldalor.tennis_app.fragments.TennisPlayerDetailsFragment;
import com.daldalor.tennis_app.utils.TennisUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeamProfileView extends RelativeLayout {

  private static final Logger log = LoggerFactory.getLogger(TeamProfileView.class);

  /**
   * Rank text sizes in dip for doubles and singles.
   */
  private static final int DOUBLES_RANK_FONT_SIZE = 14;
  private static final int SINGLES_RANK_FONT_SIZE = 15;

  private Context context;

  private CellTeamProfileBinding layout;

  public TeamProfileView(Context context) {
    super(context);
    init(context);
  }

  public TeamProfileView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TeamProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    layout = DataBindingUtil.inflate(inflater, R.layout.cell_team_profile, this, true);
    this.context = context;
  }

  // region Bind Views
  public void setUpTeamCell(TennisTeam team, boolean isSingles, boolean showUnfollow) {
    // team must be non-null, since isBye is read. Bye text is written before the singles or
    // doubles branch, and a valid singles team then overwrites the first and last names.
    boolean isValidTeam = TennisUtils.isTeamValid(team, isSingles);

    layout.singlesProfileLayout.profileView.setVisibility(isSingles ? VISIBLE : GONE);
    layout.singlesNameLayout.setVisibility(isSingles ? VISIBLE : GONE);
    layout.followView.setVisibility(isSingles && isValidTeam ? VISIBLE : GONE);
    layout.doublesImageLayout.setVisibility(isSingles ? GONE : VISIBLE);
    layout.name1TextView.setVisibility(isSingles ? GONE : VISIBLE);
    layout.name2TextView.setVisibility(isSingles ? GONE : VISIBLE);
    boolean isTeamBye = team.isBye;
    if (isTeamBye) {
      layout.firstNameTextView.setText(AppStringManager.INSTANCE.getString("tennis.players.bye"));
      layout.name1TextView.setText(AppStringManager.INSTANCE.getString("tennis.players.bye"));
      layout.name2TextView.setText("");
      layout.lastNameTextView.setText("");
    }

    if (isSingles) {
      // The rank shows only when above 0, and INVISIBLE keeps its space. The string resource
      // receives the rank as its single argument.
      if (isValidTeam) {
        layout.teamRankTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SINGLES_RANK_FONT_SIZE);
        layout.teamRankTextView.setVisibility(team.rank > 0 ? VISIBLE : INVISIBLE);
        String teamRank = String.valueOf(team.rank);
        layout.teamRankTextView.setText(AppStringManager.INSTANCE.getString("tennis.players.current.rank.label", new Object[]{teamRank}));

        layout.firstNameTextView.setVisibility(VISIBLE);
        layout.lastNameTextView.setVisibility(VISIBLE);
        layout.firstNameTextView.setText(team.player1.firstName);
        layout.lastNameTextView.setText(team.player1.lastName);
        setupPlayerProfile(team.player1, layout.singlesProfileLayout, true);
        setupClickHandler(layout.profileLayout, team.player1.id, false);
        layout.followView.setup(team.player1.id, team.player1.getFullName());
      } else {
        // An invalid singles team hides names, follow and rank, loads the default image, and
        // removes the tap listener.
        layout.firstNameTextView.setVisibility(INVISIBLE);
        layout.lastNameTextView.setVisibility(INVISIBLE);
        layout.followView.setVisibility(INVISIBLE);
        layout.teamRankTextView.setVisibility(INVISIBLE);
        setupPlayerProfile(null, layout.singlesProfileLayout, true);
        setupClickHandler(layout.profileLayout, null, false);
      }
    } else {

      if (!isValidTeam) {
        layout.teamRankTextView.setVisibility(GONE);
      }

      // In doubles the rank ends up GONE whether or not the team is valid.
      layout.teamRankTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DOUBLES_RANK_FONT_SIZE);
      layout.teamRankTextView.setVisibility(GONE);

      // Both players must be non-null. One with a null id gets an empty name, the default image
      // and no tap listener. Example: player1 with an id and player2 without gives "Full Name/"
      // and "".
      String p1Name = team.player1.id != null ? team.player1.getFullName() + "/" : "";
      String p2Name = team.player2.id != null ? team.player2.getFullName() : "";

      layout.name1TextView.setText(p1Name);
      layout.name2TextView.setText(p2Name);
      TennisPlayer player1 = team.player1.id != null ? team.player1 : null;
      TennisPlayer player2 = team.player2.id != null ? team.player2 : null;
      setupPlayerProfile(player1, layout.doublesPlayer1ImageLayout, false);
      setupPlayerProfile(player2, layout.doublesPlayer2ImageLayout, false);

      // Doubles taps pass showUnfollow through, while the singles tap always passes false.
      setupClickHandler(layout.doublesPlayer1ImageLayout.playerImageView, team.player1.id, showUnfollow);
      setupClickHandler(layout.doublesPlayer2ImageLayout.playerImageView, team.player2.id, showUnfollow);
    }
  }

  /**
   * player1 must be non-null. No tap listener is set here, and the rank shows only when above 0.
   */
  public void setupSinglesTeamCell(TennisPlayer player1) {
    setupTeamCell(true);
    layout.teamRankTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SINGLES_RANK_FONT_SIZE);
    layout.teamRankTextView.setVisibility(player1.rank > 0 ? VISIBLE : INVISIBLE);
    String teamRank = String.valueOf(player1.rank);
    layout.teamRankTextView.setText(AppStringManager.INSTANCE.getString("tennis.players.current.rank.label", new Object[]{teamRank}));
    layout.firstNameTextView.setText(player1.firstName);
    layout.lastNameTextView.setText(player1.lastName);
    setupPlayerProfile(player1, layout.singlesProfileLayout, true);
    layout.followView.setup(player1.id, player1.getFullName());
  }

  /**
   * Both players must be non-null, because their ids are read. The rank text size is set but the
   * view stays GONE from setupTeamCell.
   */
  public void setupDoublesTeamCell(TennisPlayer player1, TennisPlayer player2) {
    setupTeamCell(false);
    layout.teamRankTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DOUBLES_RANK_FONT_SIZE);
    String p1Name = player1.id != null ? player1.getFullName() + "/" : "";
    String p2Name = player2.id != null ? player2.getFullName() : "";

    layout.name1TextView.setText(p1Name);
    layout.name2TextView.setText(p2Name);
    setupPlayerProfile(player1, layout.doublesPlayer1ImageLayout, false);
    setupPlayerProfile(player2, layout.doublesPlayer2ImageLayout, false);
  }

  /**
   * Switches every singles and doubles view in one place, with rank and follow shown only for
   * singles.
   */
  private void setupTeamCell(boolean isSingles) {
    layout.singlesProfileLayout.profileView.setVisibility(isSingles ? VISIBLE : GONE);
    layout.singlesNameLayout.setVisibility(isSingles ? VISIBLE : GONE);
    layout.followView.setVisibility(isSingles ? VISIBLE : GONE);
    layout.teamRankTextView.setVisibility(isSingles ? VISIBLE : GONE);
    layout.doublesImageLayout.setVisibility(isSingles ? GONE : VISIBLE);
    layout.name1TextView.setVisibility(isSingles ? GONE : VISIBLE);
    layout.name2TextView.setVisibility(isSingles ? GONE : VISIBLE);
  }

  /**
   * The layout parameter shadows the field and names the included profile binding. A null player
   * loads the default drawable with empty initials and clears the flag. Otherwise the photo loads
   * with initials on colorPrimary, and on M and later a 22dip flag is shown.
   */
  private void setupPlayerProfile(TennisPlayer player, IncludeTennisPlayerProfileBinding layout, boolean showFlag) {
    int textColor = Color.parseColor("#ffffff");
    int bgColor = FanEngine.getContext().getResources().getColor(R.color.colorPrimary);
    if (player == null) {
      ImageHelper.loadRoundImageInitials(context, "", layout.playerImageView, R.drawable.default_player_image, true, "", false, 320, 300, 45, textColor, bgColor);
      layout.flagTextView.setText("");
      return;
    }
    String initials = player.getInitials();

    ImageHelper.loadRoundImageInitials(context, player.photo, layout.playerImageView, 0, true, initials, true, 320, 300, 45, textColor, bgColor);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      layout.flagTextView.setVisibility(VISIBLE);
      String flagString = TennisUtils.getFlag(player.country);
      layout.flagTextView.setText(flagString);
      layout.flagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }
  }

  /**
   * A null id clears the listener so a reused view cannot open a stale player. A tap shows the
   * details dialog under a fixed tag once a fragment manager is present.
   */
  private void setupClickHandler(View profileLayout, String playerId, boolean showUnfollow) {

    if (playerId == null) {
      profileLayout.setOnClickListener(null);
      return;
    }
    profileLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        TennisPlayerDetailsFragment fragment = TennisPlayerDetailsFragment.Companion.newInstance(playerId, showUnfollow);
        if (fragmentManager != null) {
          fragment.show(fragmentManager, "fragment_tennis_player_details");
        }
      }
    });
  }
  // endregion Bind Views
}

/*
 * Shows one trivia question in a stream cell and runs its timed answering flow: a hidden state
 * with only the topic and placeholder choices, a countdown in which the fan picks one of two to
 * five answers, and a revealed state after submission or expiry. A submit tap goes out through
 * TriviaClickListener; handleSubmitClicked then either asks the trivia service to start, whose
 * TriviaStarted bus event flips the card and starts the timer, or sends the chosen answer. The
 * timer start and the submitted answer live in fields and are mirrored into EntryManager, so
 * setEntry can restore them when the cell is rebound. A Handler tick calls setupUi every second,
 * and setupUi rebuilds header, choices and footer from that state; bus delivery and ticks happen
 * only while the view is attached.
 */
package com.daldalor.fan_engine.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.TriviaEvent;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.TriviaAnswer;
import com.daldalor.fan_engine.api.models.entry.TriviaQuestion;
import com.daldalor.fan_engine.api.models.entry.TriviaSubmission;
import com.daldalor.fan_engine.databinding.CellTriviaChallengeBinding;
import com.daldalor.fan_engine.databinding.IncludeTriviaChoiceDetailBinding;
import com.daldalor.fan_engine.databinding.IncludeTriviaChoiceLargeBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for attach and detach of its own inflated root, so bus registration and the countdown
 * tick are tied to being on screen.
 */
public class TriviaChallengeCell extends FanStreamCell implements View.OnAttachStateChangeListener {

    private static final Logger log = LoggerFactory.getLogger(TriviaChallengeCell.class);

    /**
     * Despite the names, these bound the number of answers, not questions: setupUi rejects a
     * question with fewer than 2 or more than 5 answers, and they also size the two holder arrays.
     */
    public static final int TRIVIA_MIN_QUESTIONS = 2;
    public static final int TRIVIA_MAX_QUESTIONS = 5;

    /**
     * Called by the submit button in both the start and the submit phase; onClick calls it without
     * a null check, so it must be set before the button can be tapped.
     */
    private TriviaClickListener clickListener;

    private Bus bus;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view; it drives triviaRunnable.
     */
    private Handler handler;
    /**
     * Wall-clock start of the countdown in milliseconds; 0 means no countdown, and isTimerStarted
     * tests for a positive value. It is persisted through EntryManager.setTriviaTimer so a rebind
     * can resume it.
     */
    private long timerStartedMs;
    private TriviaQuestion triviaQuestion;
    /**
     * Choice tapped during the countdown; handleChoiceSelected toggles it, and setEntry clears it
     * when a different question object is bound.
     */
    private String selectedAnswerId;
    private CellTriviaChallengeBinding binding;
    /**
     * Holders for the left and right slots of the two-answer layout.
     */
    private ChoiceHolder[] twoChoiceHolderArray;
    /**
     * Holders for the five slots of the layout used for three to five answers; slots beyond the
     * answer count are hidden by setupChoice.
     */
    private ChoiceHolder[] threePlusChoiceHolderArray;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * here and both colors are ready before init() runs in the constructor body.
     */
    private int lightGreyColor = ContextCompat.getColor(getContext(), R.color.daldalor_light_gray);
    private int blackColor = ContextCompat.getColor(getContext(), android.R.color.black);

    /**
     * Groups the views of one choice slot so both include layouts can be handled alike;
     * loadedPhotoUrl is the URL last loaded into choiceImage, used to skip reloading on refresh.
     */
    public class ChoiceHolder {
        private View mainView;
        View selectionLayout;
        ImageView choiceImage;
        TextView choiceNumber;
        TextView choiceText;
        ImageView choiceCheckImage;
        String loadedPhotoUrl;
    }

    public void setClickListener(TriviaClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Receives the bound question when the submit button is tapped; the receiver decides what to
     * do next.
     */
    public interface TriviaClickListener {
        void handleTriviaClicked(TriviaQuestion question);
    }

    public TriviaChallengeCell(Context context) {
        super(context);
        init(null);
    }

    public TriviaChallengeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TriviaChallengeCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflates the cell layout attached to this view, then wraps each choice slot in a holder; the
     * binding must exist first because the holders read views from it.
     */
    private void init(AttributeSet attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cell_trivia_challenge, this, true);
        binding.triviaHeaderLayout.earnTextView.setText(AppStringManager.INSTANCE.getString("trivia.earn.banner"));
        twoChoiceHolderArray = new ChoiceHolder[TRIVIA_MIN_QUESTIONS];
        twoChoiceHolderArray[0] = loadChoiceHolder(binding.trivia2ChoiceLayout.leftChoiceLayout);
        twoChoiceHolderArray[1] = loadChoiceHolder(binding.trivia2ChoiceLayout.rightChoiceLayout);
        threePlusChoiceHolderArray = new ChoiceHolder[TRIVIA_MAX_QUESTIONS];
        threePlusChoiceHolderArray[0] = loadChoiceHolder(binding.trivia3ChoiceLayout.choice1Layout);
        threePlusChoiceHolderArray[1] = loadChoiceHolder(binding.trivia3ChoiceLayout.choice2Layout);
        threePlusChoiceHolderArray[2] = loadChoiceHolder(binding.trivia3ChoiceLayout.choice3Layout);
        threePlusChoiceHolderArray[3] = loadChoiceHolder(binding.trivia3ChoiceLayout.choice4Layout);
        threePlusChoiceHolderArray[4] = loadChoiceHolder(binding.trivia3ChoiceLayout.choice5Layout);
        handler = new Handler();
        bus = MainBus.getBus();
        // Registering here means the bus subscription follows the inflated root's attachment
        // rather than any call from the owner.
        binding.getRoot().addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Lets the @Subscribe methods below receive trivia events; each attach is matched by an
        // unregister on detach.
        bus.register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        bus.unregister(this);
        // Stops the one-second tick for a detached cell; the start time stays saved in
        // EntryManager, so setEntry can resume the countdown later.
        handler.removeCallbacks(triviaRunnable);
    }

    /**
     * Two overloads are needed because the two include layouts produce distinct binding classes
     * with the same view ids.
     */
    private ChoiceHolder loadChoiceHolder(IncludeTriviaChoiceDetailBinding binding) {
        ChoiceHolder choiceHolder = new ChoiceHolder();
        choiceHolder.mainView = binding.getRoot();
        choiceHolder.choiceCheckImage = binding.choiceCheckImage;
        choiceHolder.choiceImage = binding.choiceImage;
        choiceHolder.choiceNumber = binding.choiceNumber;
        choiceHolder.choiceText = binding.choiceText;
        choiceHolder.selectionLayout = binding.selectionLayout;
        return choiceHolder;
    }

    private ChoiceHolder loadChoiceHolder(IncludeTriviaChoiceLargeBinding binding) {
        ChoiceHolder choiceHolder = new ChoiceHolder();
        choiceHolder.mainView = binding.getRoot();
        choiceHolder.choiceCheckImage = binding.choiceCheckImage;
        choiceHolder.choiceImage = binding.choiceImage;
        choiceHolder.choiceNumber = binding.choiceNumber;
        choiceHolder.choiceText = binding.choiceText;
        choiceHolder.selectionLayout = binding.selectionLayout;
        return choiceHolder;
    }

    @Override
    public void setEntry(Entry entry) {
        super.setEntry(entry);
        handler.removeCallbacks(triviaRunnable);
        timerStartedMs = 0;
        // Reference comparison, so a new question instance clears the selection even if it has the
        // same id.
        if (triviaQuestion != entry.localTriviaQuestion) selectedAnswerId = null;
        triviaQuestion = entry.localTriviaQuestion;

        if (triviaQuestion != null) {

            // check for a previously saved answer
            String savedAnswer = EntryManager.getInstance().getTriviaAnswer(triviaQuestion.getId());
            // A saved answer means the fan already submitted; marking the question entered makes
            // isAnswerVisible true once no countdown runs.
            if (savedAnswer != null) {
                log.debug("setEntry: restoring answer:{} for question:{}", savedAnswer, triviaQuestion);
                triviaQuestion.setCurrentFanEntered(true);
                triviaQuestion.setCurrentFanAnswered(savedAnswer);
                selectedAnswerId = savedAnswer;
            }

            // check for a previously saved timer
            Long savedTimer = EntryManager.getInstance().getTriviaTimer(triviaQuestion.getId());
            // A saved timer overrides the entered flag set above, so the cell comes back in
            // countdown state.
            if (savedTimer != null && savedTimer > 0) {
                log.debug("setEntry: restoring timer:{} for question:{}", savedTimer, triviaQuestion);
                timerStartedMs = savedTimer;
                triviaQuestion.setCurrentFanEntered(false);
                // A zero delay runs the tick on the next loop pass; it computes time left from the
                // saved start, so with 30 seconds allowed and a start 12 seconds ago the countdown
                // resumes at 18, or ends at once if time has run out.
                handler.postDelayed(triviaRunnable, 0);
            }

        }

        setupUi();
    }

    /**
     * Central redraw used on bind, on every tick, on choice taps, when the timer stops and when a
     * submission is confirmed. On a null question, missing answers or an out-of-range count it
     * returns before touching any view, leaving the previous content shown.
     */
    private void setupUi() {

        // validate data
        if (triviaQuestion == null || triviaQuestion.getAnswers() == null) {
            log.error("setupUi: invalid question: {}", triviaQuestion);
            return;
        }

        int answerCount = triviaQuestion.getAnswers().size();
        if (answerCount < TRIVIA_MIN_QUESTIONS || answerCount > TRIVIA_MAX_QUESTIONS) {
            log.error("setupUi: invalid # answers: {}", triviaQuestion);
            return;
        }

        // load UI
        boolean is2Choice = answerCount == TRIVIA_MIN_QUESTIONS;
        binding.trivia2ChoiceLayout.getRoot().setVisibility(is2Choice ? VISIBLE : GONE);
        binding.trivia3ChoiceLayout.getRoot().setVisibility(!is2Choice ? VISIBLE : GONE);

        // check if one answer was marked correct
        boolean hasCorrectAnswer = false;
        for (TriviaAnswer answer : triviaQuestion.getAnswers()) {
            if (answer.isCorrect()) {
                hasCorrectAnswer = true;
                break;
            }
        }

        setupHeader(is2Choice);
        setupChoices(is2Choice, hasCorrectAnswer);
        setupFooter(is2Choice, hasCorrectAnswer);
    }

    /**
     * Fills the header: relative creation time, countdown badge or trophy, points, participation
     * points, and the question or its topic.
     */
    private void setupHeader(boolean is2Choice) {

        String time = DateUtils.getRelativeTimeAgo(triviaQuestion.getCreatedAt()) + " ";
        binding.triviaHeaderLayout.timeTextView.setText(time);

        binding.triviaHeaderLayout.countdownText.setVisibility(isTimerStarted() ? VISIBLE : GONE);
        // While counting down, the trophy is replaced by a colored circle holding the seconds
        // left.
        if (isTimerStarted()) {
            binding.triviaHeaderLayout.iconImageView.setImageDrawable(null);
            binding.triviaHeaderLayout.iconImageView.setBackgroundResource(R.drawable.circle_primary_color);
            binding.triviaHeaderLayout.countdownText.setText(String.valueOf(getTimeRemaining()));
        } else {
            binding.triviaHeaderLayout.iconImageView.setImageResource(R.drawable.icon_trophy);
        }

        int points = triviaQuestion.getPoints();
        // An entered but not correct question shows 0 points; this includes an "expired" answer,
        // which matches no answer id.
        boolean isIncorrect = triviaQuestion.getCurrentFanEntered() && !wasQuestionAnsweredCorrectly();
        if (isIncorrect) {
            points = 0;
        }
        binding.triviaHeaderLayout.pointsTextView.setText(String.valueOf(points));

        // When there are no participation points these labels are hidden.
        boolean hasParticipationPoints = triviaQuestion.getParticipationPoints() > 0;
        binding.triviaHeaderLayout.participationPointsTextView.setVisibility(hasParticipationPoints ? VISIBLE : GONE);
        binding.triviaHeaderLayout.participationTextView.setVisibility(hasParticipationPoints ? VISIBLE : GONE);
        if(hasParticipationPoints){
            binding.triviaHeaderLayout.participationPointsTextView.setText(String.valueOf(triviaQuestion.getParticipationPoints()));
            binding.triviaHeaderLayout.participationTextView.setText(AppStringManager.INSTANCE.getString("trivia.participate.banner"));
        }


        // The question itself is revealed only after the countdown starts or once the answer is
        // visible; before that only the topic is shown, parsed as HTML.
        if (isTimerStarted() || isAnswerVisible()) {
            binding.triviaHeaderLayout.questionTextView.setText(triviaQuestion.getQuestion());
        } else {
            String categoryTitle = AppStringManager.INSTANCE.getString("trivia.category.title") + " " + triviaQuestion.getTopic();
            binding.triviaHeaderLayout.questionTextView.setText(Html.fromHtml(categoryTitle));
        }
    }

    /**
     * Sets up the submit button, the separator line and the message under the choices from the
     * current timer and answer state.
     */
    private void setupFooter(boolean is2Choice, boolean hasCorrectAnswer) {

        // configure submit button
        boolean isSubmitButtonVisible = !isQuestionExpired() && (!triviaQuestion.getCurrentFanEntered() || isTimerStarted());

        binding.submitButton.setVisibility(isSubmitButtonVisible ? VISIBLE : GONE);

        // configure line separator
        binding.lineImageView.setVisibility(!isSubmitButtonVisible && is2Choice ? View.VISIBLE : View.GONE);

        if (isSubmitButtonVisible) {
            // In countdown the button submits and is enabled only once a choice is selected;
            // before it, the button starts the challenge and is always enabled. Both call the same
            // listener, and handleSubmitClicked branches on isTimerStarted.
            if (isTimerStarted()) {
                binding.submitButton.setText(AppStringManager.INSTANCE.getString("trivia.submit.button.label"));
                binding.submitButton.setEnabled(selectedAnswerId != null);
            } else {
                binding.submitButton.setText(AppStringManager.INSTANCE.getString("trivia.lets.do.this.button"));
                binding.submitButton.setEnabled(true);
            }
            binding.submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.handleTriviaClicked(triviaQuestion);
                }
            });
        }


        // bottom message section
        if (isTimerStarted()) {
            // user tapped "Let's do this"
            String seconds = AppStringManager.INSTANCE.getString("trivia.seconds.left.label", getTimeRemaining());
            binding.correctAnswersTextView.setText(seconds);
        } else if (isAnswerVisible()) {
            // answer is revealed, show result
            if (hasCorrectAnswer) {
                // The correct percentage shown here is the value copied in by onTriviaSubmitted.
                String expired = AppStringManager.INSTANCE.getString("trivia.expired");
                String answeredCorrectly = AppStringManager.INSTANCE.getString("trivia.answered.correctly.label",
                        triviaQuestion.getCorrectPercentage());
                binding.correctAnswersTextView.setText(expired + " - " + answeredCorrectly);
            } else {
                binding.correctAnswersTextView.setText(AppStringManager.INSTANCE.getString("trivia.expired"));
            }
        } else {
            // tell user how many seconds she has
            String seconds = AppStringManager.INSTANCE.getString("trivia.seconds.left.label", (triviaQuestion.getSecondsAllowed() > 0 ? triviaQuestion.getSecondsAllowed() : 10));
            binding.correctAnswersTextView.setText(seconds);
        }
    }

    /**
     * Two-phase action. Without a countdown it asks the service to start and disables the button
     * against repeat taps until TriviaStarted arrives. During a countdown it sends the selection,
     * saves it for restore, marks the question entered, and stops the timer.
     */
    public void handleSubmitClicked() {
        if (!isTimerStarted()) {
            log.debug("handleSubmitClicked: START: question:{}", triviaQuestion);
            NetworkManager.getTriviaService().startAnswer(triviaQuestion.getId());
            binding.submitButton.setEnabled(false);
        } else {
            log.debug("handleSubmitClicked: SUBMIT: answer:{}", selectedAnswerId);
            if (selectedAnswerId == null) {
                log.error("handleSubmitClicked: no answer chosen!");
            } else {
                TriviaSubmission submission = new TriviaSubmission();
                submission.answerId = selectedAnswerId;
                NetworkManager.getTriviaService().submitAnswer(triviaQuestion.getId(), submission);
                EntryManager.getInstance().saveTriviaAnswer(triviaQuestion.getId(), selectedAnswerId);
                triviaQuestion.setCurrentFanEntered(true);
                triviaQuestion.setCurrentFanAnswered(selectedAnswerId);
                // Because the question is already entered, stopping here does not write the
                // "expired" marker; it clears the saved timer and redraws in revealed state.
                startTimer(false);
            }
        }
    }

    /**
     * Plays the flip-out then flip-in card animation on the whole cell and starts the countdown
     * between the two halves, so the card turns back already showing the question.
     */
    private void startFlipAnimation() {

        float scale = getContext().getResources().getDisplayMetrics().density;
        // Camera distance is scaled by screen density so the 3D rotation looks the same across
        // displays.
        setCameraDistance(8000 * scale);

        final AnimatorSet animLeftOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_out);
        final AnimatorSet animLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_in);

        animLeftOutSet.setTarget(this);
        animLeftInSet.setTarget(this);

        animLeftOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Starting the timer posts the first tick, which redraws the cell with the
                // question and choices while it is edge-on.
                startTimer(true);

                animLeftInSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                animLeftInSet.start();
            }
        });
        animLeftOutSet.start();
    }

    /**
     * Loops over every slot of the chosen layout rather than over the answers; a slot with no
     * answer gets null and is hidden. For example, three answers in the five-slot layout leave
     * slots 4 and 5 gone.
     */
    private void setupChoices(boolean is2Choice, boolean hasCorrectAnswer) {
        final ChoiceHolder[] choiceHolders = is2Choice ? twoChoiceHolderArray : threePlusChoiceHolderArray;

        ArrayList<TriviaAnswer> answers = triviaQuestion.getAnswers();
        boolean isAnswerVisible = isAnswerVisible();
        boolean shouldShowChoiceLabels = isTimerStarted() || isAnswerVisible;
        TriviaAnswer answer;

        for (int i = 0; i < choiceHolders.length; i++) {
            answer = null;
            if (i < answers.size()) {
                answer = answers.get(i);
            }
            // The slot number passed is 1-based and feeds the choice label.
            setupChoice(choiceHolders[i], answer, shouldShowChoiceLabels, isAnswerVisible, is2Choice, hasCorrectAnswer, i + 1);
        }
    }

    /**
     * Draws one slot either as a real choice (countdown or revealed) or as a masked placeholder.
     * Padding values are raw pixels, since setPadding takes pixels.
     */
    private void setupChoice(final ChoiceHolder holder, final TriviaAnswer answer, boolean shouldShowChoiceLabels, boolean isAnswerVisible, boolean is2Choice, boolean hasCorrectAnswer, int number) {

        holder.mainView.setVisibility(answer == null ? GONE : VISIBLE);
        if (answer == null) {
            return;
        }

        // constants for layout
        String answerId = answer.getId();
        int paddingSize = is2Choice ? 35 : 10;
        int questionMarkPadding = is2Choice ? 90 : 30;

        // Choices accept taps only during the countdown; once revealed, wrong answers are dimmed
        // to half opacity when a correct one is known.
        holder.selectionLayout.setEnabled(shouldShowChoiceLabels && !isAnswerVisible);
        holder.selectionLayout.setAlpha(isAnswerVisible && !answer.isCorrect() && hasCorrectAnswer ? 0.5f : 1f);

        if (shouldShowChoiceLabels) {
            // Photo or text choice
            if (StringUtils.isEmpty(answer.getPhotoUrl())) {
                holder.choiceImage.setVisibility(GONE);
                holder.choiceNumber.setVisibility(VISIBLE);
                holder.choiceNumber.setText(StringUtils.getCharForNumber(number));
                holder.choiceNumber.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            } else {
                holder.choiceNumber.setVisibility(GONE);
                holder.choiceImage.setVisibility(VISIBLE);
                holder.choiceImage.setPadding(0,0,0,0);
                // Holders are reused across answers, so the image reloads when the answer has not
                // been marked loaded or the holder last loaded a different URL; this avoids a
                // stale photo and repeated loads on each tick.
                if (!answer.getLocalIsLoaded() || !StringUtils.equals(holder.loadedPhotoUrl, answer.getPhotoUrl())) {
                    ImageHelper.loadRoundImage(getContext(), answer.getPhotoUrl(), holder.choiceImage, 0, lightGreyColor, 2);
                    holder.loadedPhotoUrl = answer.getPhotoUrl();
                    answer.setLocalIsLoaded(true);
                }
            }

            holder.choiceText.setVisibility(VISIBLE);
            holder.choiceText.setText(answer.getAnswer());
            holder.choiceText.setTextColor(blackColor);

            // Check and cross marks appear only after reveal and only when the server marked a
            // correct answer.
            boolean showCheck = isAnswerVisible && hasCorrectAnswer;
            holder.choiceCheckImage.setVisibility(showCheck ? VISIBLE : GONE);

            if(showCheck){
                holder.choiceCheckImage.setImageResource(answer.isCorrect() ? R.drawable.checkmark : R.drawable.icon_close);
                int backgroundRes =  answer.isCorrect()? R.drawable.circle_correct_answer_blue_border : R.drawable.circle_gray_color;
                holder.choiceCheckImage.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
                holder.choiceCheckImage.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            }

            // Prefers the submitted answer and falls back to the in-progress pick; during the
            // countdown the submitted answer is unset, so the tapped choice is highlighted.
            String fanAnswerId = StringUtils.defaultIfEmpty(triviaQuestion.getCurrentFanAnswered(), selectedAnswerId);

            // With a correct answer known, the fan's choice is shown by selected state; without
            // one, it alone gets a blue check, while other slots keep the check hidden from above.
            if (hasCorrectAnswer) {
                holder.selectionLayout.setSelected(StringUtils.equals(answerId, fanAnswerId));
            } else if (StringUtils.equals(answerId, fanAnswerId)) {
                holder.choiceCheckImage.setImageResource(R.drawable.checkmark);
                holder.choiceCheckImage.setVisibility(VISIBLE);
                holder.choiceCheckImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_correct_answer_blue_border));
                holder.choiceCheckImage.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            }

            // set answer selected handler
            if (!isAnswerVisible) {
                holder.selectionLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TriviaChallengeCell.this.handleChoiceSelected(answerId);
                    }
                });
            }

        } else {
            // Question mark UI
            holder.selectionLayout.setSelected(false);
            holder.choiceNumber.setVisibility(GONE);

            holder.choiceImage.setImageResource(R.drawable.question_mark);
            holder.loadedPhotoUrl = null;
            holder.choiceImage.setVisibility(VISIBLE);
            holder.choiceCheckImage.setVisibility(GONE);
            holder.choiceImage.setPadding(questionMarkPadding, questionMarkPadding, questionMarkPadding, questionMarkPadding);

            // The two-answer layout hides the text entirely; the five-slot layout shows it masked.
            holder.choiceText.setVisibility(is2Choice ? GONE : VISIBLE);
            if (!is2Choice) {
                String choiceTextString = StringUtils.defaultString(answer.getAnswer());

                SpannableString spannableString = new SpannableString(choiceTextString);

                int nextIndex = 0;
                int endIndex;
                int textLength = spannableString.length();

                // grey out each word separately to hide the answer text
                while (nextIndex >= 0 && nextIndex < textLength) {
                    endIndex = choiceTextString.indexOf(' ', nextIndex);
                    if (endIndex == -1) break;
                    spannableString.setSpan(new BackgroundColorSpan(lightGreyColor), nextIndex, endIndex, 0);
                    nextIndex = endIndex + 1;
                }

                // Covers the last word, which has no trailing space; an empty string skips both
                // the loop and this step.
                if (nextIndex < textLength) {
                    spannableString.setSpan(new BackgroundColorSpan(lightGreyColor), nextIndex, textLength, 0);
                }

                holder.choiceText.setTextColor(lightGreyColor);
                holder.choiceText.setText(spannableString);
            }
        }
    }

    /**
     * Tapping the selected choice again deselects it; the redraw then updates highlight and the
     * submit button's enabled state.
     */
    private void handleChoiceSelected(String answerId) {
        if (StringUtils.equals(selectedAnswerId, answerId)) {
            selectedAnswerId = null;
        } else {
            selectedAnswerId = answerId;
        }
        setupUi();
    }

    private boolean isTimerStarted() {
        return timerStartedMs > 0;
    }

    /**
     * Whole seconds left, with truncating division: with 30 seconds allowed and 12,500 ms elapsed
     * it returns 30 − 12 = 18, and it never goes below 0.
     */
    private int getTimeRemaining() {
        long now = System.currentTimeMillis();
        long elapsedMs = now - timerStartedMs;
        int seconds = (triviaQuestion.getSecondsAllowed() > 0 ? triviaQuestion.getSecondsAllowed() : 10) - (int) (elapsedMs / 1000);
        return Math.max(seconds, 0);
    }

    /**
     * The answer shows once the fan has entered and no countdown runs, or whenever the question
     * has expired.
     */
    private boolean isAnswerVisible() {
        return (!isTimerStarted() && triviaQuestion.getCurrentFanEntered()) || isQuestionExpired();
    }

    /**
     * Compared against the device clock; a missing expiry never expires, and an expiry equal to
     * now counts as expired.
     */
    private boolean isQuestionExpired() {
        if (triviaQuestion.getExpiresAt() == null) {
            return false;
        } else {
            return triviaQuestion.getExpiresAt().compareTo(new Date()) <= 0;
        }
    }

    /**
     * Looks up the fan's answer id among the answers; an unknown id such as "expired" or a missing
     * answer yields false.
     */
    private boolean wasQuestionAnsweredCorrectly() {
        if (triviaQuestion.getAnswers() == null || triviaQuestion.getCurrentFanAnswered() == null) {
            return false;
        }
        for (TriviaAnswer answer : triviaQuestion.getAnswers()) {
            if (StringUtils.equals(answer.getId(), triviaQuestion.getCurrentFanAnswered())) {
                return answer.isCorrect();
            }
        }
        return false;
    }

    /**
     * Removing pending ticks first keeps a single tick chain. Starting records and persists the
     * start and ticks at once; stopping clears the persisted timer and, if the fan never
     * submitted, records "expired" as the answer so a restore shows the revealed state with 0
     * points.
     */
    private void startTimer(boolean startTimer) {
        handler.removeCallbacks(triviaRunnable);
        if (startTimer) {
            timerStartedMs = System.currentTimeMillis();
            EntryManager.getInstance().setTriviaTimer(triviaQuestion.getId(), timerStartedMs);
            handler.postDelayed(triviaRunnable, 0);
        } else {
            timerStartedMs = 0;
            EntryManager.getInstance().setTriviaTimer(triviaQuestion.getId(), null);
            if (!triviaQuestion.getCurrentFanEntered()) {
                EntryManager.getInstance().saveTriviaAnswer(triviaQuestion.getId(), "expired");
                triviaQuestion.setCurrentFanEntered(true);
                triviaQuestion.setCurrentFanAnswered("expired");
            }
            setupUi();
        }
    }

    /**
     * A single final instance, so removeCallbacks can always find it. Each run redraws first, so
     * the final 0 is shown, then either stops the timer or schedules the next tick in one second.
     */
    private final Runnable triviaRunnable = new Runnable() {
        @Override
        public void run() {

            setupUi();

            if (getTimeRemaining() <= 0) {
                log.debug("run: timer expired!! selectedAnswerId:{}", selectedAnswerId);
                startTimer(false);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Every attached cell receives this event, so only the cell bound to the same trivia id
     * reacts. An error re-enables the button disabled in handleSubmitClicked; success flips the
     * card and starts the countdown.
     */
    @Subscribe
    public void onTriviaStarted(TriviaEvent.TriviaStarted event) {
        if (triviaQuestion == null || !StringUtils.equals(event.triviaId, triviaQuestion.getId())) {
            return;
        }
        log.debug("onTriviaStarted: isError:{}, {}", event.isError());
        if (event.isError()) {
            binding.submitButton.setEnabled(true);
        } else {
            startFlipAnimation();
        }
    }

    /**
     * Points are participation points plus the question's points when the fan's answer is correct;
     * for 5 and 20 a correct answer shows 25, a wrong one 5, and a total of 0 shows nothing.
     */
    private void displayPointsEarnedToast(){

        // Calculate points earned
        int pointsEarned = triviaQuestion.getParticipationPoints();

        if(wasQuestionAnsweredCorrectly()){
            pointsEarned += triviaQuestion.getPoints();
        }
        log.debug("displayPointsEarned points: ",pointsEarned );

        if(pointsEarned == 0){
            return;
        }

        //Display points earned toast
        String message = AppStringManager.INSTANCE.getString("fanstream.toast.points", pointsEarned);
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.points_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView pointsEarnedText = layout.findViewById(R.id.pointsEarnedText);
        pointsEarnedText.setText(message);

        Toast toast = new Toast(getContext());

        // The toast uses a custom layout and is pinned to the top center of the screen.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Handles the server's confirmation: it copies only the correct percentage from the event's
     * question, shows the points toast from local state set at submit, and redraws.
     */
    @Subscribe
    public void onTriviaSubmitted(TriviaEvent.TriviaSubmitted event) {
        if (triviaQuestion == null || event.triviaQuestion == null) {
            return;
        }
        if (!StringUtils.equals(event.triviaId, triviaQuestion.getId())) {
            return;
        }
        log.debug("onTriviaSubmitted: {}", event.triviaQuestion);

        // Set before the redraw so the footer shows the updated percentage.
        triviaQuestion.setCorrectPercentage(event.triviaQuestion.getCorrectPercentage());

        displayPointsEarnedToast();

        setupUi();
    }
}

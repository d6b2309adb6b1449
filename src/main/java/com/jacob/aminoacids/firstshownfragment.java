/*
 * Runs a four-choice quiz whose questions are comma-separated rows of the raw text resource, each
 * fetched by its 1-based row number. Rows are visited in a shuffled order, and getNextQuestion
 * walks that order. It skips rows outside the chosen categories and, with smart questions on,
 * often skips rows whose key was answered correctly before. Each answer click scores the row on
 * screen, updates streaks and the stats panel from it, then fetches and draws the next question
 * and its four buttons. The per-key correct counts and the category filter are saved to private
 * files in onStop and read back in onCreateView. EventBus events can replace the filter, the
 * smart-question switch and the premium flag at any time.
 */
package com.jacob.aminoacids;

import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All quiz state lives in fields shared by the click listeners and the helpers, so the order in
 * which count, totalCount, skipped and nextQuote change matters. While scoring, nextQuote holds
 * the answered row; afterwards it holds the new row.
 */
public class firstshownfragment extends Fragment {

    /**
     * Fields of the current row, split on commas: 0 question text, 1 question image or "NA", 2 and
     * 3 the text and image scored as the hit, 4 to 9 the other three choices as text/image pairs,
     * 10 a link URL, 11 text shown before that link, 12 the category, 13 the key counted in
     * answeredCorrectly.
     */
    String[] nextQuote;
    String lastAnswer;
    String answerTextColor;
    AdView mAdView;
    /**
     * Rows passed over by getNextQuestion; together with totalCount it locates the shown row in
     * totalList.
     */
    public int skipped;
    /**
     * Position in currentList of the row being shown or considered; reset to 0 whenever a fresh
     * shuffled list starts.
     */
    public int count;
    /**
     * Answers given this session; the divisor of the percentage and one term of the
     * button-placement arithmetic.
     */
    int totalCount;
    /**
     * Row number of the question just answered, read back from totalList by the click handlers.
     */
    int answeredRow;
    /**
     * Row number getNextQuestion is currently testing against the filters.
     */
    int randomNumber;
    int correct;
    /**
     * Consecutive hits and misses; each is reset by the opposite result, and streak toasts fire at
     * multiples of 6.
     */
    int correctInARow;
    int wrongInARow;
    /**
     * Allowed categories: a row is shown only if its field 12 is in this list. After getCategories
     * this is the very same list object as screenedCategories.
     */
    ArrayList<String> passedScreenedList = new ArrayList<>();
    /**
     * Scratch lists for getCategories, cleared at the start of each call.
     */
    ArrayList<String> groupCount = new ArrayList<>();
    ArrayList<String> sortedCategories = new ArrayList<>();
    ArrayList<String> screenedCategories = new ArrayList<>();
    /**
     * Every shuffled list used so far, appended in order. Each consumed row bumps count together
     * with either totalCount or skipped, and a reshuffle appends the new list while resetting
     * count, so index totalCount + skipped is the row on screen.
     */
    List<Integer> totalList = new ArrayList<>();
    /**
     * Current permutation of row numbers 1 through the resource's line count.
     */
    List<Integer> currentList = new ArrayList<>();
    /**
     * Field-13 keys, one entry per correct answer and capped per key by answerStreak;
     * getNextQuestion reads the repeat count as a skip weight.
     */
    ArrayList<String> answeredCorrectly = new ArrayList<>();
    /**
     * Smart skipping is on by default and switched by onBEvent.
     */
    boolean smartQuestions = true;
    /**
     * When true, the ad view is removed and getCategories keeps categories containing "Premium".
     */
    boolean mIsPremium = false;
    /**
     * Image fields starting with this are looked up as drawable resources by name; any other image
     * field is handed to Picasso as a path or URL string.
     */
    String imagePrefix = "aaq";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.first_shown_view, container, false);

        AdView adView = new AdView(requireActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000~0000000000");


        // When the system setting firebase.test.lab reads "true", MobileAds is not initialized and
        // the layout's banner gets no ad request; a missing setting counts as not running in test
        // lab.
        String testLabSetting = Settings.System.getString(requireActivity().getContentResolver(), "firebase.test.lab");
        if (testLabSetting == null || !testLabSetting.equals("true")) {
            MobileAds.initialize(requireActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            mAdView = rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }


        // Registered here and unregistered in onDestroy; between the two, the @Subscribe methods
        // below can change the filter, smart mode and premium state mid-quiz.
        EventBus.getDefault().register(this);
        // Loaded before the first getNextQuestion because smart skipping reads it.
        answeredCorrectly = readSQ("savedSQ.txt");
        try {
            // The first shuffle seeds totalList, so that index totalCount + skipped, which is 0 at
            // start, points into it.
            currentList = randomList();
            totalList.addAll(currentList);
            randomNumber = currentList.get(count);
            passedScreenedList = readSQ("categories.txt");
            // With no saved filter the full category set is rebuilt from the resource. An empty
            // saved file reads back as one empty string, since splitting "" on commas yields [""],
            // so that one-blank list is cleared and treated the same way.
            if (passedScreenedList.isEmpty()) {
                getCategories();
            } else if (passedScreenedList.size() == 1 && passedScreenedList.get(0).equals("")) {
                passedScreenedList.clear();
                getCategories();
            }
            // Picks the first row to show. It may advance count and skipped past filtered or
            // smart-skipped rows, so the layout code below must read count after this call.
            getNextQuestion();

            RelativeLayout layout = rootView.findViewById(R.id.question);
            // A row whose image field is "NA" gets a single centred text filling the container.
            // Other rows get the text at the top and a 700-pixel image placed below it through a
            // generated view id.
            if (nextQuote[1].equals("NA")) {
                RelativeLayout.LayoutParams questionTVParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                questionTVParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                questionTVParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(questionTVParam);
                textView.setTextSize(25);
                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Black));
                textView.setText(Html.fromHtml(subNumbers(nextQuote[0])));
                textView.setGravity(Gravity.CENTER);
                layout.addView(textView, questionTVParam);

            } else {
                RelativeLayout.LayoutParams questionTVParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(questionTVParam);
                textView.setTextSize(25);
                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Black));
                textView.setText(Html.fromHtml(subNumbers(nextQuote[0])));
                textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                textView.setId(View.generateViewId());
                layout.addView(textView, questionTVParam);

                RelativeLayout.LayoutParams questionImageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(questionImageParam);
                questionImageParam.addRule(RelativeLayout.BELOW, textView.getId());
                loadImage(nextQuote[1], imageView, 700);
                layout.addView(imageView, questionImageParam);
            }


            // The remainder of (row + answers so far + 3) by 4 picks where fields 2 and 3 go: 0
            // top-left, 1 top-right, 2 bottom-left, 3 bottom-right, with the other choice pairs in
            // the remaining slots. For example, row 10 as the first question gives (10 + 0 + 3) %
            // 4 = 1, so the scored pair sits top-right.
            if ((currentList.get(count) + totalCount + 3) % 4 == 0) {
                ImageView imageView = rootView.findViewById(R.id.top_left_button_image);
                loadImage(nextQuote[3], imageView, 300);
                TextView topLeftButton = rootView.findViewById(R.id.top_left_button_text);
                topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));

                ImageView imageView2 = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(nextQuote[5], imageView2, 300);
                TextView bottomLeftButton = rootView.findViewById(R.id.bottom_left_button_text);
                bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));

                ImageView imageView3 = rootView.findViewById(R.id.top_right_button_image);
                loadImage(nextQuote[7], imageView3, 300);
                TextView topRightButton = rootView.findViewById(R.id.top_right_button_text);
                topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

                ImageView imageView4 = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(nextQuote[9], imageView4, 300);
                TextView bottomRightButton = rootView.findViewById(R.id.bottom_right_button_text);
                bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));

            }
            // Remainder 1: the scored pair moves to top-right, and fields 4/5 take top-left.
            if ((currentList.get(count) + totalCount + 3) % 4 == 1) {
                ImageView imageView = rootView.findViewById(R.id.top_left_button_image);
                loadImage(nextQuote[5], imageView, 300);
                TextView topLeftButton = rootView.findViewById(R.id.top_left_button_text);
                topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));


                ImageView imageView2 = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(nextQuote[7], imageView2, 300);
                TextView bottomLeftButton = rootView.findViewById(R.id.bottom_left_button_text);
                bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

                ImageView imageView3 = rootView.findViewById(R.id.top_right_button_image);
                loadImage(nextQuote[3], imageView3, 300);
                TextView topRightButton = rootView.findViewById(R.id.top_right_button_text);
                topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));

                ImageView imageView4 = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(nextQuote[9], imageView4, 300);
                TextView bottomRightButton = rootView.findViewById(R.id.bottom_right_button_text);
                bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));
            }
            // Remainder 2: the scored pair sits bottom-left.
            if ((currentList.get(count) + totalCount + 3) % 4 == 2) {
                ImageView imageView = rootView.findViewById(R.id.top_left_button_image);
                loadImage(nextQuote[5], imageView, 300);
                TextView topLeftButton = rootView.findViewById(R.id.top_left_button_text);
                topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));

                ImageView imageView2 = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(nextQuote[3], imageView2, 300);
                TextView bottomLeftButton = rootView.findViewById(R.id.bottom_left_button_text);
                bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));

                ImageView imageView3 = rootView.findViewById(R.id.top_right_button_image);
                loadImage(nextQuote[7], imageView3, 300);
                TextView topRightButton = rootView.findViewById(R.id.top_right_button_text);
                topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

                ImageView imageView4 = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(nextQuote[9], imageView4, 300);
                TextView bottomRightButton = rootView.findViewById(R.id.bottom_right_button_text);
                bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));
            }
            // Remainder 3: the scored pair sits bottom-right, and fields 8/9 move to top-right.
            if ((currentList.get(count) + totalCount + 3) % 4 == 3) {
                ImageView imageView = rootView.findViewById(R.id.top_left_button_image);
                loadImage(nextQuote[5], imageView, 300);
                TextView topLeftButton = rootView.findViewById(R.id.top_left_button_text);
                topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));

                ImageView imageView2 = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(nextQuote[7], imageView2, 300);
                TextView bottomLeftButton = rootView.findViewById(R.id.bottom_left_button_text);
                bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

                ImageView imageView3 = rootView.findViewById(R.id.top_right_button_image);
                loadImage(nextQuote[9], imageView3, 300);
                TextView topRightButton = rootView.findViewById(R.id.top_right_button_text);
                topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));

                ImageView imageView4 = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(nextQuote[3], imageView4, 300);
                TextView bottomRightButton = rootView.findViewById(R.id.bottom_right_button_text);
                bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        //answer set listeners
        rootView.findViewById(R.id.button_name_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incrementing totalCount before the lookup makes totalCount - 1 + skipped the
                // index of the row that was on screen. nextQuote is reloaded from that row, so the
                // scoring, streaks and stats panel describe the answered question.
                count++;
                totalCount++;
                answeredRow = totalList.get(totalCount - 1 + skipped);
                try {
                    nextQuote = getNextQuote(answeredRow);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // This is the same remainder the layout used, because (row + new totalCount + 2)
                // equals (row + old totalCount + 3). This handler scores a hit on remainder 0, the
                // value that put fields 2 and 3 in the top-left slot. In the row-10 example, the
                // first answer gives (10 + 1 + 2) % 4 = 1, so here it counts as a miss.
                if ((answeredRow + totalCount + 2) % 4 == 0) {
                    correct++;
                    lastAnswer = "Correct";
                    answerTextColor = "#008000";
                    correctInARow++;
                    wrongInARow = 0;
                    // Updates the per-key counts before the streak toast and before the summary,
                    // while nextQuote still holds the answered row.
                    answerStreak(lastAnswer);
                    try {
                        hotStreak(correctInARow);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    lastAnswer = "Incorrect";
                    answerTextColor = "#FF0000";
                    wrongInARow++;
                    correctInARow = 0;
                    answerStreak(lastAnswer);
                    try {
                        coldStreak(wrongInARow);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Order matters. The summary must read nextQuote before getNextQuestion replaces
                // it, and getButtonNames needs the row getNextQuestion chose, found at totalCount
                // + skipped.
                createStatSummary(totalCount, correct, nextQuote, lastAnswer, answerTextColor);
                getNextQuestion();
                displayNextQuestion();
                getButtonNames(totalCount, skipped);
            }
        });
        rootView.findViewById(R.id.button_name_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first handler; only the winning remainder differs.
                count++;
                totalCount++;
                answeredRow = totalList.get(totalCount - 1 + skipped);
                try {
                    nextQuote = getNextQuote(answeredRow);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Hit on remainder 1, the placement that puts fields 2 and 3 top-right.
                if ((answeredRow + totalCount + 2) % 4 == 1) {
                    correct++;
                    lastAnswer = "Correct";
                    answerTextColor = "#008000";
                    correctInARow++;
                    wrongInARow = 0;
                    answerStreak(lastAnswer);
                    try {
                        hotStreak(correctInARow);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    lastAnswer = "Incorrect";
                    answerTextColor = "#FF0000";
                    wrongInARow++;
                    correctInARow = 0;
                    answerStreak(lastAnswer);
                    try {
                        coldStreak(wrongInARow);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                createStatSummary(totalCount, correct, nextQuote, lastAnswer, answerTextColor);
                getNextQuestion();
                displayNextQuestion();
                getButtonNames(totalCount, skipped);
            }
        });
        rootView.findViewById(R.id.bottom_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again, for the bottom_left_button view.
                count++;
                totalCount++;
                answeredRow = totalList.get(totalCount - 1 + skipped);
                try {
                    nextQuote = getNextQuote(answeredRow);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Hit on remainder 2, the placement that puts fields 2 and 3 bottom-left.
                if ((answeredRow + totalCount + 2) % 4 == 2) {
                    correct++;
                    lastAnswer = "Correct";
                    answerTextColor = "#008000";
                    correctInARow++;
                    wrongInARow = 0;
                    answerStreak(lastAnswer);
                    try {
                        hotStreak(correctInARow);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    lastAnswer = "Incorrect";
                    answerTextColor = "#FF0000";
                    wrongInARow++;
                    correctInARow = 0;
                    answerStreak(lastAnswer);
                    try {
                        coldStreak(wrongInARow);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                createStatSummary(totalCount, correct, nextQuote, lastAnswer, answerTextColor);
                getNextQuestion();
                displayNextQuestion();
                getButtonNames(totalCount, skipped);
            }
        });
        rootView.findViewById(R.id.bottom_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again, for the bottom_right_button view.
                count++;
                totalCount++;
                answeredRow = totalList.get(totalCount - 1 + skipped);
                try {
                    nextQuote = getNextQuote(answeredRow);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Hit on remainder 3, the placement that puts fields 2 and 3 bottom-right.
                if ((answeredRow + totalCount + 2) % 4 == 3) {
                    correct++;
                    lastAnswer = "Correct";
                    answerTextColor = "#008000";
                    correctInARow++;
                    wrongInARow = 0;
                    answerStreak(lastAnswer);
                    try {
                        hotStreak(correctInARow);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    lastAnswer = "Incorrect";
                    answerTextColor = "#FF0000";
                    wrongInARow++;
                    correctInARow = 0;
                    answerStreak(lastAnswer);
                    try {
                        coldStreak(wrongInARow);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                createStatSummary(totalCount, correct, nextQuote, lastAnswer, answerTextColor);
                getNextQuestion();
                displayNextQuestion();
                getButtonNames(totalCount, skipped);
            }
        });
        return rootView;
    }

    /**
     * Keeps how often each key was answered correctly. A hit adds one entry until the key holds 4,
     * and the next hit removes one, so after four hits the count alternates between 3 and 4 (0, 1,
     * 2, 3, 4, 3, 4). A miss removes every entry that contains the key as a substring. That loop
     * runs from the end so removals never shift indices not yet visited.
     */
    private void answerStreak(String correctOrIncorrect) {
        if (correctOrIncorrect.equals("Correct") && Collections.frequency(answeredCorrectly, nextQuote[13]) < 4) {
            answeredCorrectly.add(nextQuote[13]);
        } else if (correctOrIncorrect.equals("Correct") && Collections.frequency(answeredCorrectly, nextQuote[13]) >= 4) {
            answeredCorrectly.remove(nextQuote[13]);
        } else if (correctOrIncorrect.equals("Incorrect")) {
            for (int i = (answeredCorrectly.size() - 1); i >= 0; i--) {
                if (answeredCorrectly.get(i).contains(nextQuote[13])) {
                    answeredCorrectly.remove(i);
                }
            }
        }
    }

    /**
     * Calls updateUi first so premium state is applied on every question, then rebuilds the
     * question container from the new nextQuote.
     */
    public void displayNextQuestion() {

        updateUi();

        RelativeLayout layout = requireActivity().findViewById(R.id.question);
        // Views are created fresh for each question, so the old ones must be removed or they would
        // stack in the container.
        layout.removeAllViews();

        if (nextQuote[1].equals("NA")) {
            RelativeLayout.LayoutParams questionTVParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            questionTVParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            questionTVParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(questionTVParam);
            textView.setTextSize(25);
            textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Black));
            textView.setText(Html.fromHtml(subNumbers(nextQuote[0])));
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView, questionTVParam);

        } else {
            RelativeLayout.LayoutParams questionTVParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(questionTVParam);
            textView.setTextSize(25);
            // Unlike the first drawing in onCreateView, the text above an image gets a 7-pixel
            // bottom margin.
            questionTVParam.setMargins(0, 0, 0, 7);
            textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Black));
            textView.setText(Html.fromHtml(subNumbers(nextQuote[0])));
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textView.setId(View.generateViewId());
            layout.addView(textView, questionTVParam);

            RelativeLayout.LayoutParams questionImageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(questionImageParam);
            questionImageParam.addRule(RelativeLayout.BELOW, textView.getId());
            loadImage(nextQuote[1], imageView, 700);
            layout.addView(imageView, questionImageParam);
        }
    }

    /**
     * Prefixed names resolve by name to a drawable id in this package; anything else is loaded by
     * Picasso as a string path or URL. Both cases scale into a square of dpSize pixels with
     * centerInside, keeping the aspect ratio, and show the clear drawable on error.
     */
    public void loadImage(String drawableName, ImageView imageView, Integer dpSize) {
        if (drawableName.startsWith(imagePrefix)) {
            Log.d("imageTOLoad", drawableName);
            int resourceId = requireActivity().getResources().getIdentifier(drawableName, "drawable", requireActivity().getPackageName());
            Picasso.with(getActivity())
                    .load(resourceId)
                    .error(R.drawable.clear)
                    .resize(dpSize, dpSize).centerInside()
                    .into(imageView);
        } else {
            Picasso.with(getActivity())
                    .load(drawableName)
                    .error(R.drawable.clear)
                    .resize(dpSize, dpSize).centerInside()
                    .into(imageView);
        }
    }

    /**
     * Advances through currentList until a row passes the filters, leaving it in randomNumber and
     * nextQuote. Every passed-over row bumps both count and skipped, which keeps totalList index
     * totalCount + skipped on the shown row. Running off the end appends a fresh shuffle to
     * totalList and restarts count at 0.
     */
    public void getNextQuestion() {

        // After the first answer, a player with fewer than three correct entries gets an
        // indefinite hint snackbar whose action does nothing beyond the click. The getView check
        // guards calls made while no view exists.
        if (totalCount == 1 && answeredCorrectly.size() < 3 && getView() != null) {
            Snackbar mySnackbar = Snackbar.make(getView(),
                    getResources().getString(R.string.scroll_down_toast),
                    Snackbar.LENGTH_INDEFINITE);
            mySnackbar.setAction("Got it", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mySnackbar.setActionTextColor(Color.RED);
            mySnackbar.show();
        }

        boolean nextQuestionGotten = false;
        int skipCount = 0;
        // The loop ends only when a row is accepted; each pass tests one row.
        while (!nextQuestionGotten) {
            if (count < currentList.size()) {
                randomNumber = currentList.get(count);
            } else {
                if (smartQuestions) {
                    Toast.makeText(getActivity(), R.string.starting_over, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.seen_all_toast), Toast.LENGTH_SHORT).show();
                }
                // The new permutation goes into totalList too, keeping the totalCount + skipped
                // index valid across the restart.
                currentList.clear();
                try {
                    currentList = randomList();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                totalList.addAll(currentList);
                count = 0;
                randomNumber = currentList.get(count);
            }
            try {
                nextQuote = getNextQuote(randomNumber);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // With no category selected, the filter is rebuilt from the resource and this row is
            // skipped, so the next pass tests a fresh row against the rebuilt list.
            if (passedScreenedList.isEmpty()) {
                Toast.makeText(getActivity(), R.string.select_subject, Toast.LENGTH_SHORT).show();
                try {
                    getCategories();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                count++;
                skipped++;
            } else if (!passedScreenedList.contains(nextQuote[12])) {
                count++;
                skipped++;
            } else {
                // Smart skip rolls 1 to 100. A key with one correct entry is skipped on 1 to 50
                // (50%), and a key with two or more on 1 to 85 (85%). Once more than five rows
                // have been smart-skipped in this call, the next previously answered row is
                // accepted without a roll, which bounds this kind of skipping per question.
                if (smartQuestions && answeredCorrectly.contains(nextQuote[13])) {

                    int frequency = Collections.frequency(answeredCorrectly, nextQuote[13]);
                    Random skip = new Random();
                    int skipNextQuestion = skip.nextInt(100) + 1;
                    if (skipCount > 5) {
                        nextQuestionGotten = true;
                    } else if (frequency == 1 && skipNextQuestion <= 50) {
                        count++;
                        skipped++;
                        skipCount++;
                    } else if (frequency >= 2 && skipNextQuestion <= 85) {
                        count++;
                        skipped++;
                        skipCount++;
                    } else {
                        nextQuestionGotten = true;
                    }

                } else {
                    nextQuestionGotten = true;
                }
            }
        }
    }

    /**
     * Shows a short toast built from the toast layout; "green" and "red" pick the matching
     * background, and any other value picks gray.
     */
    private void customToaster(String inputtedText, String background) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.toast, null);
        Toast toast = new Toast(getActivity());
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(inputtedText);
        if (background.equals("green")) {
            text.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.toast_green));

        } else if (background.equals("red")) {
            text.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.toast_red));
        } else {
            text.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.toast_gray));
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Decodes markup in the resource text. "~~" plus a digit becomes that subscript digit, so
     * "H~~2O" shows as "H₂O". "!!" becomes a comma, which the row format cannot hold raw because
     * fields are split on commas, and "~a~" becomes alpha.
     */
    public String subNumbers(String textToSub) {
        textToSub = textToSub.replace("~~0", "₀");
        textToSub = textToSub.replace("~~1", "₁");
        textToSub = textToSub.replace("~~2", "₂");
        textToSub = textToSub.replace("~~3", "₃");
        textToSub = textToSub.replace("~~4", "₄");
        textToSub = textToSub.replace("~~5", "₅");
        textToSub = textToSub.replace("~~6", "₆");
        textToSub = textToSub.replace("~~7", "₇");
        textToSub = textToSub.replace("~~8", "₈");
        textToSub = textToSub.replace("~~9", "₉");
        textToSub = textToSub.replace("!!", ",");
        textToSub = textToSub.replace("~a~", "α");
        return textToSub;
    }

    /**
     * The parameters shadow the fields of the same names. nextRow is the row getNextQuestion just
     * chose, at totalList index totalCount + skipped. The placement table matches onCreateView, so
     * each click handler's remainder check stays in step with what is drawn; here totalCount has
     * already counted the last answer.
     */
    public void getButtonNames(int totalCount, int skipped) {
        Integer dpSize = 300;
        int nextRow = totalList.get(totalCount + skipped);
        if ((nextRow + totalCount + 3) % 4 == 0) {
            ImageView imageView = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(nextQuote[3], imageView, dpSize);
            TextView topLeftButton = requireActivity().findViewById(R.id.top_left_button_text);
            topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));

            ImageView imageView2 = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(nextQuote[5], imageView2, dpSize);
            TextView bottomLeftButton = requireActivity().findViewById(R.id.bottom_left_button_text);
            bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));

            ImageView imageView3 = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(nextQuote[7], imageView3, dpSize);
            TextView topRightButton = requireActivity().findViewById(R.id.top_right_button_text);
            topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

            ImageView imageView4 = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(nextQuote[9], imageView4, dpSize);
            TextView bottomRightButton = requireActivity().findViewById(R.id.bottom_right_button_text);
            bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));
        }

        if ((nextRow + totalCount + 3) % 4 == 1) {
            ImageView imageView = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(nextQuote[5], imageView, dpSize);
            TextView topLeftButton = requireActivity().findViewById(R.id.top_left_button_text);
            topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));

            ImageView imageView2 = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(nextQuote[7], imageView2, dpSize);
            TextView bottomLeftButton = requireActivity().findViewById(R.id.bottom_left_button_text);
            bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

            ImageView imageView3 = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(nextQuote[3], imageView3, dpSize);
            TextView topRightButton = requireActivity().findViewById(R.id.top_right_button_text);
            topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));

            ImageView imageView4 = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(nextQuote[9], imageView4, dpSize);
            TextView bottomRightButton = requireActivity().findViewById(R.id.bottom_right_button_text);
            bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));
        }
        if ((nextRow + totalCount + 3) % 4 == 2) {
            ImageView imageView = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(nextQuote[5], imageView, dpSize);
            TextView topLeftButton = requireActivity().findViewById(R.id.top_left_button_text);
            topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));

            ImageView imageView2 = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(nextQuote[3], imageView2, dpSize);
            TextView bottomLeftButton = requireActivity().findViewById(R.id.bottom_left_button_text);
            bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));

            ImageView imageView3 = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(nextQuote[7], imageView3, dpSize);
            TextView topRightButton = requireActivity().findViewById(R.id.top_right_button_text);
            topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

            ImageView imageView4 = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(nextQuote[9], imageView4, dpSize);
            TextView bottomRightButton = requireActivity().findViewById(R.id.bottom_right_button_text);
            bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));
        }
        if ((nextRow + totalCount + 3) % 4 == 3) {
            ImageView imageView = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(nextQuote[5], imageView, dpSize);
            TextView topLeftButton = requireActivity().findViewById(R.id.top_left_button_text);
            topLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[4])));

            ImageView imageView2 = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(nextQuote[7], imageView2, dpSize);
            TextView bottomLeftButton = requireActivity().findViewById(R.id.bottom_left_button_text);
            bottomLeftButton.setText(Html.fromHtml(subNumbers(nextQuote[6])));

            ImageView imageView3 = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(nextQuote[9], imageView3, dpSize);
            TextView topRightButton = requireActivity().findViewById(R.id.top_right_button_text);
            topRightButton.setText(Html.fromHtml(subNumbers(nextQuote[8])));

            ImageView imageView4 = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(nextQuote[3], imageView4, dpSize);
            TextView bottomRightButton = requireActivity().findViewById(R.id.bottom_right_button_text);
            bottomRightButton.setText(Html.fromHtml(subNumbers(nextQuote[2])));
        }
    }

    /**
     * Fills the stats panel from the answered row. For example, 7 correct of 9 gives 77.78,
     * printed as "78% correct (7 of 9)". Callers pass totalCount after incrementing it, so the
     * divisor is at least 1.
     */
    public void createStatSummary(int totalCount, int correct, String[] nextQuote, String lastAnswer, String answerTextColor) {

        displayStatsLine1_1(getResources().getString(R.string.last_answer) + " ");
        displayStatsLine1_2(lastAnswer, answerTextColor);
        double d = (double) correct / totalCount * 100;
        displayStatsLine2(String.format("%.0f", d) + "% correct (" + correct + " of " + totalCount + ")");

        displayStatsLine8(getResources().getString(R.string.previous_question));
        displayStatsLine3(subNumbers(nextQuote[0]));
        ImageView imageView = requireActivity().findViewById(R.id.answer_image_view);
        // A row without a question image collapses the view to height 0 and still issues a 1x1
        // load into it, so the previous picture is replaced; the clear drawable is the fallback if
        // the load fails.
        if (nextQuote[1].equals("NA")) {
            imageView.getLayoutParams().height = 0;
            Picasso.with(getActivity())
                    .load(nextQuote[1])
                    .error(R.drawable.clear)
                    .resize(1, 1).centerInside()
                    .into(imageView);
        } else {
            imageView.getLayoutParams().height = 220;
            loadImage(nextQuote[1], imageView, 500);
        }

        displayStatsLine9(getResources().getString(R.string.previous_answer));
        ImageView imageView2 = requireActivity().findViewById(R.id.answer2_image_view);
        // The same collapse is used for the answer image, here going through loadImage with size
        // 1.
        if (nextQuote[3].equals("NA")) {
            imageView2.getLayoutParams().height = 0;
            loadImage(nextQuote[3], imageView2, 1);
        } else {
            imageView2.getLayoutParams().height = 200;
            loadImage(nextQuote[3], imageView2, 250);
        }


        displayStatsLine4(subNumbers(nextQuote[2]));

        // Field 11 is followed by an anchor built from field 10; displayStatsLine5 makes that
        // anchor clickable.
        displayStatsLine5(subNumbers(nextQuote[11]) + buildWikiLink(nextQuote[10]));
        displayStatsLine6("Category: " + nextQuote[12]);

    }

    /**
     * Turns a Wikipedia URL into an HTML anchor whose text is the page title, so
     * ".../wiki/Amino_acid#Structure" shows as "Amino acid Structure".
     */
    private String buildWikiLink(String nextQuote) {
        String wikiAddition = " See Wikipedia article on <a href=\"" + nextQuote + "\">";
        wikiAddition += nextQuote.replace("https://en.wikipedia.org/wiki/", "")
                .replace("_", " ")
                .replace("#", " ") + "</a> for more info.";
        return wikiAddition;
    }

    /**
     * Returns the fields of the 1-based row given: it skips count - 1 lines and splits the next
     * one on commas, so row 1 is the first line. The resource is reopened and read from the start
     * on every call, and the stream is closed in finally on both success and exception.
     */
    public String[] getNextQuote(int count) throws IOException {

        String line;
        InputStream inputStream = getResources().openRawResource(R.raw.text);
        try {
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream));
            for (int i = 0; i < count - 1; i++) buffReader.readLine();
            line = buffReader.readLine();
            return line.split(",");
        } finally {
            try {
                inputStream.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Builds a shuffled permutation of 1 through the line count, matching getNextQuote's 1-based
     * numbering; four lines might give [3, 1, 4, 2].
     */
    public ArrayList<Integer> randomList() throws IOException {
        int min = 1;
        int max = getLineCount();
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; ++i) {
            list.add(i);
        }
        Collections.shuffle(list);
        return list;
    }

    /**
     * Counts lines by reading the raw resource to the end; called once per new shuffle.
     */
    public int getLineCount() throws IOException {

        InputStream inputStream = getResources().openRawResource(R.raw.text);
        try {
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream));
            int count = 0;
            while (buffReader.readLine() != null) count++;
            return count;
        } finally {
            try {
                inputStream.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Fires on every sixth consecutive hit (6, 12, 18 and so on). It picks a random
     * comma-separated phrase from the first line of the hotstreak resource and shows it as a green
     * toast. The caller increments first, so the count is at least 1 here.
     */
    public void hotStreak(int correctInARow) throws IOException {
        if (correctInARow % 6 == 0) {
            InputStream inputStream = getResources().openRawResource(R.raw.hotstreak);
            try {
                BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream));
                String[] lines = buffReader.readLine().split(",");
                Random random = new Random();
                String item = lines[random.nextInt(lines.length)];
                customToaster(item, "green");
            } finally {
                try {
                    inputStream.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Mirrors hotStreak for consecutive misses, drawing from the coldstreak resource and showing a
     * red toast.
     */
    public void coldStreak(int wrongInARow) throws IOException {
        if (wrongInARow % 6 == 0) {
            InputStream inputStream = getResources().openRawResource(R.raw.coldstreak);
            try {
                BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream));
                String[] lines = buffReader.readLine().split(",");
                Random random = new Random();
                String item = lines[random.nextInt(lines.length)];
                customToaster(item, "red");
            } finally {
                try {
                    inputStream.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    public void displayStatsLine1_1(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line1_1);
        view.setText(next);
    }

    /**
     * color is a hex string such as "#008000", parsed by Color.parseColor.
     */
    public void displayStatsLine1_2(String next, String color) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line1_2);
        view.setTextColor(Color.parseColor(color));
        view.setText(next);
    }

    public void displayStatsLine2(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line2);
        view.setText(next);
    }

    /**
     * Html.fromHtml renders the markup stored in the resource text and turns entities into
     * characters.
     */
    public void displayStatsLine3(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line3);
        view.setText(Html.fromHtml(next));
    }

    public void displayStatsLine4(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line4);
        view.setText(Html.fromHtml(next));
    }

    public void displayStatsLine5(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line5);
        view.setText(Html.fromHtml(next));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void displayStatsLine6(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line6);
        view.setText(Html.fromHtml(next));

    }

    public void displayStatsLine8(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line8);
        view.setText(Html.fromHtml(next));
    }

    public void displayStatsLine9(String next) {
        TextView view = requireActivity().findViewById(R.id.stats_display_line9);
        view.setText(Html.fromHtml(next));
    }

    /**
     * Rebuilds the category filter from field 12 of every row. groupCount gets one entry per row,
     * sortedCategories alternates each distinct name with its count, and the even indices of that
     * are copied to screenedCategories. For example, rows in A, A, B give pairs such as ["A", "2",
     * "B", "1"] and then ["A", "B"], in HashSet order.
     */
    public void getCategories() throws IOException {
        groupCount.clear();
        sortedCategories.clear();
        screenedCategories.clear();
        InputStream inputStream = getResources().openRawResource(R.raw.text);
        try {
            String line;
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = buffReader.readLine()) != null) {
                String[] lines = line.split(",");
                groupCount.add(lines[12]);

            }
        } finally {
            try {
                inputStream.close();
            } catch (Throwable ignore) {
            }
        }
        for (String s : new HashSet<>(groupCount)) {
            sortedCategories.add(s);
            sortedCategories.add(String.valueOf(Collections.frequency(groupCount, s)));
        }

        for (int i = 0; i < sortedCategories.size(); i += 2) {
            screenedCategories.add(sortedCategories.get(i));
        }
        // From here the filter is the same object as screenedCategories, so the next call's clear
        // of screenedCategories also empties the filter until the list is refilled.
        passedScreenedList = screenedCategories;
        // Non-premium users lose categories containing "Premium" unless they also contain
        // "Sample", so "Premium Sample" stays and "Premium Extras" goes. The loop runs backwards
        // so removals skip nothing.
        if (!mIsPremium) {
            for (int i = passedScreenedList.size() - 1; i > -1; i--) {
                if (!(passedScreenedList.get(i).contains("Sample")) && passedScreenedList.get(i).contains("Premium")) {
                    passedScreenedList.remove(i);
                }
            }
        }
        Log.d("myTag001", String.valueOf(passedScreenedList));
    }

    /**
     * Replaces the filter with the event's list; getNextQuestion applies it from the next question
     * on.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        passedScreenedList = event.getMessage();
        Log.d("passedScreenedListFSF", String.valueOf(passedScreenedList));
    }

    /**
     * Switches smart skipping, which also changes the toast shown when a shuffle runs out.
     */
    @Subscribe
    public void onBEvent(BMessageEvent event) {
        smartQuestions = event.getMessage();
        Log.d("smartQFSF", String.valueOf(smartQuestions));
    }

    /**
     * Premium takes effect on the ads at once through updateUi; premium categories are kept only
     * the next time getCategories runs.
     */
    @Subscribe
    public void onBPremium(BMessagePremium event) {
        mIsPremium = event.getMessage();
        Log.d("mIsPremium", String.valueOf(mIsPremium));
        updateUi();
    }

    /**
     * Persists the per-key counts and the category filter before stopping, so onCreateView can
     * restore them.
     */
    @Override
    public void onStop() {
        saveSQ(answeredCorrectly, "savedSQ.txt");
        saveSQ(passedScreenedList, "categories.txt");
        super.onStop();
    }

    /**
     * Writes the list as one comma-joined line. A list over 10000 entries is first reduced to its
     * distinct values, in place, which drops the repeat counts answerStreak keeps. The text comes
     * from the list's toString: ["a", "b"] prints "[a, b]" and is saved as "a,b".
     */
    public void saveSQ(ArrayList<String> saveThis, String filename) {
        if (saveThis.size() > 10000) {
            Set<String> noDupesSet = new HashSet<>();
            noDupesSet.addAll(saveThis);
            saveThis.clear();
            saveThis.addAll(noDupesSet);
        }
        try {
            FileOutputStream saveQ = requireActivity().openFileOutput(filename, getActivity().MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(saveQ);
            String stringToSave = String.valueOf(saveThis);
            stringToSave = stringToSave.replaceAll("\\[ ", "");
            // A blank first entry prints as "[, a]"; stripping "[, " drops it, so a saved filter
            // doesn't start with an empty category.
            stringToSave = stringToSave.replaceAll("\\[, ", "");
            stringToSave = stringToSave.replaceAll("\\[", "");
            stringToSave = stringToSave.replaceAll("\\]", "");
            stringToSave = stringToSave.replaceAll("  ", " ");
            stringToSave = stringToSave.replaceAll(", ", ",");
            outputStreamWriter.write(stringToSave);
            outputStreamWriter.close();

            Log.d("saved", stringToSave);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads a file written by saveSQ, joining its lines without a separator and splitting the
     * result on commas. When the file cannot be opened or read, the current answeredCorrectly list
     * is returned instead. An empty file yields a single empty string.
     */
    public ArrayList<String> readSQ(String filename) {
        ArrayList<String> test = answeredCorrectly;
        try {
            InputStream inputStream = requireActivity().openFileInput(filename);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                String splitMe = stringBuilder.toString();
                String[] splitMeArray = splitMe.split(",");
                test = new ArrayList<>(Arrays.asList(splitMeArray));
                Log.d("read", String.valueOf(test));


            }
        } catch (FileNotFoundException e) {
            Log.e("File not found: ", e.toString());
        } catch (IOException e) {
            Log.e("Can not read file: ", e.toString());
        }


        return (test);
    }

    /**
     * For premium users, removes the banner view from the ads container. Both views are found
     * through the activity, so this needs the fragment's layout to be attached.
     */
    public void updateUi() {
        if (mIsPremium) {
            LinearLayout rl = requireActivity().findViewById(R.id.adscontainer);
            rl.removeView(requireActivity().findViewById(R.id.adView));

        }
    }

    /**
     * Pairs with the EventBus registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

/*
 * Robolectric tests that drive the quiz through its real screen. start builds MainActivity, takes
 * the firstshownfragment it adds, and idles. Each test then posts EventBus events for categories,
 * the pass flag or premium, clicks answer buttons, and reads back text, toasts and fragment
 * fields. answer finds the button showing the right answer through slot, clicks it or the next
 * one, and returns the row that was on screen. Row fields are used by index: 0 question, 1 image
 * or NA, even 2 to 8 answers with 2 right, 10 link, 11 explanation, 12 category, 13 key.
 */
package com.jacob.aminoacids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    // Button i holds the answer of slot i: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
    private static final int[] BUTTONS = {R.id.button_name_left, R.id.button_name_right,
            R.id.bottom_left_button, R.id.bottom_right_button};
    /**
     * Text views inside the buttons, in BUTTONS order; slot and answer rely on TEXTS[i] labelling
     * BUTTONS[i].
     */
    private static final int[] TEXTS = {R.id.top_left_button_text, R.id.top_right_button_text,
            R.id.bottom_left_button_text, R.id.bottom_right_button_text};
    /**
     * The five known categories: the defaults should hold all but Premium Biochemistry, and
     * premium should restore all five.
     */
    private static final List<String> ALL = Arrays.asList("Basics", "Structure", "Side chains",
            "Premium Biochemistry", "Premium Sample");

    private ActivityController<MainActivity> controller;
    private firstshownfragment fragment;

    /**
     * setup runs the activity through create, start, resume and visible; fragment 0 is the one
     * MainActivity adds on a fresh create.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (firstshownfragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        idle();
    }

    /**
     * Going through stop before building anew lets whatever the fragment saves on stop be loaded
     * by the new fragment.
     */
    private void restart() {
        controller.pause().stop().destroy();
        start();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    // Picasso delivers after 200 ms on its own thread; Snackbar and toasts need the looper too.
    private void idle() {
        // Each round sleeps 30 ms of real time so another thread can post its result, then
        // advances the paused main looper 300 ms and runs what is due. Three rounds allow for
        // tasks that post further tasks.
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private <T extends View> T view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Gives the text the screen should show for a raw field: subNumbers first, then Html.fromHtml,
     * so comparisons ignore the raw markup.
     */
    private String shown(String field) {
        return Html.fromHtml(fragment.subNumbers(field)).toString();
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The slot that shows the right answer of the question on screen. */
    private int slot() {
        // Compares against field 2, the right answer; if two buttons matched, the first would win.
        for (int i = 0; i < 4; i++) {
            if (text(TEXTS[i]).equals(shown(fragment.nextQuote[2]))) {
                return i;
            }
        }
        throw new AssertionError("right answer not on any button");
    }

    private String[] answer(boolean right) {
        // The row is taken before the click because the click moves the fragment on. A wrong
        // answer clicks the following slot, so a right answer in slot 3 gives (3 + 1) % 4 = 0.
        String[] row = fragment.nextQuote;
        int slot = slot();
        view(BUTTONS[right ? slot : (slot + 1) % 4]).performClick();
        idle();
        return row;
    }

    /**
     * Reads only the first line of the raw file, split on commas, so each entry there is one
     * possible message.
     */
    private String[] rawLine(int id) throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(id)))) {
            return reader.readLine().split(",");
        }
    }

    /** The latest custom toast's text, after checking its background colour. */
    private String toastText(int color) {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        // The background must be a BitmapDrawable or the cast fails; its pixel 0,0 gives the
        // colour.
        assertEquals(color, ((BitmapDrawable) text.getBackground()).getBitmap().getPixel(0, 0));
        return text.getText().toString();
    }

    private TextView question() {
        // Child 0 of the question area is its text; child 1, when present, is its image.
        return (TextView) ((RelativeLayout) view(R.id.question)).getChildAt(0);
    }

    private void assertRightAnswerInSlotRule() {
        // The row index is totalCount + skipped, so passed-over rows count too. For row 5 with
        // totalCount 2, the right answer should sit in slot (5 + 2 + 3) % 4 = 2, the bottom-left
        // button.
        int row = fragment.totalList.get(fragment.totalCount + fragment.skipped);
        assertEquals(shown(fragment.nextQuote[2]), text(TEXTS[(row + fragment.totalCount + 3) % 4]));
    }

    @Test
    public void startShowsTheFirstQuestionAndItsAnswers() {
        start();
        RelativeLayout question = view(R.id.question);
        System.out.println("First screen, question: " + question().getText());
        if (question.getChildCount() > 1) {
            assertNotNull(((ImageView) question.getChildAt(1)).getDrawable());
            System.out.println("First screen, question image: " + fragment.nextQuote[1]);
        }
        String[] slots = {"top left", "top right", "bottom left", "bottom right"};
        for (int i = 0; i < 4; i++) {
            System.out.println("First screen, " + slots[i] + ": " + text(TEXTS[i]));
        }
        System.out.println("First screen, ad: " + text(R.id.adView));

        assertEquals(shown(fragment.nextQuote[0]), question().getText().toString());
        // A field 1 of NA means no image, so the area holds only the text.
        assertEquals(fragment.nextQuote[1].equals("NA") ? 1 : 2, question.getChildCount());
        Set<String> answers = new HashSet<>();
        // Removing each button's text checks that the four buttons show the four answer fields,
        // none repeated.
        for (int i = 2; i <= 8; i += 2) {
            answers.add(shown(fragment.nextQuote[i]));
        }
        for (int text : TEXTS) {
            assertTrue(answers.remove(text(text)));
        }
        assertRightAnswerInSlotRule();
        // loadAd on the ad view sets this text.
        assertEquals("Ad", text(R.id.adView));
    }

    @Test
    public void adsAreNotLoadedInTestLab() {
        // Marking the device as a test lab before start should keep the ad from loading, so its
        // text stays empty.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "firebase.test.lab", "true");
        start();
        assertEquals("", text(R.id.adView));
    }

    @Test
    public void answerIsJudgedAndTheNextQuestionShown() {
        start();
        // The layout check below expects the following question from these categories to have no
        // image.
        post(new MessageEvent(list("Basics", "Side chains")));
        String[] row = answer(true);
        assertEquals("Correct", text(R.id.stats_display_line1_2));
        assertEquals(Color.parseColor("#008000"), ((TextView) view(R.id.stats_display_line1_2)).getCurrentTextColor());
        assertEquals("100% correct (1 of 1)", text(R.id.stats_display_line2));
        assertEquals(shown(row[0]), text(R.id.stats_display_line3));
        assertEquals(shown(row[2]), text(R.id.stats_display_line4));
        // The label drops the wiki prefix and turns underscores and hashes into spaces, so
        // Amino_acid#Side_chain would read Amino acid Side chain.
        String label = row[10].replace("https://en.wikipedia.org/wiki/", "").replace("_", " ").replace("#", " ");
        assertEquals(shown(row[11]) + " See Wikipedia article on " + label + " for more info.", text(R.id.stats_display_line5));
        assertEquals("Category: " + row[12], text(R.id.stats_display_line6));
        assertEquals(shown(fragment.nextQuote[0]), question().getText().toString());
        assertRightAnswerInSlotRule();

        // The next question has no image: its text fills the area, centred.
        assertEquals(1, ((RelativeLayout) view(R.id.question)).getChildCount());
        assertEquals(Gravity.CENTER, question().getGravity());

        answer(false);
        assertEquals("Incorrect", text(R.id.stats_display_line1_2));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) view(R.id.stats_display_line1_2)).getCurrentTextColor());
        assertEquals("50% correct (1 of 2)", text(R.id.stats_display_line2));
    }

    @Test
    public void slotRuleHoldsForAllFourSlots() {
        start();
        // All five categories give the widest mix. The loop stops once every slot has held the
        // right answer, or after 100 answers.
        post(new MessageEvent(new ArrayList<>(ALL)));
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 100 && seen.size() < 4; i++) {
            assertRightAnswerInSlotRule();
            int slot = slot();
            seen.add(slot);
            view(BUTTONS[slot]).performClick();
            idle();
            assertEquals("Correct", text(R.id.stats_display_line1_2));
        }
        assertEquals(4, seen.size());
    }

    @Test
    public void sixInARowShowStreakToasts() throws Exception {
        start();
        // Five right answers show no toast. The sixth in a row brings a hot-streak toast on green;
        // six wrong in a row then bring a cold-streak toast on red.
        for (int i = 0; i < 5; i++) {
            answer(true);
        }
        assertNull(ShadowToast.getLatestToast());
        answer(true);
        assertTrue(Arrays.asList(rawLine(R.raw.hotstreak)).contains(toastText(Color.rgb(46, 125, 50))));
        for (int i = 0; i < 6; i++) {
            answer(false);
        }
        assertTrue(Arrays.asList(rawLine(R.raw.coldstreak)).contains(toastText(Color.rgb(198, 40, 40))));
    }

    /**
     * Depth-first search for a TextView whose whole text equals text, returning the first in child
     * order or null; it reaches Snackbar text anywhere in the window.
     */
    private TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstAnswerShowsTheScrollHintUntilThreeAreStored() {
        start();
        String hint = controller.get().getString(R.string.scroll_down_toast);
        View root = controller.get().getWindow().getDecorView();
        assertNull(find(root, hint));
        answer(true);
        assertNotNull(find(root, hint));
        assertNotNull(find(root, "Got it"));

        restart();
        // Three keys already stored should keep the hint hidden, even on a wrong answer.
        fragment.answeredCorrectly.addAll(list("aa01", "aa02", "aa03"));
        answer(false);
        assertNull(find(controller.get().getWindow().getDecorView(), hint));
    }

    @Test
    public void smartQuestionsKeepAtMostFourCopiesAndClearOnWrong() {
        start();
        String key = fragment.nextQuote[13];
        // With four copies of the row's key stored, a right answer should leave three. The next
        // row answered right should then hold one copy, and a wrong answer should remove every
        // copy, here two.
        fragment.answeredCorrectly.addAll(list(key, key, key, key));
        answer(true);
        assertEquals(3, Collections.frequency(fragment.answeredCorrectly, key));

        key = answer(true)[13];
        assertEquals(1, Collections.frequency(fragment.answeredCorrectly, key));
        key = fragment.nextQuote[13];
        fragment.answeredCorrectly.addAll(list(key, key));
        answer(false);
        assertFalse(fragment.answeredCorrectly.contains(key));

        // Every row stored often: a question is still accepted after at most six skips.
        post(new MessageEvent(new ArrayList<>(ALL)));
        for (int i = 1; i <= 20; i++) {
            // i = 7 gives aa07; four copies of each key make every row a skip candidate.
            String k = String.format("aa%02d", i);
            fragment.answeredCorrectly.addAll(list(k, k, k, k));
        }
        for (int i = 0; i < 5; i++) {
            int skipped = fragment.skipped;
            answer(false);
            assertTrue(fragment.skipped - skipped <= 6);
        }
    }

    @Test
    public void passRunningOutStartsOverWithItsToast() {
        start();
        // With the flag false and only Basics chosen, the seen-all toast should come within seven
        // answers. With the flag true, running out should show starting-over instead.
        post(new BMessageEvent(false));
        post(new MessageEvent(list("Basics")));
        String seenAll = controller.get().getString(R.string.seen_all_toast);
        for (int i = 0; i < 7 && !ShadowToast.showedToast(seenAll); i++) {
            answer(false);
        }
        assertTrue(ShadowToast.showedToast(seenAll));

        post(new BMessageEvent(true));
        String startingOver = controller.get().getString(R.string.starting_over);
        for (int i = 0; i < 7 && !ShadowToast.showedToast(startingOver); i++) {
            answer(false);
        }
        assertTrue(ShadowToast.showedToast(startingOver));
    }

    @Test
    public void categoriesSelectTheQuestions() {
        start();
        // Premium categories are left out of the defaults unless they are samples.
        assertEquals(new HashSet<>(list("Basics", "Structure", "Side chains", "Premium Sample")),
                new HashSet<>(fragment.passedScreenedList));

        post(new MessageEvent(list("Side chains")));
        // This answers the question already on screen, picked before the change, so the category
        // check covers only the six after it.
        answer(true);
        for (int i = 0; i < 6; i++) {
            assertEquals("Side chains", answer(true)[12]);
        }

        // An empty choice should bring the select-subject toast on the next answer and fall back
        // to the four defaults.
        post(new MessageEvent(new ArrayList<>()));
        answer(true);
        assertTrue(ShadowToast.showedToast(controller.get().getString(R.string.select_subject)));
        assertEquals(4, fragment.passedScreenedList.size());
    }

    @Test
    public void premiumRemovesTheAdAndKeepsPremiumCategories() {
        start();
        LinearLayout ads = view(R.id.adscontainer);
        assertEquals(1, ads.getChildCount());
        post(new BMessagePremium(true));
        assertEquals(0, ads.getChildCount());

        // With premium, the empty-choice fallback should keep all five categories.
        post(new MessageEvent(new ArrayList<>()));
        answer(true);
        assertEquals(new HashSet<>(ALL), new HashSet<>(fragment.passedScreenedList));
    }

    @Test
    public void progressAndSelectionSurviveARestart() {
        start();
        // Nothing stored yet: the first stop saves an empty list.
        restart();
        post(new MessageEvent(list("Structure")));
        // Only the right-answered row's key should be stored, and both it and the Structure choice
        // should come back after restart.
        answer(false);
        String key = answer(true)[13];

        restart();
        assertEquals(list("Structure"), fragment.passedScreenedList);
        assertEquals(list(key), fragment.answeredCorrectly);
        // Every Structure question has an image, shown under its text.
        RelativeLayout question = view(R.id.question);
        assertEquals(2, question.getChildCount());
        assertNotNull(((ImageView) question.getChildAt(1)).getDrawable());

        // Clearing the choice before restart should give the four defaults once the new fragment
        // loads.
        post(new MessageEvent(new ArrayList<>()));
        restart();
        assertEquals(4, fragment.passedScreenedList.size());
    }

    @Test
    public void markupIsShownConverted() {
        start();
        post(new MessageEvent(list("Structure")));
        String screen = "";
        // Across 25 Structure answers, no raw marker may survive on screen. The collected text
        // should contain subscript digits and an alpha, showing that conversion ran.
        for (int i = 0; i < 25; i++) {
            answer(true);
            String now = question().getText() + text(TEXTS[0]) + text(TEXTS[1]) + text(TEXTS[2])
                    + text(TEXTS[3]) + text(R.id.stats_display_line3) + text(R.id.stats_display_line4)
                    + text(R.id.stats_display_line5);
            assertFalse(now, now.contains("~~") || now.contains("!!") || now.contains("~a~"));
            screen += now;
        }
        assertTrue(screen.contains("C₂H₅NO₂"));
        assertTrue(screen.contains("α-amino acid, the amine"));
    }
}

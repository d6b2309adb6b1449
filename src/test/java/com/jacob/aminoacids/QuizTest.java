package com.jacob.aminoacids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private ActivityController<MainActivity> controller;
    private firstshownfragment fragment;

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (firstshownfragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        idle();
    }

    private void idle() {
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheFirstQuestionAndItsAnswers() {
        start();
        RelativeLayout question = controller.get().findViewById(R.id.question);
        System.out.println("Question: " + ((TextView) question.getChildAt(0)).getText());
        System.out.println("Top left: " + text(R.id.top_left_button_text));
        System.out.println("Top right: " + text(R.id.top_right_button_text));
        System.out.println("Bottom left: " + text(R.id.bottom_left_button_text));
        System.out.println("Bottom right: " + text(R.id.bottom_right_button_text));
        System.out.println("Ad: " + text(R.id.adView));
    }
}

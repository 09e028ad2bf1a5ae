/*
 * Feedback screen where the user types a suggestion and taps submit. Empty text shows a hint
 * toast. Otherwise a success toast is shown, the text goes to FeedbackMailer for background
 * sending, and the screen closes. The toolbar's navigation button also closes the screen, and the
 * title is set again on every resume. An ad banner is created in onCreate and released in
 * onDestroy.
 */
package com.dorritro.client.feedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritro.client.ads.AdsManager;
import com.dorritro.client.common.ui.SwipeBack.SwipeBackActivity;
import com.missutm.bghyu.player.R;

public class FeedbackActivity extends SwipeBackActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.txt_commit)
    TextView mSubmitButton;
    @BindView(R.id.edt_suggest)
    EditText mSuggestEdt;

    AdsManager adBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This dereferences mToolbar, so the views must already be bound when super.onCreate
        // returns.
        initToolbar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initAdBanner();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mToolbar.setTitle(R.string.feedback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAdBanner();
    }

    @OnClick(R.id.txt_commit)
    public void onClick(View view) {
        if (view.getId() == R.id.txt_commit) {
            // Only zero-length text is rejected, so text made only of spaces passes and is sent.
            if (mSuggestEdt.getText().length() <= 0) {
                //the string is empty.
                Toast.makeText(this, getString(R.string.feedback_tips), Toast.LENGTH_LONG).show();
            } else {
                // The toast is shown before sending starts; sending runs on a background task
                // whose outcome never reaches this screen.
                Toast toast = Toast.makeText(this, getString(R.string.feedback_submit_suceful), Toast.LENGTH_LONG);
                toast.show();
                //send mail
                submitFeedback(mSuggestEdt.getText().toString());
                finish();
            }
        }
    }

    private void submitFeedback(String content) {
        FeedbackMailer.getInstance().sendFeedbackMail("feedback-content:", content);
    }

    private void initAdBanner() {
        adBanner = new AdsManager();
        // Puts the banner into the adview_layout container; the null and 1 arguments go to
        // AdsManager as they are.
        adBanner.attach(this, findViewById(R.id.adview_layout), null, 1);
        adBanner.refreshAds();
    }

    private void releaseAdBanner() {
        // adBanner is null if onCreate stopped before initAdBanner ran, so this check keeps
        // onDestroy from failing.
        if (adBanner != null) {
            adBanner.destroy();
        }

    }
}

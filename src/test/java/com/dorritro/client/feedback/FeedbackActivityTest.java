/*
 * Starts a local GreenMail SMTP server that requires login and points the app's mail settings at
 * it through system properties. It then drives FeedbackActivity twice. An empty submit shows the
 * tip toast and keeps the screen open, while a filled submit shows the success toast, finishes,
 * and delivers one mail with the expected subject and body. The finally block clears the
 * properties and stops the server whether or not the assertions pass.
 */
package com.dorritro.client.feedback;

import android.os.Looper;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.missutm.bghyu.player.R;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackTextReachesTheMailServerAndAnEmptyTextShowsTheTip() throws Exception {
        // dynamicPort picks a free port, which is read back into mail.smtp.port below.
        GreenMail server = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        server.start();
        server.setUser("feedback@mail.example", "feedback@mail.example", "secret");
        // Requiring auth means the mail only arrives if the send logs in with the configured
        // password.
        server.getUserManager().setAuthRequired(true);
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(server.getSmtp().getPort()));
        System.setProperty("mail.smtp.password", "secret");
        try {
            FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
            activity.findViewById(R.id.txt_commit).performClick();
            assertEquals(activity.getString(R.string.feedback_tips), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // Drains work posted by the first click before the text is entered and submitted
            // again.
            shadowOf(Looper.getMainLooper()).idle();

            ((EditText) activity.findViewById(R.id.edt_suggest)).setText("The picture stutters at 2x speed");
            activity.findViewById(R.id.txt_commit).performClick();
            assertEquals(activity.getString(R.string.feedback_submit_suceful), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());

            // Waits up to 10 s for one message, since delivery need not be done when the click
            // returns.
            assertTrue(server.waitForIncomingEmail(10000, 1));
            MimeMessage mail = server.getReceivedMessages()[0];
            assertEquals("feedback-content:", mail.getSubject());
            assertTrue(GreenMailUtil.getBody(mail).contains("The picture stutters at 2x speed"));
        } finally {
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            System.clearProperty("mail.smtp.password");
            server.stop();
        }
    }
}

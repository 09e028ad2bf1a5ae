/*
 * Sends feedback as email over SMTP. sendFeedbackMail builds a MIME message on the calling thread
 * and hands it to an AsyncTask, which calls Transport.send in the background. There is one
 * instance, created lazily through a holder class. Host and credentials come from JVM system
 * properties, with built-in defaults for the host and the user, and SMTP authentication is always
 * switched on. Send failures are only printed, and sendFeedbackMail never reads the task's boolean
 * result.
 */
package com.dorritro.client.feedback;

import android.os.AsyncTask;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Android Email客户端
 *
 */
public class FeedbackMailer {

    /**
     * The JVM loads InstanceHolder on the first call, so the instance is created lazily, and class
     * initialization creates it only once.
     */
    public static FeedbackMailer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FeedbackMailer() {
    }

    public void sendFeedbackMail(final String title, final String content) {
        // If building fails partway, buildMessage still returns the partly filled message, and
        // that message is queued for sending.
        final MimeMessage message = buildMessage(title, content);
        // Each call creates a new task, because an AsyncTask instance can execute only once.
        new SendMailTask(message).execute();
    }

    class SendMailTask extends AsyncTask<Void, Void, Boolean> {
        private MimeMessage message;

        public SendMailTask(MimeMessage message) {
            this.message = message;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return sendMessage(params);
        }

        /**
         * Returns false only for a MessagingException; runtime exceptions are not caught here.
         */
        protected Boolean sendMessage(Void... params) {
            try {
                Transport.send(message);
            } catch (MessagingException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    private Authenticator createAuthenticator() {
        return new Authenticator() {

            // The mail session calls this when the server asks for credentials; if
            // mail.smtp.password is unset, the password is null.
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // The account is a setting, like the host below, and not kept in the app.
                return new PasswordAuthentication(System.getProperty("mail.smtp.user", "feedback@mail.example"),
                        System.getProperty("mail.smtp.password"));
            }
        };
    }

    private MimeMessage buildMessage(String title, String content) {
        // System.getProperties returns the JVM-wide object, not a copy, so these SMTP settings
        // stay set for the whole process. A mail.smtp.host (or mail.smtp.port) already set there
        // points the mail at another server.
        Properties props = System.getProperties();
        props.put("mail.smtp.host", props.getProperty("mail.smtp.host", "smtp.163.com"));
        props.put("mail.smtp.auth", "true");

        // The session shares the process-wide properties, so the settings above also apply to any
        // other mail session in the app.
        Session session = Session.getInstance(props, createAuthenticator());
        // 用session为参数定义消息对象
        MimeMessage message = new MimeMessage(session);
        try {
            // 加载发件人地址
            message.setFrom(new InternetAddress("feedback@mail.example"));
            // 加载收件人地址
            InternetAddress[] addresses = {new InternetAddress("feedback@mail.example")};
            message.setRecipients(Message.RecipientType.TO, addresses);
            // 加载标题
            message.setSubject(title);
            // 向multipart对象中添加邮件内容
            MimeBodyPart contentPart = new MimeBodyPart();
            // 设置邮件的文本内容
            contentPart.setContent(content, "text/html");
            // The body is a single text/html part inside a multipart, so the content is sent as
            // HTML exactly as given.
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(contentPart);
            // 将multipart对象放到message中
            message.setContent(multipart);
            message.setSentDate(new Date());
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return message;

    }

    private static class InstanceHolder {
        private static FeedbackMailer INSTANCE = new FeedbackMailer();
    }
}

package dys.com.warframe.utils.mail;

import android.util.Log;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 发送验证码邮件: sends the login code over SMTP to the server named by the system properties
 * "wf.smtp.host" and "wf.smtp.port" (default localhost:25), from "wf.smtp.from".
 * Called on the UI thread, so the mail goes out on a thread of its own.
 */
public class SendMailUtil {

    /**
     * This returns before the mail is sent and gives no result. A failure is only logged, so the
     * caller cannot tell whether the code arrived.
     */
    public static void send(final String toEmail, final int code) {
        // Transport.send blocks on the network, and Android refuses network work on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties props = new Properties();
                props.put("mail.smtp.host", System.getProperty("wf.smtp.host", "localhost"));
                props.put("mail.smtp.port", System.getProperty("wf.smtp.port", "25"));
                try {
                    MimeMessage message = new MimeMessage(Session.getInstance(props));
                    message.setFrom(new InternetAddress(System.getProperty("wf.smtp.from", "noreply@localhost")));
                    message.setRecipient(Message.RecipientType.TO, new InternetAddress(toEmail));
                    // UTF-8 is given for both the subject and the body so that the Chinese text is
                    // encoded.
                    message.setSubject("WF验证码", "UTF-8");
                    message.setText("您的验证码是：" + code + "，30分钟内有效。\nYour code: " + code, "UTF-8");
                    Transport.send(message);
                } catch (MessagingException e) {
                    Log.e("SendMailUtil", "send failed", e);
                }
            }
        }).start();
    }
}

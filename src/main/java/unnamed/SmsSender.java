package unnamed;

import com.cat.bgate.game.UserInfo;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {

    private BaseScreen owner;
    private MessageConnection connection = null;
    private TextMessage message = null;
    private String destination = "";
    private String text = "";
 
    
    public int status;
    private UserInfo profile;

    public SmsSender(BaseScreen owner, SmsConfig config) {
        this.owner = owner;
        this.profile = new UserInfo(owner.game.midlet);

    }


    public final void send(String smsNumber, String text) {
        destination = smsNumber;
        this.text = text + " " + profile.refCode;
        System.out.println("fullSMS: " + this.text);
        Thread smsThread = new Thread(this);
        smsThread.start();
    }

    public final void run() {

        try {
            connection = (MessageConnection) Connector.open("sms://" + destination);
            message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);

            // Attempt to send the message
            connection.send(message);
            // Runs on the SMS thread, not the UI thread.
            owner.setActive(true);


        } catch (Exception e) {


            owner.setActive(false);
      

        } finally {
            try {
                // Any error while closing is swallowed, so it cannot change the outcome already
                // reported.
                connection.close();
            } catch (Exception e) {
            }
        }
    }
}

// Stand-in for an SMS service, which MicroEmulator 2.0.4 lacks: its Connector.open("sms://...")
// loads the class org.microemu.cldc.<protocol>.Connection and calls its openConnection(url, ...).
// The SMS in this game is billing, and no billing service stands behind this: a message is built,
// but every send is refused, so the game stays unpaid.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private String url;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        url = name;
        return this;
    }

    /** Every message is a text message. */
    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        throw new IOException("SMS \"" + ((Text) message).payload + "\" to " + url
                + " not sent: no billing service here");
    }

    /** Nothing is held open. */
    public void close() {
    }

    private static final class Text implements TextMessage {

        private String payload;

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}

// Stand-in for javax.wireless.messaging.MessageConnection of JSR-120 (Wireless Messaging API),
// which no registry serves: only the members the game calls (close comes from Connection). Here
// org.microemu.cldc.sms.Connection implements it.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}

// Stand-in for javax.wireless.messaging.TextMessage of JSR-120 (Wireless Messaging API), which no
// registry serves: only the member the game calls.
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String text);
}

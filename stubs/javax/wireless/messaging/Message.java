// Stand-in for javax.wireless.messaging.Message of JSR-120 (Wireless Messaging API), which no
// registry serves: the type MessageConnection.newMessage returns and send takes. Nothing of it is
// called, so it declares nothing.
package javax.wireless.messaging;

public interface Message {
}

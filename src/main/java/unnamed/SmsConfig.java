package unnamed;

/** The settings SmsSender's constructor takes. Its one caller passes null and nothing reads it. */
public final class SmsConfig {
}

package cn.melsavan.vexhibition.entity;

/**
 * A custom push message, posted on the EventBus for the page.
 */
public class MessageData {
    String message;

    public MessageData(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * One chat message. Its content is what Glide loads when the message is tapped in the chat.
 */
package com.teltevik.Models;

public class Message {
    private String type;
    private String content;
    private String username;
    private String timestamp;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

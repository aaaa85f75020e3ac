/*
 * Wraps one mutable message name string, which toString prints inside Message{...}.
 */
package com.example.Entity;

public class Message {
    private String mMessageName;

    public Message(String messageName){
        mMessageName=messageName;
    }

    @Override
    public String toString() {
        return "Message{" +
                "mMessageName='" + mMessageName + '\'' +
                '}';
    }

    public String getmMessageName() {
        return mMessageName;
    }

    public void setmMessageName(String mMessageName) {
        this.mMessageName = mMessageName;
    }
}

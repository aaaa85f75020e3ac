/*
 * Appends two fixed Message entries to a list supplied by the caller, once per call to getMessage.
 */
package com.example.GetEntity;

import com.example.Entity.Message;

import java.util.List;

public class Get_Message {
     private List<Message> messages ;
    public Get_Message(List<Message> messages){
        this.messages=messages;
    }
    public void getMessage(){
        messages.add(new Message("[送鲜客购物指南]"));
        messages.add(new Message("注册新用户—劲享优惠券"));
    }
}

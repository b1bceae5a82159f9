/*
 * Event posted on EventBus by the pick screens. type tells which kind of pick it is.
 * ContactActivity fills only contacts and ChannelActivity fills only selected, so the other list
 * stays null.
 */
package com.garveto.command.henan._activity._task._channel;

import com.garveto.command.henan._activity._task._contact.ContactItem;

import java.util.List;

public class ChannelSelection {

    //0 记者，1协同，2频道
    private int type;
    private List<ContactItem> contacts;
    private List<Channel> selected;

    public void setType(int type) {
        this.type = type;
    }

    public List<ContactItem> getContacts() {
        return contacts;
    }

    public int getType() {
        return type;
    }

    public List<Channel> getSelected() {
        return selected;
    }

    public void setContacts(List<ContactItem> contacts) {
        this.contacts = contacts;
    }

    public void setSelected(List<Channel> selected) {
        this.selected = selected;
    }
}

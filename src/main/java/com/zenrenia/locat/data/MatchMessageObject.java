/*
 * Stores a match chat message as a Realm record that holds only strings, a boolean and a date, so
 * richer values are flattened before saving. copyToObject fills a record from a MatchMessage: the
 * type enum becomes its string code and the user becomes JSON through the shared Gson instance.
 * The no-argument constructor, which Realm requires, starts every string empty and the date at
 * construction time.
 */
package com.zenrenia.locat.data;

import com.zenrenia.locat.core.ApiService;

import java.util.Date;

import io.realm.RealmObject;

public class MatchMessageObject extends RealmObject {
    public Date createdAt;
    public String id;
    public boolean open;
    public String room;
    public String text;
    public String type;
    public String user;

    public MatchMessageObject() {
        type = "";
        id = "";
        room = "";
        user = "";
        text = "";
        createdAt = new Date();
    }

    /**
     * Overwrites every field and returns this, so a new record can be filled and used in one
     * expression.
     */
    public final MatchMessageObject copyToObject(MatchMessage message) {
        // Stores the enum's string code, e.g. Enter as "enter", which
        // MatchMessageType.Companion.from turns back into the constant.
        setType(message.getType().getType());
        setId(message.getId());
        setRoom(message.getRoom());
        // The user is stored as JSON of its message parameters
        setUser(ApiService.INSTANCE.getGson()
                .toJson(message.getUser().toMessageParams()));
        setText(message.getText());
        setOpen(message.getOpen());
        setCreatedAt(message.getCreatedAt());
        return this;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public boolean getOpen() {
        return open;
    }

    public String getRoom() {
        return room;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }
}

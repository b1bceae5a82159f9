package com.garveto.command.henan._activity._task._channel;

import java.io.Serializable;

/**
 * A department (channel) in the picker. select is the checkbox state; the list travels between
 * screens as an Intent extra.
 */
public class Channel implements Serializable {

    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

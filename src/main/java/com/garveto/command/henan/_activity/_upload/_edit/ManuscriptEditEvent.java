package com.garveto.command.henan._activity._upload._edit;

/**
 * Posted by EditorActivity after a save: type 1 video, 2 paper, 3 new media manuscript.
 */
public class ManuscriptEditEvent {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Contact record from the server that sorts by the pinyin of its name, with names that do not
 * start with a letter grouped under "#" and placed last. The pinyin and the first letter are
 * derived on first use from the user name and then cached. The select flag is screen state that
 * ContactActivity keeps on the item itself.
 */
package com.garveto.command.henan._activity._task._contact;

import com.wrq.library.log.LogUtil;
import com.garveto.command.henan._utils.PinyinUtils;

import java.io.Serializable;

public class ContactItem implements Serializable, Comparable<ContactItem> {

    private String userId;
    private String userName;

    private String headFace;

    private String telphone;

    /**
     * With pingyin, a cache that setUserName does not reset, so a name changed after first use
     * keeps the old values.
     */
    private String firstLetter;

    private String pingyin;

    private boolean isSelect;

    /**
     * Shared by all instances; it sums the time spent in the letter check.
     */
    public static long totalTime;

    public String getFirstLetter() {
        if(firstLetter == null) {
            // Computed once, then cached. For example, "zhang" gives "Z", and "1abc" or an empty
            // pinyin gives "#".
            firstLetter = getPinyin().isEmpty() ? "#" : getPinyin().substring(0, 1).toUpperCase();
            Long startTime = System.currentTimeMillis();
            // 不是A-Z的字母时归为#
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
            // Adds this call's elapsed milliseconds to the shared total and logs the running sum
            // under "getFirstLetter".
            totalTime = System.currentTimeMillis() - startTime+ totalTime;
            LogUtil.writeLog("getFirstLetter", String.valueOf(totalTime));
        }
        return firstLetter;
    }

    public String getHeadFace() {
        return headFace;
    }

    public String getPinyin(){
        if(pingyin == null){
            // Converted once through PinyinUtils, then reused by getFirstLetter and compareTo.
            pingyin = PinyinUtils.toPinyin(getUserName());
        }
        return pingyin;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setHeadFace(String headFace) {
        this.headFace = headFace;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public int compareTo(ContactItem another) {
        // Any "#" item sorts after every lettered item. Within the same group, pinyin is compared
        // ignoring case, so "li" comes before "wang", and two "#" items are also ordered by
        // pinyin.
        if (getFirstLetter().equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!getFirstLetter().equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return getPinyin().compareToIgnoreCase(another.getPinyin());
        }
    }

}

/*
 * Plain data holder for one call log row, as filled in by CallLogHelper; toString prints every
 * field.
 */
package com.plugin.calllive;

public class CallLogInfo {
    private int id;         //通信记录ID
    private String name;    //联系人姓名
    private String number;  //联系人号码
    /**
     * Already formatted as MM-dd HH:mm in the default locale, not a timestamp.
     */
    private String date;    //通话时间，从CallLog.Calls.DATE转换而来
    /**
     * Holds the raw call log type; 1 incoming, 2 outgoing and 3 missed are the platform values the
     * call screen checks.
     */
    private int type;       //通话类型,已接，呼出，未接
    private int count;
    private long duration;  //通话总时长，单位秒

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the number when CallLogHelper found no cached name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "CallLogInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", date='" + date + '\'' +
                ", type=" + type +
                ", count=" + count +
                ", duration=" + duration +
                '}';
    }
}

/*
 * Maps a JSON object whose keys are the strings "1" to "9" onto nine ChildResponseData fields, one
 * per key. Gson matches each key by its @SerializedName, so field order does not matter, and a key
 * missing from the JSON leaves its field and getter null. Keys outside that range have no field
 * and are dropped by Gson's default deserialization.
 */
package com.elvivia.tva.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildPlacementList implements Serializable {

    /**
     * Each field is named after the digit of its key, so getEight() returns the entry under "8";
     * callers reach a slot through its fixed getter, not by index.
     */
    @SerializedName("8")
    @Expose
    private ChildResponseData eight;

    @SerializedName("5")
    @Expose
    private ChildResponseData five;

    @SerializedName("4")
    @Expose
    private ChildResponseData four;

    @SerializedName("9")
    @Expose
    private ChildResponseData nine;

    @SerializedName("1")
    @Expose
    private ChildResponseData one;

    @SerializedName("7")
    @Expose
    private ChildResponseData seven;

    @SerializedName("6")
    @Expose
    private ChildResponseData six;

    @SerializedName("3")
    @Expose
    private ChildResponseData three;

    @SerializedName("2")
    @Expose
    private ChildResponseData two;

    /**
     * The no-argument constructor leaves all nine slots null until the setters or Gson fill them.
     */
    public ChildPlacementList() {
    }

    public ChildResponseData getEight() {
        return eight;
    }

    public ChildResponseData getFive() {
        return five;
    }

    public ChildResponseData getFour() {
        return four;
    }

    public ChildResponseData getNine() {
        return nine;
    }

    public ChildResponseData getOne() {
        return one;
    }

    public ChildResponseData getSeven() {
        return seven;
    }

    public ChildResponseData getSix() {
        return six;
    }

    public ChildResponseData getThree() {
        return three;
    }

    public ChildResponseData getTwo() {
        return two;
    }

    public void setEight(ChildResponseData eight) {
        this.eight = eight;
    }

    public void setFive(ChildResponseData five) {
        this.five = five;
    }

    public void setFour(ChildResponseData four) {
        this.four = four;
    }

    public void setNine(ChildResponseData nine) {
        this.nine = nine;
    }

    public void setOne(ChildResponseData one) {
        this.one = one;
    }

    public void setSeven(ChildResponseData seven) {
        this.seven = seven;
    }

    public void setSix(ChildResponseData six) {
        this.six = six;
    }

    public void setThree(ChildResponseData three) {
        this.three = three;
    }

    public void setTwo(ChildResponseData two) {
        this.two = two;
    }
}

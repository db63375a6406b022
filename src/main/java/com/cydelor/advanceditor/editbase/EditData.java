package com.cydelor.advanceditor.editbase;

/** The record an engine keeps of one edit: its edit type and the resource name used. */
public class EditData {
    public int editType;
    public String name;
}

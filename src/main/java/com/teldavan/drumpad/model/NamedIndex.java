package com.teldavan.drumpad.model;

/**
 * A track's name paired with its raw resource id. There are no setters, so the no-argument
 * constructor leaves name null and resId zero for good.
 */
public class NamedIndex {
    String name;
    int resId;

    public NamedIndex() {
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public NamedIndex(String name, int resId){
        this.name = name;
        this.resId = resId;
    }


}

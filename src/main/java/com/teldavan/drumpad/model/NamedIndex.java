package com.teldavan.drumpad.model;

/**
 * A name paired with a count. There are no setters, so the no-argument constructor leaves name
 * null and count zero for good.
 */
public class NamedIndex {
    String name;
    int count;

    public NamedIndex() {
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public NamedIndex(String name, int count){
        this.name = name;
        this.count = count;
    }


}

package com.teldavan.drumpad.model;

/**
 * A recording as listed: its file name, its duration in milliseconds and its size in bytes, all as
 * text. The setters do no checks, and all three start null.
 */
public class Triplet {
    String fileName;
    String duration;
    String size;

    public String getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSize() {
        return size;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

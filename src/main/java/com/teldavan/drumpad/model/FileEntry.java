/*
 * Holds a storage file's name and absolute path. There is no constructor, so both fields are null
 * until their setters run.
 */
package com.teldavan.drumpad.model;

/**
 * A file found on storage: its name and its absolute path.
 */
public class FileEntry {
    String name;
    String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

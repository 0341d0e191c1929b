/*
 * Holds a sound package's name, content and unlock status as text. SoundPackageDao.getSoundPackage
 * fills it through the setters from one tbl_soundpackage row.
 */
package com.teldavan.drumpad.model;

public class SoundPackage {
    private String content;
    private String name;
    /**
     * Holds the text status as stored in soundpackage_unlock, the same column that
     * SoundPackageDao.updateUnlock writes.
     */
    private String unlock;

    public SoundPackage(){}

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getUnlock() {
        return unlock;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        // The id is not kept.
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }
}

/*
 * Holds one named set of twenty-four text slots in two rows, A1 to A12 and B1 to B12, plus the
 * name that identifies the set. PitchDao maps each field to the tbl_pitch column with the same
 * name in lower case. It uses pitchName as the row key for updates and lookups, and compares all
 * twenty-four slots to find a stored set by content. Fields start null, and every setter stores
 * its argument without checks.
 */
package com.teldavan.drumpad.model;

/**
 * There is no constructor of its own, so an instance starts empty and is filled through the
 * setters, as PitchDao does when it reads a row.
 */
public class Pitch {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without the accessors. pitchName is the key, and the A slots are the first row of
     * twelve.
     */
    String pitchName, pitchA1, pitchA2, pitchA3, pitchA4, pitchA5, pitchA6, pitchA7, pitchA8, pitchA9, pitchA10, pitchA11, pitchA12;
    /**
     * The second row of twelve slots, stored in columns pitchb1 to pitchb12.
     */
    String pitchB1, pitchB2, pitchB3, pitchB4, pitchB5, pitchB6, pitchB7, pitchB8, pitchB9, pitchB10, pitchB11, pitchB12;

    public String getPitchA1() {
        return pitchA1;
    }

    public String getPitchA10() {
        return pitchA10;
    }

    public String getPitchA11() {
        return pitchA11;
    }

    public String getPitchA12() {
        return pitchA12;
    }

    public String getPitchA2() {
        return pitchA2;
    }

    public String getPitchA3() {
        return pitchA3;
    }

    public String getPitchA4() {
        return pitchA4;
    }

    public String getPitchA5() {
        return pitchA5;
    }

    public String getPitchA6() {
        return pitchA6;
    }

    public String getPitchA7() {
        return pitchA7;
    }

    public String getPitchA8() {
        return pitchA8;
    }

    public String getPitchA9() {
        return pitchA9;
    }

    public String getPitchB1() {
        return pitchB1;
    }

    public String getPitchB10() {
        return pitchB10;
    }

    public String getPitchB11() {
        return pitchB11;
    }

    public String getPitchB12() {
        return pitchB12;
    }

    public String getPitchB2() {
        return pitchB2;
    }

    public String getPitchB3() {
        return pitchB3;
    }

    public String getPitchB4() {
        return pitchB4;
    }

    public String getPitchB5() {
        return pitchB5;
    }

    public String getPitchB6() {
        return pitchB6;
    }

    public String getPitchB7() {
        return pitchB7;
    }

    public String getPitchB8() {
        return pitchB8;
    }

    public String getPitchB9() {
        return pitchB9;
    }

    /**
     * Returns the key that PitchDao matches in updatePitch and getPitchByName; findPitchName
     * ignores it and matches on the slots instead.
     */
    public String getPitchName() {
        return pitchName;
    }

    public void setPitchA1(String pitchA1) {
        this.pitchA1 = pitchA1;
    }

    public void setPitchA10(String pitchA10) {
        this.pitchA10 = pitchA10;
    }

    public void setPitchA11(String pitchA11) {
        this.pitchA11 = pitchA11;
    }

    public void setPitchA12(String pitchA12) {
        this.pitchA12 = pitchA12;
    }

    public void setPitchA2(String pitchA2) {
        this.pitchA2 = pitchA2;
    }

    public void setPitchA3(String pitchA3) {
        this.pitchA3 = pitchA3;
    }

    public void setPitchA4(String pitchA4) {
        this.pitchA4 = pitchA4;
    }

    public void setPitchA5(String pitchA5) {
        this.pitchA5 = pitchA5;
    }

    public void setPitchA6(String pitchA6) {
        this.pitchA6 = pitchA6;
    }

    public void setPitchA7(String pitchA7) {
        this.pitchA7 = pitchA7;
    }

    public void setPitchA8(String pitchA8) {
        this.pitchA8 = pitchA8;
    }

    public void setPitchA9(String pitchA9) {
        this.pitchA9 = pitchA9;
    }

    public void setPitchB1(String pitchB1) {
        this.pitchB1 = pitchB1;
    }

    public void setPitchB10(String pitchB10) {
        this.pitchB10 = pitchB10;
    }

    public void setPitchB11(String pitchB11) {
        this.pitchB11 = pitchB11;
    }

    public void setPitchB12(String pitchB12) {
        this.pitchB12 = pitchB12;
    }

    public void setPitchB2(String pitchB2) {
        this.pitchB2 = pitchB2;
    }

    public void setPitchB3(String pitchB3) {
        this.pitchB3 = pitchB3;
    }

    public void setPitchB4(String pitchB4) {
        this.pitchB4 = pitchB4;
    }

    public void setPitchB5(String pitchB5) {
        this.pitchB5 = pitchB5;
    }

    public void setPitchB6(String pitchB6) {
        this.pitchB6 = pitchB6;
    }

    public void setPitchB7(String pitchB7) {
        this.pitchB7 = pitchB7;
    }

    public void setPitchB8(String pitchB8) {
        this.pitchB8 = pitchB8;
    }

    public void setPitchB9(String pitchB9) {
        this.pitchB9 = pitchB9;
    }

    /**
     * Changing the name here does not rename a stored row. updatePitch uses the name only to pick
     * the row, so a new name updates a different row or none at all.
     */
    public void setPitchName(String pitchName) {
        this.pitchName = pitchName;
    }


}

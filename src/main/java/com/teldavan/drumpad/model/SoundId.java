/*
 * Wraps one int id; the no-argument constructor leaves it at zero.
 */
package com.teldavan.drumpad.model;

public class SoundId {
    int id;

    public SoundId() {
    }

    public int getId() {
        return id;
    }

    public SoundId(int id) {
        this.id = id;
    }
}

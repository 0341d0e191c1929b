/*
 * Pairs a record name with a preset name. PitchDao stores the pair in the preset table and looks
 * up the preset name by record name.
 */
package com.teldavan.drumpad.model;

public class Preset {
    String recordName;
    String presetName;

    public String getPresetName() {
        return presetName;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }
}

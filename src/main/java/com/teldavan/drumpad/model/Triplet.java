package com.teldavan.drumpad.model;

/**
 * Three text slots, A, B and C. The setters do no checks, and all three start null.
 */
public class Triplet {
    String slotA;
    String slotB;
    String slotC;

    public String getSlotB() {
        return slotB;
    }

    public String getSlotA() {
        return slotA;
    }

    public String getSlotC() {
        return slotC;
    }

    public void setSlotB(String slotB) {
        this.slotB = slotB;
    }

    public void setSlotA(String slotA) {
        this.slotA = slotA;
    }

    public void setSlotC(String slotC) {
        this.slotC = slotC;
    }
}

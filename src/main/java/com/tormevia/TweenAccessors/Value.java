package com.tormevia.TweenAccessors;

// A simple class to access values
public class Value {
    // The values we need
    private float val = 1f;

    // Getter
    public float getValue() {
        return val;
    }

    // Setter
    public void setValue(float newVal) {
        // Stored as given with no clamping, so negative values or values above the default of 1
        // are kept as they are.
        val = newVal;
    }
}

package com.tormevia.UIElements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;

// A slider UI element
public class MySlider {
    // Vairables
    private float x;
    private float y;
    private float width;
    private float height;
    private float knobCenterX;
    private float knobCenterY;
    private float knobRadius;
    /**
     * Fraction along the line from 0 at x (or y) to 1 at the far end.
     */
    private float position = 0;
    private float minValue;
    private float maxValue;
    private float currentValue;
    private TextureRegion line;
    private TextureRegion knob;
    /**
     * HORIZONTAL only when width > height, so a square slider is VERTICAL.
     */
    private Orientation orientation;
    private boolean selected = false;
    /**
     * Hit area for starting a touch; updateBounds keeps it centered on the knob whenever the knob
     * moves.
     */
    private Circle bounds;

    // Constructor
    public MySlider(float x, float y, float width, float height, float knobRadius, TextureRegion line, TextureRegion knob) {
        // Default values
        minValue = 0;
        // With 0..1 as the range, currentValue equals position.
        maxValue = 1;

        // Call our constructor method
        constructor(x, y, width, height, knobRadius, line, knob);
    }

    // Constructor
    public MySlider(float x, float y, float width, float height, float knobRadius, TextureRegion line, TextureRegion knob, float min, float max) {
        // Set minimum and maximum
        minValue = min;
        maxValue = max;

        // Call our constructor method
        constructor(x, y, width, height, knobRadius, line, knob);
    }

    // Method to be called in the constructors
    private void constructor(float x, float y, float width, float height, float knobRadius, TextureRegion line, TextureRegion knob) {
        // Save values
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // Default value
        currentValue = minValue;

        // Save textures
        this.line = line;
        this.knob = knob;
        this.knobRadius = knobRadius;

        // If the width is greater than the height, it's horizontal
        if (width > height) {
            // Set horizontal
            orientation = Orientation.HORIZONTAL;

            // Default knob position
            knobCenterX = x;
            // The knob starts at position 0, centered across the line's thickness.
            knobCenterY = (height / 2) + y;
        } else {
            // Set vertical
            orientation = Orientation.VERTICAL;

            // Default knob position
            knobCenterX = (width / 2) + x;
            knobCenterY = y;
        }

        // Save bounds
        bounds = new Circle(knobCenterX, knobCenterY, knobRadius);
    }

    // Draw our slider
    public void draw(SpriteBatch batcher) {
        // Draw line
        batcher.draw(line,x, y, width, height);
        // Draw knob
        batcher.draw(knob, knobCenterX - knobRadius, knobCenterY - knobRadius, knobRadius * 2, knobRadius * 2);
    }

    // Check if touched
    public boolean isTouchDown(int screenX, int screenY) {
        // Assume it's touched
        boolean touched = true;

        // Or we already have started sliding
        if (!bounds.contains(screenX, screenY) && !selected) {
            // Not touched
            touched = false;
        } else {
            // Set touched values
            if (orientation == Orientation.HORIZONTAL) {
                // Fix the x between 0 and width
                if(screenX < x) {
                    // Once selected, touches outside the knob circle still move it, clamped to the
                    // line's ends.
                    knobCenterX = x;
                } else if (screenX > (x + width)) {
                    knobCenterX = x + width;
                } else {
                    knobCenterX = screenX;
                }
            } else {
                // Fix the y between 0 and height
                if (screenY < y) {
                    knobCenterY = y;
                } else if (screenY > (y + height)) {
                    knobCenterY = y + height;
                } else {
                    knobCenterY = screenY;
                }
            }

            // Update our bounds
            updateBounds();

            // Record that we've selected this slider
            selected = true;
        }

        // Return if we've touched the slider
        return touched;
    }

    // Check if we've stopped touching the slider
    public boolean isTouchUp(int screenX, int screenY) {
        // Assume not stopped touching
        boolean released = false;

        // If currently selected
        if (selected) {
            // Calculate finger position
            if (orientation == Orientation.HORIZONTAL) {
                // Turns the knob offset into a fraction, e.g. x 100, width 200, knob at 150 gives
                // 0.25.
                setPosition((knobCenterX - x) / width);
            } else {
                setPosition((knobCenterY - y) / height);
            }

            // Save that we've released the slider
            selected = false;

            // We've stopped touching
            released = true;
        }

        // Return if we've stopped sliding
        return released;
    }

    // Drag the slider
    public boolean isTouchDragged(int screenX, int screenY) {
        // Record if we've dragged
        boolean dragged = false;

        // If currently selected
        if (selected) {
            // We have dragged
            dragged = true;

            // Calculate finger position
            if (orientation == Orientation.HORIZONTAL) {
                // Position is taken from the knob center set by the last isTouchDown, not from
                // screenX, so a drag alone does not move the knob.
                setPosition((knobCenterX - x) / width);
            } else {
                setPosition((knobCenterY - y) / height);
            }
        }

        // Return if we've dragged the slider
        return dragged;
    }

    // Method to be called after the center points of the slider have been changed
    private void updateBounds() {
        // Set the new bounds
        bounds.set(knobCenterX, knobCenterY, knobRadius);
    }

    // Getters
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }
    public float getWidth() {
        return width;
    }
    public float getHeight() {
        return height;
    }
    public float getKnobCenterX() {
        return knobCenterX;
    }
    public float getKnobCenterY() {
        return knobCenterY;
    }
    public float getKnobRadius() {
        return knobRadius;
    }
    public Circle getBounds() {
        return bounds;
    }
    public float getMinValue() {
        return minValue;
    }
    public float getMaxValue() {
        return maxValue;
    }
    public float getPosition() {
        return position;
    }
    public float getCurrentValue() {
        return currentValue;
    }

    // Setters
    public void setMinValue(float min) {
        minValue = min;

        // The knob moves only when the old value is now out of range; otherwise position and
        // currentValue stay as they were.
        if (currentValue < min) {
            // Set new current
            currentValue = min;

            // Set new position
            setPosition(0);
        }
    }
    public void setMaxValue(float max) {
        maxValue = max;

        if (currentValue > max) {
            // Set new current
            currentValue = max;

            // Set new position
            setPosition(1);
        }
    }
    /**
     * pos is not clamped; currentValue becomes min + (max - min) * pos, e.g. min 10, max 20, pos
     * 0.25 gives 12.5.
     */
    public void setPosition(float pos) {
        // Set position
        position = pos;

       // Set horizontal or vertical
        if (orientation == Orientation.HORIZONTAL) {
            knobCenterX = (width * pos) + x;
        } else {
            knobCenterY = (height * pos) + y;
        }

        // Set new bounds
        updateBounds();

        // Update current value
        currentValue = (maxValue - minValue) * pos + minValue;
    }
    /**
     * setPosition recomputes currentValue, so clamped inputs are stored too; equal min and max
     * give a NaN position.
     */
    public void setCurrentValue(float current) {
        // Set within bounds
        if (current < minValue) {
            current = minValue;
        } else if (current > maxValue) {
            current = maxValue;
        } else {
            currentValue = current;
        }

        // Set new position
        setPosition((current - minValue) / (maxValue - minValue));
    }

    // Enum to record the orientation of the slider
    enum Orientation {
        HORIZONTAL, VERTICAL;
    }
}

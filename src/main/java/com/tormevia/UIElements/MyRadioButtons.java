package com.tormevia.UIElements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

// An extension of a grouping of MyButtons
// NOTE: This is not a button by iself
public class MyRadioButtons {
    // Used to see if the grouping has been touched
    private boolean thisRadioTouched = false;
    // Holds the buttons
    private List<MyButton> buttons = new ArrayList<MyButton>();

    /**
     * Fixed at construction; buttons holds its own copy of the passed list, so later changes to
     * the caller's list are not seen here.
     */
    private int numberOfButtons;
    /**
     * Button numbers are 1-based, so 0 means no button is selected.
     */
    private int selectedButton;
    /**
     * Restored by isTouchUp when the release lands on no button, so a cancelled touch goes back to
     * the earlier choice.
     */
    private int lastSelectedButton; // If we cancel the touchup we can redo to the last selected button

    // Constructor
    public MyRadioButtons(List<MyButton> buttons, int selectedButton) {
        // Add our given buttons
        this.buttons.addAll(buttons);
        // Record the number of buttons
        numberOfButtons = buttons.size();
        // Set the selected button
        this.selectedButton = selectedButton;

        // Double check selectedButton is valid
        if (selectedButton > 0) {
            // Press the selected button
            buttons.get(selectedButton - 1).setPressed(true);
        }
    }

    // Draw our buttons
    public void draw(SpriteBatch batcher) {
        // Draws in list order, so later buttons are drawn over earlier ones where they overlap.
        for (int i = 0; i < numberOfButtons; i++) {
            // Draw each button
            buttons.get(i).draw(batcher);
        }
    }

    // Check if touch is on a button
    public boolean isTouchDown(int screenX, int screenY) {
        // Check each button for a touch
        for (int i = 0; i < numberOfButtons; i++) {
            // Check if the button was touched
            if (buttons.get(i).isTouchDown(screenX, screenY)) {
                // If this button has been selected, we need to unselect it
                if (selectedButton == (i + 1) && buttons.get(i).isToggleable()) {
                    // Deselect button
                    selectedButton = 0;
                    // Unpress te button
                    buttons.get(i).setPressed(false);
                } else {
                    // Get last selected button
                    lastSelectedButton = selectedButton;
                    // Selected the button
                    selectedButton = (i + 1);
                }

                // Unset all but the selected button
                for (int j = 0; j < numberOfButtons; j++) {
                    // Unselect all but this button
                    if (!buttons.get(j).equals(buttons.get(i))) {
                        // Skips the touched button so only the others are released; it keeps
                        // whatever pressed state it has at this point.
                        buttons.get(j).setPressed(false);
                    }
                }

                // Set that they've been touched
                thisRadioTouched = true;

                // We've selected, we can stop checking for touch
                return true;
            } else {
                // Get last selected button
                lastSelectedButton = selectedButton;
            }
        }

        // Buttons weren't selected
        thisRadioTouched = false;

        // Return that they weren't selected
        return false;
    }

    // Check if touch is up
    public boolean isTouchUp(int screenX, int screenY) {
        // If we've selected something and we're touching it
        if (selectedButton > 0 && thisRadioTouched == true) {
            // Check each button to see if we're dragging something else
            for (int i = 0; i < numberOfButtons; i++) {
                // If we're on the same button
                if (buttons.get(i).isTouchUp(screenX, screenY)) {
                    // Set the selected button to this one
                    selectedButton = (i + 1);

                    // If this button isn't toggleable we need to turn it on
                    if (!buttons.get(i).isToggleable()) {
                        // Only non-toggleable buttons are forced on here; toggleable ones keep the
                        // state they already have.
                        buttons.get(i).setPressed(true);
                    }

                    // Unset all but the selected button
                    for (int j = 0; j < numberOfButtons; j++) {
                        // Unselect all but this button
                        if (!buttons.get(j).equals(buttons.get(i))) {
                            // Runs only when a button is selected and the last touch-down hit this
                            // group; a release over no button falls back to lastSelectedButton
                            // instead.
                            buttons.get(j).setPressed(false);
                        }
                    }

                    // Save that we've unselected
                    thisRadioTouched = false;

                    // Quit checking buttons
                    return true;
                } else {
                    // Revert to last selected button
                    selectedButton = lastSelectedButton;
                    // Double check we're seelcted on a valid button
                    if (selectedButton > 0) {
                        // Select this button
                        buttons.get(selectedButton - 1).setPressed(true);
                    }
                }
            }
        }

        // Save that we've unselected this radio
        thisRadioTouched = false;

        // Return that they weren't selected
        return false;
    }

    // Getter
    public int getSelectedButton() {
        // 1-based; 0 after a toggleable button is tapped off or when nothing was selected.
        return selectedButton;
    }

    // Setter (does not act like touchdown)
    public void setSelectedButton(int selectedButton) {
        // Check for valid button
        if (!(selectedButton > numberOfButtons) && !(selectedButton < 0)) {
            // Set the button
            this.selectedButton = selectedButton;

            // Press the selected button, unpress all others
            for (int i = 0; i < numberOfButtons; i++) {
                // A value of 0 releases every button; values below 0 or above numberOfButtons are
                // ignored without any change.
                if ((i + 1) == selectedButton) {
                    buttons.get(i).setPressed(true);
                } else {
                    buttons.get(i).setPressed(false);
                }
            }
        }
    }

    // Getters
    public float getX(int buttonNumber) {
        // buttonNumber is 1-based like selectedButton; 0 or a number above the count throws
        // IndexOutOfBoundsException.
        return buttons.get(buttonNumber - 1).getX();
    }
    public float getY(int buttonNumber) {
        return buttons.get(buttonNumber - 1).getY();
    }
    public float getWidth(int buttonNumber) {
        return buttons.get(buttonNumber - 1).getWidth();
    }
    public float getHeight(int buttonNumber) {
        return buttons.get(buttonNumber - 1).getHeight();
    }
    public Rectangle getBounds(int buttonNumber) {
        return buttons.get(buttonNumber - 1).getBounds();
    }
}

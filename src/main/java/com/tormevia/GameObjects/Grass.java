package com.tormevia.GameObjects;

// The ground line, two tiles scrolling end to end
public class Grass extends Scrollable {

    public Grass(float x, float y, float width, float height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
    }
}

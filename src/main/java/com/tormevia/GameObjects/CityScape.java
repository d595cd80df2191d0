package com.tormevia.GameObjects;

// The skyline behind the game, two tiles scrolling end to end
public class CityScape extends Scrollable {

    public CityScape(float x, float y, float width, float height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
    }
}

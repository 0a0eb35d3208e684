/*
 * A plain mutable holder for the screen's width, height, density and status bar height. The ints
 * start at 0 and density at 0.0f until set, and the setters accept any value without checks, so
 * readers see zeros if the values were never recorded.
 */
package model;

/**
 * Screen measurements taken when the activity starts.
 */
public class ScreenSize {
    private int width;
    private int height;
    private float density;
    private int statusBarHeight;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}

package com.cydelor.stickersdk.filter;

/**
 * Passes the view rotation to the shader as a quarter-turn index (0, 90, 180 and 270 degrees
 * become 0 to 3); any other value, such as -90, gives 0, and the particle rotation of the base
 * class is not updated.
 */
public class RotateFilterProgram extends FilterProgram {
    public RotateFilterProgram(FilterInfo2 filter) {
        super(filter);
    }

    @Override
    public void setFilterRotate(int rotate) {
        int direction = 0;
        switch (rotate) {
            case 0:
                direction = 0;
                break;
            case 90:
                direction = 1;
                break;
            case 180:
                direction = 2;
                break;
            case 270:
                direction = 3;
                break;
        }
        setUniform1i("rotate", direction);
    }
}

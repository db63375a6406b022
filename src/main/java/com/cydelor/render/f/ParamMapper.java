/*
 * Converts integer parameter values into floats by parameter type. Each type uses one linear
 * formula, except type 3, which uses a two-segment curve. mapParam picks the formula for types 0
 * to 11 and returns 0 for any other type. Types 2 and 8 share a formula, as do types 6, 10 and 11.
 */
package com.cydelor.render.f;

public class ParamMapper {
    public static float mapParam(int type, int value) {
        if (type == 0) {
            return toSignedHalf(value);
        }
        if (1 == type) {
            return toScaleOffset(value);
        }
        if (2 == type) {
            return toRatio50Alt(value);
        }
        if (3 == type) {
            return toTemperature(value);
        }
        if (4 == type) {
            return toDoubleScale(value);
        }
        if (5 == type) {
            return toMidScale(value);
        }
        if (6 == type) {
            return toUnitRange(value);
        }
        if (7 == type) {
            return toInverseScale(value);
        }
        if (8 == type) {
            return toRatio50(value);
        }
        if (9 == type) {
            return toSignedUnit(value);
        }
        if (10 == type) {
            return percentToUnit(value);
        }
        if (11 == type) {
            return toUnitRangeAlt(value);
        }
        return 0.0f;
    }

    public static float percentToUnit(int value) {
        return value / 100.0f;
    }

    /**
     * Value 0 gives -0.5, 50 gives 0.5 and 100 gives 1.5.
     */
    public static float toSignedHalf(int value) {
        return (value / 50.0f) - 0.5f;
    }

    public static float toScaleOffset(int value) {
        return ((value / 100.0f) * 1.0f) + 0.5f;
    }

    /**
     * Value 0 gives 0.25 and 100 gives 1.75.
     */
    public static float toMidScale(int value) {
        return ((value * 1.5f) / 100.0f) + 0.25f;
    }

    /**
     * Decreasing: value 0 gives 1.25 and 100 gives 0.75.
     */
    public static float toInverseScale(int value) {
        return 1.25f - (value / 200.0f);
    }

    public static float toDoubleScale(int value) {
        return ((value / 100.0f) * 2.0f) + 0.0f;
    }

    public static float toUnitRange(int value) {
        return value / 100.0f;
    }

    public static float toUnitRangeAlt(int value) {
        return value / 100.0f;
    }

    /**
     * Piecewise linear on the inverted value. Slider 100 gives 2000, 50 gives 6600 from either
     * branch, and 0 gives 6600 + 33400 = 40000. The curve is continuous but much steeper below 50.
     */
    public static float toTemperature(int sliderValue) {
        float temp;
        float ratio;
        float range;
        int inverted = 100 - sliderValue;
        if (inverted > 50) {
            temp = 6600.0f;
            ratio = (inverted - 50) / 50.0f;
            range = 33400.0f;
        } else {
            temp = 2000.0f;
            ratio = inverted / 50.0f;
            range = 4600.0f;
        }
        return ratio * range + temp;
    }

    public static float toRatio50(int value) {
        return value / 50.0f;
    }

    public static float toSignedUnit(int value) {
        return (value / 100.0f) - 0.5f;
    }

    public static float toRatio50Alt(int value) {
        return value / 50.0f;
    }
}

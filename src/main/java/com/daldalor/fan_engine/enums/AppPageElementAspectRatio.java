package com.daldalor.fan_engine.enums;

/**
 * Width-to-height ratios of app page banners, written "width:height" as in AppPageElement.aspect.
 */
public enum AppPageElementAspectRatio {
    FIVE_OF_ONE("5:1"),
    FOUR_OF_THREE("4:3");

    private final String aspect;

    AppPageElementAspectRatio(String aspect) {
        this.aspect = aspect;
    }

    public String getAspect() {
        return aspect;
    }

    /**
     * Height divided by width: "5:1" gives 0.2, "4:3" gives 0.75. An aspect that is not
     * "width:height" counts as FIVE_OF_ONE.
     */
    public static float getNumericalValue(String aspect) {
        String[] parts = aspect != null ? aspect.split(":") : new String[0];
        try {
            if (parts.length == 2) {
                float width = Float.parseFloat(parts[0].trim());
                float height = Float.parseFloat(parts[1].trim());
                if (width > 0) {
                    return height / width;
                }
            }
        } catch (NumberFormatException e) {
            // falls through to the default
        }
        return getNumericalValue(FIVE_OF_ONE.aspect);
    }
}

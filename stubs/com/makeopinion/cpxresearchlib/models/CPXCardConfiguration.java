// Stand-in for the CPX Research survey SDK's card configuration (not served by any registry here): keeps the colours the card uses.
package com.makeopinion.cpxresearchlib.models;

public class CPXCardConfiguration {

    private final int backgroundColor;
    private final int textColor;
    private final float cornerRadius;

    private CPXCardConfiguration(Builder builder) {
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        cornerRadius = builder.cornerRadius;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public static class Builder {

        private int backgroundColor = 0xFFFFFFFF;
        private int textColor = 0xFF000000;
        private float cornerRadius;

        /**
         * Ignored in this stub, as are starColor, inactiveStarColor, dividerColor, cpxCardStyle,
         * fixedCPXCardWidth, currencyPrefixImage and hideCurrencyName, whereas the real CPX
         * Research SDK applies these settings to the survey cards it draws.
         */
        public Builder accentColor(int color) {
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder starColor(int color) {
            return this;
        }

        public Builder inactiveStarColor(int color) {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder dividerColor(int color) {
            return this;
        }

        public Builder cornerRadius(float radius) {
            cornerRadius = radius;
            return this;
        }

        public Builder cpxCardStyle(CPXCardStyle style) {
            return this;
        }

        public Builder fixedCPXCardWidth(int width) {
            return this;
        }

        public Builder currencyPrefixImage(int drawableRes) {
            return this;
        }

        public Builder hideCurrencyName(boolean hide) {
            return this;
        }

        public CPXCardConfiguration build() {
            return new CPXCardConfiguration(this);
        }
    }
}

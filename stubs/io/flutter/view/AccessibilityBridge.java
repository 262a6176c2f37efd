// Stand-in for the Flutter engine's semantics actions, each with the bit the engine knows it by.
package io.flutter.view;

public class AccessibilityBridge {
    /**
     * Flutter's enum has many more actions.
     */
    public enum Action {
        TAP(1),
        LONG_PRESS(1 << 1),
        SCROLL_UP(1 << 4),
        SCROLL_DOWN(1 << 5),
        SET_SELECTION(1 << 11);

        public final int value;

        Action(int value) {
            this.value = value;
        }
    }
}

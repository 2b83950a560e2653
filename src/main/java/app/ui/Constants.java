/*
 * Holds BEGIN, set to zero through initialBegin() when the interface initializes.
 */
package app.ui;

public interface Constants {

    int BEGIN = initialBegin();

    static int initialBegin() {
        return 0;
    }
}

/*
 * Holds a mutable, initially empty raw list of entries, created once for each registry.
 */
package app.converter;

import java.util.ArrayList;

public final class ConverterRegistry {

    public final ArrayList entries = new ArrayList();

    public ConverterRegistry(int kind) {
        switch (kind) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

}

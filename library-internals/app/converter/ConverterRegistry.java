// Parts of app/converter/ConverterRegistry.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import java.util.Iterator;

import registry.EncoderEntry;

    /**
     * The first entry in insertion order whose dataClass accepts clazz wins, so earlier
     * registrations shadow later ones. Returns null when none match.
     */
    public final synchronized q_2 findHandler(Class clazz) {
        // The size is read once; every method shown here is synchronized on the registry, so those
        // methods cannot change the list while the loop runs.
        ArrayList list = this.entries;
        int n = this.entries.size();

        for (int i = 0; i < n; ++i) {
            EncoderEntry handlerRegistryEntry = (EncoderEntry) list.get(i);
            // isAssignableFrom also accepts subclasses: an entry for Number matches Integer, so an
            // entry for Object placed first would answer every lookup.
            if (handlerRegistryEntry.dataClass.isAssignableFrom(clazz)) {
                return handlerRegistryEntry.encoder;
            }
        }

        return null;
    }

    /**
     * Returns a new list on every call, empty when no entry turns sourceClass into something
     * requestedClass accepts.
     */
    public final synchronized ArrayList findConverters(Class sourceClass, Class requestedClass) {
        ArrayList result = new ArrayList();
        // When no conversion is needed, only the requested class is returned and the entries are
        // never consulted.
        if (requestedClass.isAssignableFrom(sourceClass)) {
            result.add(requestedClass);
            return result;
        }

        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            ConverterEntry converterRegistryEntry = (ConverterEntry) iterator.next();
            // Each target class is listed once, in entry order. An empty result means no path.
            if (converterRegistryEntry.fromClass.isAssignableFrom(sourceClass) && requestedClass.isAssignableFrom(converterRegistryEntry.toClass) && !result.contains(converterRegistryEntry.toClass)) {
                result.add(converterRegistryEntry.toClass);
            }
        }

        return result;
    }


// Parts of app/coordinator/CoordinatorLayoutParams.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import strings.StringConcat;
import styles.CoordinatorStyles;

        /**
         * All of this runs only when hasValue is set; otherwise this.behavior keeps what it held
         * before, and only the attach step at the end runs.
         */
        if (hasValue) {
            String className;
            String string = obtainStyledAttributes.getString(3);
            String str = CoordinatorLayout.WIDGET_PACKAGE_NAME;
            // Stays null when the name is empty, so an empty attribute clears any behavior held
            // before.
            ViewBehavior viewBehavior = null;
            // A leading dot is relative to the app package, so ".Foo" in package a.b becomes
            // a.b.Foo. A name with a dot (char 46) is used as is. A bare name gets
            // WIDGET_PACKAGE_NAME as prefix when that is non-empty.
            if (!TextUtils.isEmpty(string)) {
                if (string.startsWith(".")) {
                    className = context.getPackageName() + string;
                } else if (string.indexOf(46) >= 0) {
                    className = string;
                } else {
                    String str2 = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str2)) {
                        // Example: name Foo with prefix x.y gives x.y.Foo; with an empty prefix it
                        // stays Foo.
                        className = str2 + '.' + string;
                    } else {
                        className = string;
                    }
                }
                try {
                    // constructors are cached per thread, keyed by class name
                    ThreadLocal threadLocal = CoordinatorLayout.sConstructors;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    // Lookups use the fully resolved name, so .Foo and a.b.Foo in package a.b
                    // share one cached constructor.
                    Constructor constructor = (Constructor) map.get(className);
                    if (constructor == null) {
                        // The class is loaded without initializing it and must declare a public
                        // constructor taking CONSTRUCTOR_PARAMS. The map is per thread, so it
                        // needs no locking.
                        Constructor constructor2 = Class.forName(className, false, context.getClassLoader()).getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor2.setAccessible(true);
                        // Only a constructor that was found is cached; a failed lookup throws
                        // before this point and is tried again on the next inflate.
                        map.put(className, constructor2);
                        constructor = constructor2;
                    }
                    // The arguments follow CONSTRUCTOR_PARAMS order, context then attributeSet,
                    // and the cast to ViewBehavior also runs inside the try.
                    viewBehavior = (ViewBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    // A missing class, a missing constructor or a wrong type all surface as one
                    // unchecked exception naming the class.
                    throw new RuntimeException(StringConcat.concat("Could not inflate Behavior subclass ", className), e);
                }
            }
            this.behavior = viewBehavior;
        }

        /**
         * Read back from the field, so a behavior set before this code runs is also attached when
         * hasValue is false.
         */
        ViewBehavior currentBehavior = this.behavior;
        if (currentBehavior != null) {
            // The behavior is attached only after every attribute is read, so it sees fully
            // populated params.
            currentBehavior.onAttachedToLayoutParams(this);
        }

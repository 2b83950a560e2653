// Parts of app/coordinator/LayoutComparator.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r_2;

            case 1: {
                r_2 first = (r_2) o;
                r_2 second = (r_2) o2;
                RecyclerView recyclerView = first.d;
                // Entries with a non-null d come first. Next come entries with a true a, then
                // descending b, then ascending c.
                if ((recyclerView == null) != (second.d == null)) {
                    // Reached when exactly one of the two has a null d; the one with d set sorts
                    // first.
                    if (recyclerView != null) {
                        return result;
                    }
                } else {
                    boolean flag = first.a;
                    if (flag == second.a) {
                        // Descending b: first.b 5 and second.b 3 give 3 - 5 = -2, so first sorts
                        // first.
                        result = second.b - first.b;
                        if (result != 0) {
                            return result;
                        }
                        // Ascending c: first.c 2 and second.c 7 give -5, so first sorts first;
                        // equal b and equal c give 0.
                        result = first.c - second.c;
                        if (result != 0) {
                            return result;
                        }
                        return 0;
                    }
                    if (flag) {
                        return result;
                    }
                }
                // Reached when first has a null d and second does not, or when first.a is false
                // and second.a is true.
                return 1;
            }

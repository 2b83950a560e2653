// Parts of app/bundle/BundleRestorer.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import m3.a1_2;
import m3.c1_2;
import m3.c2;
import m3.f1_2;
import m3.g1_2;
import m3.h1_2;
import m3.i2_2;
import m3.l2_2;
import m3.o2_2;
import m3.p0_2;
import m3.q0_2;
import m3.q2_2;
import m3.r0_2;
import m3.r2_2;
import m3.t2_2;
import m3.u0_2;
import m3.v0_2;
import m3.w0_2;
import m3.w1_2;

import o4.i1_2;

    /**
     * Rebuilds one object from a bundle written under that object's static keys. A missing key
     * falls back to the class defaults or the literal defaults given at each read.
     */
    @Override
    public final m3.h_2 e(Bundle bundle) {
        switch (this.type) {
            case 6: {
                p0_2 builder = new p0_2();
                if (bundle != null) {
                    bundle.setClassLoader(e5.f_2.class.getClassLoader());
                }
                String str = bundle.getString(q0_2.V);
                // String, int, float and long fields fall back to the matching field of q0_2.U
                // when their key is absent.
                q0_2 defaults = q0_2.U;
                builder.a = str == null ? defaults.m : str;
                str = bundle.getString(q0_2.W);
                builder.b = str == null ? defaults.n : str;
                str = bundle.getString(q0_2.X);
                builder.c = str == null ? defaults.o : str;
                builder.d = bundle.getInt(q0_2.Y, defaults.p);
                builder.e = bundle.getInt(q0_2.Z, defaults.q);
                builder.f = bundle.getInt(q0_2.a0, defaults.r);
                builder.g = bundle.getInt(q0_2.b0, defaults.s);
                str = bundle.getString(q0_2.c0);
                builder.h = str == null ? defaults.u : str;
                // The value is cast without an instanceof check, so a different parcelable type
                // under this key throws ClassCastException.
                e4.b_2 parcelable = (e4.b_2) bundle.getParcelable(q0_2.d0);
                builder.i = parcelable == null ? defaults.v : parcelable;
                str = bundle.getString(q0_2.e0);
                builder.j = str == null ? defaults.w : str;
                str = bundle.getString(q0_2.f0);
                builder.k = str == null ? defaults.x : str;
                builder.l = bundle.getInt(q0_2.g0, defaults.y);
                ArrayList arrayList = new ArrayList();
                int index = 0;
                // Byte arrays are stored under consecutive indexed keys until the first missing one.
                while (true) {
                    // With entries at indexes 0, 1 and 3, only 0 and 1 are read, because the gap
                    // at 2 ends the loop. An absent index 0 yields an empty list, not null.
                    byte[] byteArray = bundle.getByteArray(q0_2.c(index));
                    if (byteArray == null) {
                        break;
                    }
                    arrayList.add(byteArray);
                    index++;
                }
                builder.m = arrayList;
                // No default is applied here, so builder.n is null when the key is absent.
                builder.n = (q3.l_2) bundle.getParcelable(q0_2.i0);
                builder.o = bundle.getLong(q0_2.j0, defaults.B);
                builder.p = bundle.getInt(q0_2.k0, defaults.C);
                builder.q = bundle.getInt(q0_2.l0, defaults.D);
                builder.r = bundle.getFloat(q0_2.m0, defaults.E);
                builder.s = bundle.getInt(q0_2.n0, defaults.F);
                builder.t = bundle.getFloat(q0_2.o0, defaults.G);
                builder.u = bundle.getByteArray(q0_2.p0);
                builder.v = bundle.getInt(q0_2.q0, defaults.I);
                Bundle nested = bundle.getBundle(q0_2.r0);
                // builder.w is only assigned when the nested bundle exists; otherwise it keeps
                // whatever p0_2 starts with.
                if (nested != null) {
                    builder.w = (h5.b_2) h5.b_2.v.e(nested);
                }
                builder.x = bundle.getInt(q0_2.s0, defaults.K);
                builder.y = bundle.getInt(q0_2.t0, defaults.L);
                builder.z = bundle.getInt(q0_2.u0, defaults.M);
                builder.A = bundle.getInt(q0_2.v0, defaults.N);
                builder.B = bundle.getInt(q0_2.w0, defaults.O);
                builder.C = bundle.getInt(q0_2.x0, defaults.P);
                // Builder fields and keys are not paired in name order: D reads z0, E reads A0 and
                // F reads y0. Keep these pairings when editing.
                builder.D = bundle.getInt(q0_2.z0, defaults.Q);
                builder.E = bundle.getInt(q0_2.A0, defaults.R);
                builder.F = bundle.getInt(q0_2.y0, defaults.S);
                return new q0_2(builder);
            }
            case 7: {
                // The rating-type key defaults to -1, so a bundle without it never compares equal
                // to 0.
                boolean typeMatches = bundle.getInt(i2_2.m, -1) == 0;
                r4.j_2.j(typeMatches);
                if (bundle.getBoolean(r0_2.q, false)) {
                    return new r0_2(bundle.getBoolean(r0_2.r, false));
                }
                return new r0_2();
            }
            case 8: {
                String text = bundle.getString(f1_2.t, "");
                text.getClass();
                Bundle nested = bundle.getBundle(f1_2.u);
                // Each nested bundle is optional; when it is absent, the shared static instance of
                // that type is used.
                a1_2 live = nested == null ? a1_2.r : (a1_2) a1_2.x.e(nested);
                nested = bundle.getBundle(f1_2.v);
                h1_2 metadata = nested == null ? h1_2.U : (h1_2) h1_2.C0.e(nested);
                nested = bundle.getBundle(f1_2.w);
                w0_2 range = nested == null ? w0_2.y : (w0_2) v0_2.x.e(nested);
                nested = bundle.getBundle(f1_2.x);
                c1_2 request = nested == null ? c1_2.o : (c1_2) c1_2.s.e(nested);
                return new f1_2(text, range, null, live, metadata, request);
            }
            case 9: {
                u0_2 builder = new u0_2();
                v0_2 defaults = v0_2.r;
                long start = bundle.getLong(v0_2.s, defaults.m);
                // start must be zero or more; for example -1 makes valid false.
                boolean valid = start >= 0L;
                r4.j_2.j(valid);
                builder.a = start;
                long end = bundle.getLong(v0_2.t, defaults.n);
                // end may be Long.MIN_VALUE or any value of zero or more; for example -5 gives
                // false.
                valid = end == Long.MIN_VALUE || end >= 0L;
                r4.j_2.j(valid);
                builder.b = end;
                builder.c = bundle.getBoolean(v0_2.u, defaults.o);
                builder.d = bundle.getBoolean(v0_2.v, defaults.p);
                builder.e = bundle.getBoolean(v0_2.w, defaults.q);
                return new w0_2(builder);
            }
            case 10:
                // The long defaults equal Long.MIN_VALUE + 1, and the float defaults equal
                // -Float.MAX_VALUE.
                return new a1_2(bundle.getLong(a1_2.s, -9223372036854775807L), bundle.getLong(a1_2.t, -9223372036854775807L), bundle.getLong(a1_2.u, -9223372036854775807L), bundle.getFloat(a1_2.v, -3.4028235E38F), bundle.getFloat(a1_2.w, -3.4028235E38F));
            case 11: {
                e.c_2 builder = new e.c_2();
                builder.n = (Uri) bundle.getParcelable(c1_2.p);
                builder.o = bundle.getString(c1_2.q);
                builder.p = bundle.getBundle(c1_2.r);
                return new c1_2(builder);
            }
            case 12: {
                g1_2 builder = new g1_2();
                builder.a = bundle.getCharSequence(h1_2.V);
                builder.b = bundle.getCharSequence(h1_2.W);
                builder.c = bundle.getCharSequence(h1_2.X);
                builder.d = bundle.getCharSequence(h1_2.Y);
                builder.e = bundle.getCharSequence(h1_2.Z);
                builder.f = bundle.getCharSequence(h1_2.a0);
                builder.g = bundle.getCharSequence(h1_2.b0);
                byte[] byteArray = bundle.getByteArray(h1_2.e0);
                // null and 0 stay distinct here, because the int is only read when the key exists.
                Integer valueOf = bundle.containsKey(h1_2.x0) ? Integer.valueOf(bundle.getInt(h1_2.x0)) : null;
                // Cloning keeps builder.j from sharing an array with the bundle.
                builder.j = byteArray == null ? null : (byte[]) byteArray.clone();
                builder.k = valueOf;
                builder.l = (Uri) bundle.getParcelable(h1_2.f0);
                builder.x = bundle.getCharSequence(h1_2.q0);
                builder.y = bundle.getCharSequence(h1_2.r0);
                builder.z = bundle.getCharSequence(h1_2.s0);
                builder.C = bundle.getCharSequence(h1_2.v0);
                builder.D = bundle.getCharSequence(h1_2.w0);
                builder.E = bundle.getCharSequence(h1_2.y0);
                builder.G = bundle.getBundle(h1_2.B0);
                // Nested values are only restored when the key is present and maps to a non-null
                // bundle.
                if (bundle.containsKey(h1_2.c0)) {
                    Bundle nested = bundle.getBundle(h1_2.c0);
                    if (nested != null) {
                        builder.h = (i2_2) i2_2.n.e(nested);
                    }
                }
                if (bundle.containsKey(h1_2.d0)) {
                    Bundle nested = bundle.getBundle(h1_2.d0);
                    if (nested != null) {
                        builder.i = (i2_2) i2_2.n.e(nested);
                    }
                }
                // Each int and boolean below is only read when its key is present. Otherwise the
                // builder's own value stays, rather than getInt's 0 or getBoolean's false.
                if (bundle.containsKey(h1_2.g0)) {
                    builder.m = bundle.getInt(h1_2.g0);
                }
                if (bundle.containsKey(h1_2.h0)) {
                    builder.n = bundle.getInt(h1_2.h0);
                }
                if (bundle.containsKey(h1_2.i0)) {
                    builder.o = bundle.getInt(h1_2.i0);
                }
                if (bundle.containsKey(h1_2.A0)) {
                    builder.p = bundle.getBoolean(h1_2.A0);
                }
                if (bundle.containsKey(h1_2.j0)) {
                    builder.q = bundle.getBoolean(h1_2.j0);
                }
                if (bundle.containsKey(h1_2.k0)) {
                    builder.r = bundle.getInt(h1_2.k0);
                }
                if (bundle.containsKey(h1_2.l0)) {
                    builder.s = bundle.getInt(h1_2.l0);
                }
                if (bundle.containsKey(h1_2.m0)) {
                    builder.t = bundle.getInt(h1_2.m0);
                }
                if (bundle.containsKey(h1_2.n0)) {
                    builder.u = bundle.getInt(h1_2.n0);
                }
                if (bundle.containsKey(h1_2.o0)) {
                    builder.v = bundle.getInt(h1_2.o0);
                }
                if (bundle.containsKey(h1_2.p0)) {
                    builder.w = bundle.getInt(h1_2.p0);
                }
                if (bundle.containsKey(h1_2.t0)) {
                    builder.A = bundle.getInt(h1_2.t0);
                }
                if (bundle.containsKey(h1_2.u0)) {
                    builder.B = bundle.getInt(h1_2.u0);
                }
                if (bundle.containsKey(h1_2.z0)) {
                    builder.F = bundle.getInt(h1_2.z0);
                }
                return new h1_2(builder);
            }
            case 13: {
                boolean typeMatches = bundle.getInt(i2_2.m, -1) == 1;
                r4.j_2.j(typeMatches);
                float value = bundle.getFloat(w1_2.p, -1.0F);
                // -1.0F is also the read default, so a missing value and a stored -1.0F both take
                // the no-value constructor.
                return value == -1.0F ? new w1_2() : new w1_2(value);
            }
            case 18: {
                i2_2 rating;
                // Dispatches on the stored rating type 0 to 3. A missing key (-1) or any other
                // value throws IllegalArgumentException.
                int ratingType = bundle.getInt(i2_2.m, -1);
                if (ratingType == 0) {
                    rating = (i2_2) r0_2.s.e(bundle);
                } else if (ratingType == 1) {
                    rating = (i2_2) w1_2.q.e(bundle);
                } else if (ratingType == 2) {
                    rating = (i2_2) l2_2.s.e(bundle);
                } else if (ratingType == 3) {
                    rating = (i2_2) o2_2.s.e(bundle);
                } else {
                    throw new IllegalArgumentException(a5.g_2.h("Unknown RatingType: ", ratingType));
                }
                return rating;
            }
            case 19: {
                boolean typeMatches = bundle.getInt(i2_2.m, -1) == 2;
                r4.j_2.j(typeMatches);
                // The maximum defaults to 5 when absent, and the value uses the same -1.0F rule as
                // case 13.
                int maxValue = bundle.getInt(l2_2.q, 5);
                float value = bundle.getFloat(l2_2.r, -1.0F);
                return value == -1.0F ? new l2_2(maxValue) : new l2_2(maxValue, value);
            }
            case 20: {
                boolean typeMatches = bundle.getInt(i2_2.m, -1) == 3;
                r4.j_2.j(typeMatches);
                if (bundle.getBoolean(o2_2.q, false)) {
                    return new o2_2(bundle.getBoolean(o2_2.r, false));
                }
                return new o2_2();
            }
            case 22: {
                int intValue = bundle.getInt(q2_2.t, 0);
                long firstLong = bundle.getLong(q2_2.u, -9223372036854775807L);
                long secondLong = bundle.getLong(q2_2.v, 0L);
                boolean flag = bundle.getBoolean(q2_2.w, false);
                Bundle nested = bundle.getBundle(q2_2.x);
                // A missing nested bundle falls back to p4.b_2.s.
                p4.b_2 nestedState = nested != null ? (p4.b_2) p4.b_2.y.e(nested) : p4.b_2.s;
                q2_2 result = new q2_2();
                result.g(null, null, intValue, firstLong, secondLong, nestedState, flag);
                return result;
            }
            case 23: {
                Bundle nested = bundle.getBundle(r2_2.G);
                // item falls back to f1_2.s when absent, but live stays null when its bundle is
                // absent.
                f1_2 item = nested != null ? (f1_2) f1_2.y.e(nested) : f1_2.s;
                long firstLong = bundle.getLong(r2_2.H, -9223372036854775807L);
                long secondLong = bundle.getLong(r2_2.I, -9223372036854775807L);
                long thirdLong = bundle.getLong(r2_2.J, -9223372036854775807L);
                boolean firstFlag = bundle.getBoolean(r2_2.K, false);
                boolean secondFlag = bundle.getBoolean(r2_2.L, false);
                Bundle liveBundle = bundle.getBundle(r2_2.M);
                a1_2 live = liveBundle != null ? (a1_2) a1_2.x.e(liveBundle) : null;
                boolean thirdFlag = bundle.getBoolean(r2_2.N, false);
                long fourthLong = bundle.getLong(r2_2.O, 0L);
                long fifthLong = bundle.getLong(r2_2.P, -9223372036854775807L);
                int firstInt = bundle.getInt(r2_2.Q, 0);
                int secondInt = bundle.getInt(r2_2.R, 0);
                long sixthLong = bundle.getLong(r2_2.S, 0L);
                r2_2 result = new r2_2();
                result.b(r2_2.E, item, null, firstLong, secondLong, thirdLong, firstFlag, secondFlag, live, fourthLong, fifthLong, firstInt, secondInt, sixthLong);
                // thirdFlag is not among the arguments to b(...) and is assigned to result.x
                // afterwards.
                result.x = thirdFlag;
                return result;
            }
            case 25: {
                Bundle nested = bundle.getBundle(t2_2.r);
                // getClass() throws NullPointerException when the t2_2.r bundle is missing, so
                // this nested bundle is required.
                nested.getClass();
                i1_2 group = (i1_2) i1_2.t.e(nested);
                int[] intArray = bundle.getIntArray(t2_2.s);
                // Missing arrays are replaced by arrays of group.m zeros or falses. For example,
                // group.m of 3 gives {0,0,0} and {false,false,false}.
                int[] emptyInts = new int[group.m];
                if (intArray == null) {
                    intArray = emptyInts;
                }
                boolean[] booleanArray = bundle.getBooleanArray(t2_2.t);
                boolean[] emptyFlags = new boolean[group.m];
                if (booleanArray == null) {
                    booleanArray = emptyFlags;
                }
                return new t2_2(group, bundle.getBoolean(t2_2.u, false), intArray, booleanArray);
            }
            default:
                // Absent keys default to 0, 0, 1, 1 and 0 respectively. Stored values are read
                // without a fallback.
                return new o3.e_2(bundle.containsKey(o3.e_2.t) ? bundle.getInt(o3.e_2.t) : 0, bundle.containsKey(o3.e_2.u) ? bundle.getInt(o3.e_2.u) : 0, bundle.containsKey(o3.e_2.v) ? bundle.getInt(o3.e_2.v) : 1, bundle.containsKey(o3.e_2.w) ? bundle.getInt(o3.e_2.w) : 1, bundle.containsKey(o3.e_2.x) ? bundle.getInt(o3.e_2.x) : 0);
        }
    }


    }

    @Override
    public final void a(Object obj) {
        ((q3.q_2) obj).a();
    }

    @Override
    public final void b(Object obj, g5.f_2 flags) {
        n3.c_2 target = (n3.c_2) obj;
    }

    @Override
    public final void invoke(Object obj) {
        // Type 3 reports through C(...), type 4 calls r(), and every other type calls q().
        switch (this.type) {
            case 3: {
                c2 listener = (c2) obj;
                kotlinx.coroutines.internal.v_2 detail = new kotlinx.coroutines.internal.v_2(1);
                listener.C(new m3.p_2(2, detail, 1003));
                return;
            }
            case 4:
                ((c2) obj).r();
                return;
            default:
                ((c2) obj).q();
                return;
        }

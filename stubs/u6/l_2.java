// Stand-in for the toaster under the name u6.l_2 that these callers use: each call shows its
// text or string id through the one toaster, toast.ToastUtils.
package u6;

public final class l_2 {

    private l_2() {
    }

    public static void C(CharSequence text) {
        toast.ToastUtils.show(text);
    }

    public static void z(int id) {
        toast.ToastUtils.show(id);
    }
}

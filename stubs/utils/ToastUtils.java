// Stand-in for the toaster under the name utils.ToastUtils that these callers use: each call shows its
// text or string id through the one toaster, toast.ToastUtils.
package utils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int id) {
        toast.ToastUtils.show(id);
    }

    public static void show(CharSequence text) {
        toast.ToastUtils.show(text);
    }

    public static void showToast(int id) {
        toast.ToastUtils.show(id);
    }

    public static void showToast(CharSequence text) {
        toast.ToastUtils.show(text);
    }
}

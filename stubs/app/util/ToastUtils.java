// Stand-in for the toaster under the name app.util.ToastUtils that these callers use: each call shows its
// text or string id through the one toaster, toast.ToastUtils.
package app.util;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int id) {
        toast.ToastUtils.show(id);
    }

    public static void show(CharSequence text) {
        toast.ToastUtils.show(text);
    }

    public static void showRes(int id) {
        toast.ToastUtils.show(id);
    }

    public static void showToast(int id) {
        toast.ToastUtils.show(id);
    }

    public static void showToast(CharSequence text) {
        toast.ToastUtils.show(text);
    }

    public static void toast(CharSequence text) {
        toast.ToastUtils.show(text);
    }

    public static void toastCrossThread(int id) {
        toast.ToastUtils.show(id);
    }
}

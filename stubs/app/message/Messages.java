// Stand-in for the toaster under the name app.message.Messages that these callers use: each call shows its
// text or string id through the one toaster, toast.ToastUtils.
package app.message;

public final class Messages {

    private Messages() {
    }

    public static void show(int id) {
        toast.ToastUtils.show(id);
    }
}

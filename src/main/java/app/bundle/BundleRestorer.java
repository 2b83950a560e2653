package app.bundle;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

import com.orhanobut.logger.Logger;

/**
 * Shared implementation of several player callbacks; {@link #type} selects which
 * object is restored from a bundle or which listener method is dispatched.
 */
public final class BundleRestorer implements IPlayer.OnInfoListener {
    /**
     * Selects both the restorer branch in e(Bundle) and the listener method in invoke(Object).
     * Which values are meaningful depends on the interface the instance is used through.
     */
    public final int type;

    public BundleRestorer(int type) {
        this.type = type;
    }

    /**
     * Only CurrentPosition events are logged. Every other info code is read and then ignored.
     */
    @Override
    public final void onInfo(InfoBean infoBean) {
        InfoCode code = infoBean.getCode();
        String msg = infoBean.getExtraMsg();
        long value = infoBean.getExtraValue();
        if (code == InfoCode.CurrentPosition) {
            Logger.d("msg:" + msg + " value:" + value);
        }
    }
}

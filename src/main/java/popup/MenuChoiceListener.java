/*
 * Carries a screen number and its host object; the type has no methods and serves only as data the
 * popup reads.
 */
package popup;

/**
 * The app's ListPopup listener: screen names the screen (0 AIEditActivity, 1 ChooseVoiceActivity,
 * 2 MaterialFragment, 3 ChooseWorkVoiceActivity) and host is that screen.
 */
public final class MenuChoiceListener implements OnMenuSelectListener {
    public final int screen;
    public final Object host;

    public MenuChoiceListener(int screen, Object host) {
        this.screen = screen;
        this.host = host;
    }
}

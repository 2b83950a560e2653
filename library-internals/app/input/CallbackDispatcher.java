// Parts of app/input/CallbackDispatcher.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

            case 9:
                /**
                 * Hands the player's current mediaMetadata to the listener, so the listener must
                 * be a PlayerEventSink.
                 */
                PlayerStateHolder playerStateHolder = (PlayerStateHolder) target;
                ((PlayerEventSink) listener).onMediaMetadataChanged(playerStateHolder.player.mediaMetadata);
                break;

    /**
     * Stores the vsync duration and an offset of 80% of it. At 60 Hz that gives 16,666,666 ns and
     * an offset of 13,333,332 ns.
     */
    public final void updateFrameReleaseTime(final Display display) {
        FrameReleaseHelper frameReleaseHelper = (FrameReleaseHelper) this.target;
        // getClass() throws NullPointerException when the target is null, before the display is
        // checked.
        frameReleaseHelper.getClass();
        if (display != null) {
            // The cast truncates: at 90 Hz, 1e9 / 90 is 11,111,111.1, stored as 11,111,111, giving
            // an offset of 8,888,888.
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            frameReleaseHelper.vsyncDurationNs = refreshRate;
            // Multiplying before dividing keeps the rounding loss under 1 ns.
            frameReleaseHelper.vsyncOffsetNs = (refreshRate * 80) / 100;
            return;
        }
        LogUtils.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display, both values fall back to Long.MIN_VALUE + 1, a sentinel that no real
        // positive duration can equal.
        frameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
        frameReleaseHelper.vsyncOffsetNs = -9223372036854775807L;
    }

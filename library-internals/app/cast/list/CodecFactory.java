// Parts of app/cast/list/CodecFactory.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

    public CodecFactory(p.f_2 f_2) {
        this(29);
    }

    /**
     * The check and the write both happen inside one hold of the outer lock g5.y_2.a, so two first
     * callers cannot both pass the flag check. The inner lock g5.y_2.b is taken twice rather than
     * held across the g5.y_2.a() call.
     */
    @Override
    public final void c() throws IOException {
        // 首次调用时获取时间值并标记为已初始化，之后直接返回
        synchronized (g5.y_2.a) {
            Object valueLock = g5.y_2.b;
            synchronized (valueLock) {
                if (g5.y_2.c) {
                    return;
                }
            }
            // Reached only while the flag is false; every later call returns at the check above
            // and never repeats this.
            long time = g5.y_2.a();
            // The value and the flag are written together under the same lock that guards the
            // check.
            synchronized (valueLock) {
                g5.y_2.d = time;
                g5.y_2.c = true;
            }
        }
    }

    @Override
    public final d4.k_2 f(d4.i_2 info) throws IOException {
        // Stays null if createCodec throws, so the catch releases only a codec that exists.
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = createCodec(info);
            r4.j_2.g("configureCodec");
            mediaCodec.configure(info.b, info.d, info.e, 0);
            r4.j_2.G();
            r4.j_2.g("startCodec");
            mediaCodec.start();
            r4.j_2.G();

            // Only a codec that was both configured and started is wrapped and returned.
            return new b0_2(mediaCodec);
        } catch (IOException | RuntimeException e) {
            // A codec that was created but failed to configure or start is released before the
            // error is rethrown.
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
    }

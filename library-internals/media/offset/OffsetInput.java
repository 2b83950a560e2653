/*
 * Wraps another m_2 input and forwards every call to it, changing only the long values that e(),
 * q() and n() return, which come back reduced by a fixed offset. All reads, skips and the other
 * calls go straight to the delegate with their arguments unchanged, so the wrapper's only state is
 * that offset, and the shift changes no position in the delegate.
 */
package media.offset;

import f5.c0_2;
import f5.g_2;
import f5.q0_2;
import f5.w0_2;
import f5.z_2;

import java.io.EOFException;
import java.io.InterruptedIOException;

import r3.m_2;

import r4.CoroutineUtil;

/**
 * Input that forwards to a delegate and reports positions relative to a start offset.
 */
public final class OffsetInput implements m_2 {
    /**
     * The wrapped input, which does all the actual work. Every call below is passed on to it.
     */
    public final m_2 delegate;
    /**
     * The amount subtracted from e(), q() and n(). It is fixed at construction.
     */
    public final long offset;

    public OffsetInput(m_2 delegate, long offset) {
        this.delegate = delegate;
        // The condition passed to CoroutineUtil.checkArgument is that the delegate's q() is at
        // least the offset. That is the same value q() below subtracts the offset from.
        CoroutineUtil.checkArgument(delegate.q() >= offset);
        this.offset = offset;
    }

    @Override
    public final long e() {
        // Example: if the delegate's e() returns 1500 and the offset is 1000, this returns 500.
        return this.delegate.e() - this.offset;
    }

    @Override
    public final void h(int length) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2, EOFException, InterruptedIOException {
        this.delegate.h(length);
    }

    @Override
    public final long q() {
        return this.delegate.q() - this.offset;
    }

    @Override
    public final long n() {
        return this.delegate.n() - this.offset;
    }

    @Override
    public final void g() {
        this.delegate.g();
    }

    @Override
    public final boolean m(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws f5.b_2, c0_2, g_2,
            q0_2, w0_2, z_2, EOFException, InterruptedIOException {
        // Here offset is the buffer index parameter, which shadows the field, so it is passed
        // through and nothing is subtracted. The same holds for every method below that takes an
        // offset argument.
        return this.delegate.m(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2,
            EOFException, InterruptedIOException {
        this.delegate.readFully(buffer, offset, length);
    }

    @Override
    public final boolean d(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws f5.b_2, c0_2, g_2,
            q0_2, w0_2, z_2, EOFException, InterruptedIOException {
        return this.delegate.d(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final void a(int offset, int length, byte[] buffer) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2, EOFException,
            InterruptedIOException {
        this.delegate.a(offset, length, buffer);
    }

    @Override
    public final int i(int offset, int length, byte[] buffer) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2, EOFException,
            InterruptedIOException {
        return this.delegate.i(offset, length, buffer);
    }

    @Override
    public final int b(int length) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2, EOFException, InterruptedIOException {
        return this.delegate.b(length);
    }

    @Override
    public final void o(int length) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2, EOFException, InterruptedIOException {
        this.delegate.o(length);
    }

    @Override
    public final boolean k(int length, boolean allowEndOfInput) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2,
            EOFException, InterruptedIOException {
        return this.delegate.k(length, allowEndOfInput);
    }

    @Override
    public final int p(byte[] buffer, int offset, int length) throws f5.b_2, c0_2, g_2, q0_2, w0_2, z_2, EOFException,
            InterruptedIOException {
        return this.delegate.p(buffer, offset, length);
    }
}

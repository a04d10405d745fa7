/*
 * Transcodes a G_2 in one of two ways. Mode 0, used by the shared instance n, passes the input
 * through unchanged. Any other mode copies the bytes of a buffer reached through the resource's
 * fields into a new A_2.
 */
package R;

import D.h;

import F.G_2;

import M.A_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class d_2 implements a_2 {
    public static final d_2 n = new d_2(0);
    public final int m;

    public d_2(int m){
        this.m = m;
    }

    @Override
    public final G_2 b(G_2 toTranscode, h options){
        // Any nonzero mode takes the byte-copy path.
        switch (m) {
            case 0:
                return toTranscode;
            default: {
                final ByteBuffer byteBuffer = ((Q.c) toTranscode.get())
                        .m
                        .a
                        .a
                        .d.asReadOnlyBuffer();
                AtomicReference bufferRef = Z.c.a;
                Z.b_2 backingArray;
                if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                    backingArray = new Z.b_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
                } else {
                    backingArray = null;
                }
                byte[] bytes;
                // Reuse the backing array only when it covers the whole buffer.
                if (backingArray != null && backingArray.b == 0
                        && backingArray.c == ((byte[]) backingArray.d).length) {
                    bytes = byteBuffer.array();
                } else {
                    // The copy is read from position 0 up to the limit, so bytes is exactly
                    // limit() long whatever the source buffer's current position is; a limit of 10
                    // gives a 10-byte array.
                    ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
                    bytes = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(bytes);
                }
                return new A_2(bytes);
            }
        }
    }


}

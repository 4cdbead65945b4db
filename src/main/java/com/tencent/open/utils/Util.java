/*
 * Buffers output and keeps a running count of the bytes given to write(byte[]), which
 * getBytesWritten reports; other write overloads are not counted.
 */
package com.tencent.open.utils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class Util {
    static class TBufferedOutputStream extends BufferedOutputStream {
        private int bytesWritten = 0;

        public TBufferedOutputStream(OutputStream outputstream) {
            super(outputstream);
        }

        public int getBytesWritten() {
            return bytesWritten;
        }

        @Override
        public void write(byte[] data) throws IOException {
            super.write(data);
            // The count grows only after super.write returns, so an array whose write throws adds
            // nothing.
            bytesWritten += data.length;
        }
    }
}

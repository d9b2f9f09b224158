package alnevel.components.ultrasys.cine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The cine ring buffer that stores frozen frames: the oldest page is overwritten once full. */
public class CineBufferTest {

    private static byte[] page(int size, int value) {
        byte[] b = new byte[size];
        java.util.Arrays.fill(b, (byte) value);
        return b;
    }

    @Test
    public void wrapsAndNumbersPagesFromOldest() {
        CineBuffer buffer = new CineBuffer(1000, 300);
        for (int i = 1; i <= 4; i++) {
            assertEquals(0, buffer.addFrame(page(300, i)));
        }
        assertEquals(3, buffer.getPageCount());
        byte[] mem = buffer.getBufferArray();
        // Frames 2, 3 and 4 remain; frame 4 overwrote frame 1 at the start.
        assertEquals(2, mem[buffer.getFrame(1)]);
        assertEquals(4, mem[buffer.getFrame(3)]);
        assertEquals(CineBuffer.GET_FRAME_NUM_INVALID, buffer.getFrame(4));
        assertEquals(CineBuffer.ADD_FRAME_SRC_LEN_SHORT, buffer.addFrame(new byte[10]));
    }
}

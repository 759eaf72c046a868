/*
 * Decodes GIF bytes by walking the block stream, from the header through extension and image
 * blocks to the trailer byte. For each image block it builds a standalone one-frame GIF from the
 * header, the latest graphic control extension and that block, decodes it with BitmapFactory,
 * draws it over the previous composed frame and adds the result to frames. The parsing state lives
 * in fields: position is the read cursor, disposal and delay apply to the next image, and
 * previousFrame is the base for compositing. decode must run first, because it resets that state;
 * getFrame and getCurrentFrame only read what it built.
 */
package com.baidu.crm.customui.imageview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * gif 解码器，将字节数组中的 gif 解码为 bitmap 序列
 */
public class GifDecoderUtils {
    /**
     * File read status: No errors.
     */
    private static final int STATUS_SUCCESS = 0;
    /**
     * File read status: Unable to decode the data.
     */
    private static final int STATUS_UNABLE_TO_DECODE = 1;
    /**
     * File read status: No data to decode.
     */
    private static final int STATUS_NO_DATA = 2;

    public GifHeader header;
    public ImageBlock imageBlock;
    /**
     * The most recent control extension; it is not cleared between frames, so an image block
     * without its own extension reuses the previous one's bytes.
     */
    public GraphicControlExtension controlExtension;
    public ArrayList<GifFrame> frames;
    public Bitmap currentFrame;
    public Bitmap previousFrame;
    /**
     * Incremented before each frame is composed, so during decoding it is one more than
     * frames.size().
     */
    public int frameCount;
    /**
     * disposal and delay hold the latest control extension's values for the next image block, and
     * lastDisposal is the disposal of the frame just finished; finishFrame resets disposal and
     * delay to 0.
     */
    public int disposal = 0, lastDisposal = 0, delay = 0;
    public int status;
    /**
     * Byte offset into the data passed to decode; each block constructor reports its blockSize so
     * the cursor can skip past that block.
     */
    public int position = 0;
    public int width, height;

    /**
     * @return 写入失败时返回 null，解码失败时返回前一帧
     */
    @SuppressLint("NewApi")
    public final Bitmap composeFrame() {
        // The one-frame GIF is the header with its color table, then the control extension if any,
        // then the image block, then the trailer byte 0x3B.
        ByteArrayOutputStream gifFile = new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            gifFile.write(header.data);
            // 有图形控制扩展时一并写入，帧尺寸与画布不同则启用透明
            if (controlExtension != null) {
                // The flag is written into controlExtension.data itself, so it stays set for any
                // later frame that reuses the same extension.
                if (width != imageBlock.getWidth() || height != imageBlock.getHeight()) {
                    if (controlExtension.getTransparencyFlag() == 0) {
                        controlExtension.enableTransparency();
                    }
                }
                gifFile.write(controlExtension.data);
            }
            gifFile.write(imageBlock.data);
            gifFile.write(0x3b);
            gifFile.flush();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps an alpha channel, so transparent pixels in the new frame let the
            // previous frame show through when it is drawn on top.
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(new ByteArrayInputStream(gifFile.toByteArray())), null, options);
            if (null != bitmap) {
                if (null != previousFrame) {
                    // 在前一帧之上绘制当前帧
                    Bitmap bc = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bc);
                    canvas.drawBitmap(previousFrame, 0f, 0f, null);
                    canvas.drawBitmap(bitmap, 0f, 0f, null);
                    bitmap = bc;
                }
            } else {
                bitmap = previousFrame;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                gifFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public Bitmap getCurrentFrame() {
        // Returns the last decoded frame, e.g. frameCount 5 gives frames.get(4).
        return getFrame(getFrameCount() - 1);
    }

    /**
     * Returns the frame at the specified index.
     */
    public Bitmap getFrame(int index) {
        // An empty decoder returns null, which also keeps the modulo below from dividing by zero.
        if (frameCount <= 0) {
            return null;
        }

        // Indexes wrap around, so with 3 frames index 7 gives frame 1; the index must not be
        // negative, because Java's % keeps the sign.
        int delegated = index % frameCount;
        GifFrame desiredFrame = frames.get(delegated);
        return desiredFrame.bitmap;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Clears the cursor, counters and frame list, but not header, controlExtension, disposal or
     * delay, which change only when a new block of that kind is parsed or a frame is finished.
     */
    public void reset() {
        this.status = STATUS_SUCCESS;
        this.frameCount = 0;
        this.position = 0;
        this.previousFrame = null;
        this.lastDisposal = 0;
        this.frames = new ArrayList<>();
    }

    /**
     * Reading past the end of the array anywhere during parsing raises an index exception, which
     * is rethrown as IOException; frames decoded before that point stay in frames.
     */
    public int decode(byte[] data) throws IOException {
        reset();
        if (data != null) {
            try {
                return decodeBlocks(data);
            } catch (IndexOutOfBoundsException e) {
                // 数据被截断或块长度超出数据范围
                throw new IOException(e);
            }
        } else {
            status = STATUS_NO_DATA;
        }
        return status;
    }

    private int decodeBlocks(byte[] data) throws IOException {
        {
            // The header constructor reads byte 10, so data shorter than 11 bytes fails here with
            // an index exception.
            header = new GifHeader(data, position);
            position += header.blockSize;
            width = header.getWidth();
            height = header.getHeight();

            if (!header.getSignature().equals("GIF")) {
                return STATUS_UNABLE_TO_DECODE;
            }
            if (width <= 0 || height <= 0) {
                return STATUS_UNABLE_TO_DECODE;
            }

            // Each pass consumes one whole block and moves position past it; data with no trailer
            // ends up reading past the array end, and any byte other than the image or extension
            // introducers throws IOException.
            while (data[position] != 0x3B) // 终止块
            {
                if (data[position] == 0x2C) // 图像块 ,
                {
                    imageBlock = new ImageBlock(data, position);
                    position += imageBlock.blockSize;

                    ++frameCount;
                    if (lastDisposal > 0) {
                        if (lastDisposal == 3) {
                            // 恢复到之前。
                            int n = frameCount - 2;
                            if (n > 0) {
                                previousFrame = getFrame(n - 1);
                            } else {
                                previousFrame = null;
                            }
                        }
                    }
                    currentFrame = composeFrame();
                    frames.add(new GifFrame(currentFrame, delay));
                    // Must follow composeFrame, because it turns this frame's disposal into
                    // lastDisposal and makes the composed bitmap the next base.
                    finishFrame();
                } else if (data[position] == 0x21) // 扩展块 !
                {
                    if (data[position + 1] == (byte) 0xF9) { // 图形控制扩展
                        controlExtension = new GraphicControlExtension(data, position);
                        position += controlExtension.blockSize;

                        disposal = controlExtension.getDisposalMethod();
                        // Unspecified disposal (0) is treated as 1, so after any frame that had a
                        // control extension, lastDisposal is at least 1.
                        if (disposal == 0) {
                            disposal = 1;
                        }
                        // The GIF delay is in hundredths of a second and is scaled to milliseconds
                        // here, so 5 becomes 50.
                        delay = controlExtension.getDelayTime() * 10;
                    } else if (data[position + 1] == (byte) 0xFF) { // 应用扩展
                        ApplicationExtension appExtension = new GifDecoderUtils.ApplicationExtension(data, position);
                        position += appExtension.blockSize;
                    } else if (data[position + 1] == (byte) 0xFE) { // 注释扩展
                        CommentExtension commentExtension = new GifDecoderUtils.CommentExtension(data, position);
                        position += commentExtension.blockSize;
                    } else if (data[position + 1] == 0x1) { // 纯文本扩展
                        PlainTextExtension plainTextExtension = new GifDecoderUtils.PlainTextExtension(data, position);
                        position += plainTextExtension.blockSize;
                    } else {
                        throw new IOException();
                    }
                } else {
                    throw new IOException();
                }
            }
        }
        return status;
    }

    public void finishFrame() {
        lastDisposal = disposal;
        previousFrame = currentFrame;
        disposal = 0;
        delay = 0;
    }

    // The Header block contains information to prepare the device for decoding
    // all the image blocks in the GIF.
    public class GifHeader {

        public byte[] data;
        public int blockSize;

        /**
         * Byte 10 is the packed field: bit 0x80 marks a global color table, and the low three bits
         * N give its size as 3 times 2^(N+1) bytes. N = 7 gives 768 table bytes and a blockSize of
         * 781, and the copy keeps both header and table.
         */
        public GifHeader(byte[] data, int startIndex) {
            int globalColorTableSize;
            boolean hasGlobalColorTable;

            hasGlobalColorTable = (data[startIndex + 10] & 0x80) != 0;
            globalColorTableSize = (int) (3 * (Math.pow(2, ((data[startIndex + 10] & 0x07) + 1))));

            blockSize = 13;
            if (hasGlobalColorTable) {
                blockSize += globalColorTableSize;
            }

            this.data = new byte[blockSize];
            System.arraycopy(data, startIndex, this.data, 0, blockSize);
        }

        public int getWidth() {
            // Reads a 16-bit little-endian value from bytes 6 and 7, so 0x40 followed by 0x01
            // gives 320.
            return ((data[6] & 0xFF) + ((data[7] & 0xFF) << 8));
        }

        public int getHeight() {
            return ((data[8] & 0xFF) + ((data[9] & 0xFF) << 8));
        }

        public String getSignature() {
            return new String(data, 0, 3);
        }
    }

    // Holds information to properly presenting an Image block in GIF.
    public class ImageBlock {

        public byte[] data;
        public int blockSize;

        /**
         * The size is the 10-byte descriptor, an optional local color table sized as in the
         * header, one LZW code-size byte, and then the length-prefixed sub-blocks. With no local
         * table and sub-blocks of 255 and 10 bytes, blockSize is 10 + 1 + 1 + 255 + 1 + 10 + 1 =
         * 279.
         */
        public ImageBlock(byte[] data, int startIndex) {
            int blockLUSize;
            boolean hasLocalColorTable;

            hasLocalColorTable = (data[startIndex + 9] & 0x80) != 0;
            blockLUSize = data[startIndex + 9] & 0x07;

            blockSize = 10;
            if (hasLocalColorTable) {
                blockSize += 3 * Math.pow(2, blockLUSize + 1);
            }
            blockSize += 1;

            // 跳过所有数据子块，直到长度为 0 的终止子块
            int subBlockSize = data[startIndex + blockSize] & 0xFF;
            blockSize += 1;
            while (subBlockSize != 0) {
                blockSize += subBlockSize;
                subBlockSize = data[startIndex + blockSize] & 0xFF;
                blockSize += 1;
            }
            this.data = new byte[blockSize];
            System.arraycopy(data, startIndex, this.data, 0, blockSize);
        }

        public int getWidth() {
            // Width and height follow the separator and the two 16-bit position fields, at bytes
            // 5-6 and 7-8, little-endian.
            return ((data[5] & 0xFF) + ((data[6] & 0xFF) << 8));
        }

        public int getHeight() {
            return ((data[7] & 0xFF) + ((data[8] & 0xFF) << 8));
        }
    }

    // Sets the device graphic extension settings for proper drawing of a frame
    // in the GIF subsequently.
    public class GraphicControlExtension {

        public byte[] data;
        public int blockSize;

        /**
         * Always copies 8 bytes: introducer, label, size byte, packed byte, two delay bytes,
         * transparent index and terminator.
         */
        public GraphicControlExtension(byte[] data, int startIndex) {
            this.blockSize = 8;
            this.data = new byte[blockSize];

            System.arraycopy(data, startIndex, this.data, 0, blockSize);
        }

        public int getDisposalMethod() {
            // Packed byte 3 holds reserved bits 7-5, disposal bits 4-2, the user-input bit 1 and
            // the transparency bit 0; 0x09, for example, gives disposal 2 and transparency 1.
            return ((data[3] & 0x1C) >> 2);
        }

        public int getUserInputFlag() {
            return ((data[3] & 2) >> 1);
        }

        public int getTransparencyFlag() {
            return (data[3] & 1);
        }

        public int getDelayTime() {
            return ((data[4] & 0xFF) + ((data[5] & 0xFF) << 8));
        }

        public int getReserved() {
            return ((data[3] & 0xE0) >> 5);
        }

        public void enableTransparency() {
            // 置透明标志位
            int flags = (getReserved() << 5) | (getDisposalMethod() << 2) | (getUserInputFlag() << 1) | 1;
            data[3] = (byte) Integer.parseInt(Utils.toHexPadded(flags, 2), 16);
        }
    }

    public class ApplicationExtension {

        public byte[] data;
        public int blockSize;

        /**
         * The 14 fixed bytes cover the introducer, label, size byte and 11-byte identifier block;
         * the sub-blocks after them are skipped as in ImageBlock.
         */
        public ApplicationExtension(byte[] data, int startIndex) {
            blockSize = 14;
            int subBlockSize = data[startIndex + blockSize] & 0xFF;
            blockSize += 1;
            while (subBlockSize != 0) {
                blockSize += subBlockSize;
                subBlockSize = data[startIndex + blockSize] & 0xFF;
                blockSize += 1;
            }
            this.data = new byte[blockSize];

            System.arraycopy(data, startIndex, this.data, 0, blockSize);
        }
    }

    public class CommentExtension {

        public byte[] data;
        public int blockSize;

        public CommentExtension(byte[] data, int startIndex) {
            blockSize = 2;
            int subBlockSize = data[startIndex + blockSize] & 0xFF;
            blockSize += 1;
            while (subBlockSize != 0) {
                blockSize += subBlockSize;
                subBlockSize = data[startIndex + blockSize] & 0xFF;
                blockSize += 1;
            }
            this.data = new byte[blockSize];

            System.arraycopy(data, startIndex, this.data, 0, blockSize);
        }
    }

    public class PlainTextExtension {

        public byte[] data;
        public int blockSize;

        /**
         * The 15 fixed bytes are the introducer, label, size byte and a 12-byte text header,
         * followed by the sub-blocks.
         */
        public PlainTextExtension(byte[] data, int startIndex) {
            blockSize = 15;
            int subBlockSize = data[startIndex + blockSize] & 0xFF;
            blockSize += 1;
            while (subBlockSize != 0) {
                blockSize += subBlockSize;
                subBlockSize = data[startIndex + blockSize] & 0xFF;
                blockSize += 1;
            }
            this.data = new byte[blockSize];

            System.arraycopy(data, startIndex, this.data, 0, blockSize);
        }
    }

    // Stores each frame's image data
    public static class GifFrame {
        public Bitmap bitmap;

        public GifFrame(Bitmap bmp, int dl) {
            bitmap = bmp;
        }
    }

    public static class Utils {
        // gets a value, converts it to a hex value, and makes sure
        // that the value is padded with 0s
        public static String toHexPadded(int value, int padding) {
            // Pads with leading zeros or keeps only the last padding characters, so (9, 2) gives
            // "09" and (0x1AB, 2) gives "AB".
            String hex = Integer.toHexString(value).toUpperCase();

            if (hex.length() < padding) {
                while (hex.length() < padding) {
                    hex = "0" + hex;
                }
            } else if (hex.length() > padding) {
                hex = hex.substring(
                        hex.length() - padding,
                        hex.length()
                );
            }
            return hex;
        }
    }

}

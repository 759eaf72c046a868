package com.baidu.newbridge.main.im.emotion.utils;

import com.baidu.aipurchase.buyer.R;

import java.util.LinkedHashMap;

/**
 * The emotions the chat knows: the token typed into the text, e.g. [微笑], and its picture, in
 * panel order.
 */
public class EmotionUtils {

    private static final LinkedHashMap<String, Integer> EMOJI_MAP = new LinkedHashMap<>();

    static {
        EMOJI_MAP.put("[微笑]", R.drawable.emoji_smile);
        EMOJI_MAP.put("[大笑]", R.drawable.emoji_laugh);
        EMOJI_MAP.put("[流泪]", R.drawable.emoji_cry);
        EMOJI_MAP.put("[生气]", R.drawable.emoji_angry);
        EMOJI_MAP.put("[赞]", R.drawable.emoji_like);
        EMOJI_MAP.put("[OK]", R.drawable.emoji_ok);
        EMOJI_MAP.put("[爱心]", R.drawable.emoji_heart);
        EMOJI_MAP.put("[玫瑰]", R.drawable.emoji_rose);
    }

    public static LinkedHashMap<String, Integer> getEmojiMap() {
        return EMOJI_MAP;
    }

    /**
     * 0 for a token that names no emotion.
     */
    public static int getEmojiRes(String token) {
        Integer res = EMOJI_MAP.get(token);
        return res == null ? 0 : res;
    }
}

package com.drateno.poseidon.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Util
{
    /**
     * True only when every string is non-null and not blank.
     */
    public static boolean isStrValuable(String... strs)
    {
        for (String str : strs)
        {
            if (null == str || str.trim().isEmpty())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Decodes the buffer's remaining bytes as UTF-8 text, leaving its position where it was.
     */
    public static String ByteBufferToString(ByteBuffer buffer)
    {
        return StandardCharsets.UTF_8.decode(buffer.duplicate()).toString();
    }
}

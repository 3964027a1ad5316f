package com.daltavia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Member ids are the members' numeric uids, AES/CBC encrypted and Base64 (URL safe) encoded.
 */
public class AESUtil {
    public enum KeyIv {
        MEMBER("dAltAviAmEmbErK1", "dAltAviAmEmbErV1");

        public final String key;
        public final String iv;

        KeyIv(String key, String iv) {
            this.key = key;
            this.iv = iv;
        }
    }

    /** The uid an id stands for, or 0 when the id does not decrypt to a number. */
    public static int decryptInt(String encrypted, KeyIv keyIv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(keyIv.key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(keyIv.iv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP));
            return Integer.parseInt(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return 0;
        }
    }
}

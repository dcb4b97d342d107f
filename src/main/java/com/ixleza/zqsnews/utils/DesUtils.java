package com.ixleza.zqsnews.utils;

import android.util.Base64;

import com.ixleza.zqsnews.base.Constant;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加密分享链接的 s 参数：DES/CBC/PKCS5Padding，密钥取 Constant.DESKEY 的前 8 个字节（UTF-8），
 * 向量为 Constant.IV 的 8 个字节；密文以 URL 安全的 Base64（'-' '_'，无换行、无 '=' 填充）输出，
 * 可直接拼在 URL 里。服务器按同样的约定解密。
 */
public class DesUtils {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private DesUtils() {
    }

    /**
     * 加密明文（UTF-8）
     */
    public static String desEncrypt(String data) throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] source = Constant.DESKEY.getBytes(UTF_8);
        // A key shorter than 8 bytes is padded with zeros; a longer one is cut to 8 bytes.
        System.arraycopy(source, 0, keyBytes, 0, Math.min(source.length, 8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"),
                new IvParameterSpec(Constant.IV.getBytes(UTF_8)));
        byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

/*
 * Reverses the AES half of HybridEncryptionUtil: it takes Base64 ciphertext and a Base64 AES key,
 * decodes both, and decrypts in ECB mode with PKCS5 padding into a UTF-8 string. decrypt only
 * decodes the key and hands off to decryptAes. Every crypto error reaches the caller as a checked
 * exception.
 */
package com.yd.saas.sd.net.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class HybridDecryptionUtil {
    /**
     * 使用AES解密数据
     *
     * @param base64Data 待解密的Base64数据
     * @param aesKey     AES密钥
     * @return 解密后的字符串
     * @throws InvalidKeyException       密钥无效
     * @throws NoSuchAlgorithmException  算法不存在
     * @throws BadPaddingException       填充错误
     * @throws IllegalBlockSizeException 块大小错误
     * @throws NoSuchPaddingException    填充模式不存在
     */
    public static String decryptAes(String base64Data, byte[] aesKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 解码Base64数据
        byte[] encryptDataByte = Base64.decode(base64Data, Base64.DEFAULT);

        // 使用AES密钥进行解密
        SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES"); // 使用AES算法
        // No IV is used, so the input must come from a matching ECB encryption such as
        // HybridEncryptionUtil.encryptAes. A 16, 24 or 32-byte key selects AES-128, 192 or 256,
        // and any other length fails in init.
        Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); // 需要指定填充模式
        aesCipher.init(Cipher.DECRYPT_MODE, secretKey); // 使用AES密钥进行解密

        // 执行解密
        byte[] decryptedBytes = aesCipher.doFinal(encryptDataByte);

        // 将解密后的字节数组转换为字符串
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    /**
     * 解密加密字符串
     *
     * @param encodedEncryptedData 加密的数据
     * @param aesKey               Base64编码的AES密钥
     * @return 解密后的字符串
     * @throws InvalidKeyException       密钥无效
     * @throws NoSuchAlgorithmException  算法不存在
     * @throws BadPaddingException       填充错误
     * @throws IllegalBlockSizeException 块大小错误
     * @throws NoSuchPaddingException    填充模式不存在
     */
    public static String decrypt(String encodedEncryptedData, String aesKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // DEFAULT decoding skips line breaks, which is needed because the third element returned
        // by HybridEncryptionUtil.encrypt is encoded with DEFAULT and ends in a newline.
        byte[] decoded = Base64.decode(aesKey, Base64.DEFAULT);

        return decryptAes(encodedEncryptedData, decoded);

    }


}

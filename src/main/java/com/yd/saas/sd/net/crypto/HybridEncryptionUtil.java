/*
 * Encrypts a string with a fresh AES-128 key and wraps that key with an RSA public key. encrypt
 * runs three steps in order: generateAesKey creates the key, encryptAes encrypts the payload, and
 * encryptWithPublicKey encrypts the key bytes. It returns the ciphertext, the RSA-encrypted key
 * and the raw key, all as Base64. Only the holder of the matching private key can recover the AES
 * key from the second element. The third element is what HybridDecryptionUtil.decrypt accepts. No
 * exception is caught here.
 */
package com.yd.saas.sd.net.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 混合加密工具类
 * <p>提供使用RSA和AES的混合加密服务</p>
 * <p>使用RSA对AES密钥进行加密，并使用AES对数据进行加密</p>
 * <p>使用AES/ECB/PKCS5Padding和RSA/ECB/PKCS1Padding加密算法</p>
 */
public class HybridEncryptionUtil {


    /**
     * 使用AES加密数据
     *
     * @param data   待加密的数据
     * @param aesKey 使用AES加密密钥
     * @return 返回Base64编码的加密数据
     * @throws InvalidKeyException      密钥无效
     * @throws NoSuchAlgorithmException 算法不存在
     * @throws BadPaddingException      填充错误
     * @throws IllegalBlockSizeException 块大小错误
     * @throws NoSuchPaddingException    填充模式不存在
     */
    public static String  encryptAes(String data, byte[] aesKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key bytes are used as given; encrypt passes 16 bytes, which gives AES-128.
        SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES"); // 使用AES算法
        Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); // 需要指定填充模式
        aesCipher.init(Cipher.ENCRYPT_MODE, secretKey); // 使用AES密钥进行加密

        // 将要加密的数据使用AES加密
        byte[] encryptedData = aesCipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // PKCS5 padding always adds 1-16 bytes, so a 10-byte UTF-8 body becomes 16 bytes, or 24
        // Base64 characters without line breaks.
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * 使用公钥加密
     *
     * @param aesKey    使用AES密钥
     * @param publicKey Base64编码的公钥
     * @return 返回Base64编码的加密数据
     * @throws InvalidKeyException      密钥无效
     * @throws NoSuchAlgorithmException 算法不存在
     * @throws InvalidKeySpecException  密钥规范无效
     * @throws BadPaddingException      填充错误
     * @throws IllegalBlockSizeException 块大小错误
     * @throws NoSuchPaddingException    填充模式不存在
     */
    public static String encryptWithPublicKey(byte[] aesKey, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key string must be Base64 of an X.509 SubjectPublicKeyInfo structure; DEFAULT
        // decoding ignores newlines, so a multi-line PEM body works once its header and footer
        // lines are removed.
        byte[] byteKey = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(byteKey); // X509加密算法

        // 获得RSA密钥对象
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(X509publicKey);

        // 使用RSA密钥对AES密钥进行加密
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); // 注意填充模式
        rsaCipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 accepts at most the modulus size minus 11 bytes, so a 16-byte AES key fits
        // easily. The output is as long as the modulus, for example 256 bytes for a 2048-bit key,
        // which is 344 Base64 characters.
        return Base64.encodeToString(rsaCipher.doFinal(aesKey), Base64.NO_WRAP);
    }

    /**
     * 生成AES密钥
     *
     * @return 返回AES密钥
     * @throws NoSuchAlgorithmException 算法不存在
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // 128 bits gives a 16-byte key.
        keyGenerator.init(128, new SecureRandom());
        return keyGenerator.generateKey();
    }

    /**
     * 加密数据
     *
     * @param data         待加密的数据
     * @param publicKeyStr Base64编码的公钥
     * @return 返回加密后的字符串数据
     * @throws InvalidKeyException    密钥无效
     * @throws NoSuchAlgorithmException 算法不存在
     * @throws InvalidKeySpecException 密钥规范无效
     * @throws BadPaddingException  填充错误
     * @throws IllegalBlockSizeException 块大小错误
     * @throws NoSuchPaddingException 填充模式不存在
     */
    public static String[] encrypt(String data, String publicKeyStr) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 生成AES密钥
        SecretKey aesKey = generateAesKey();

        byte[] aesKeyBytes = aesKey.getEncoded(); // 获取AES密钥字节形式
        // Unlike the other outputs this uses DEFAULT, which ends the 24-character string with a
        // newline; HybridDecryptionUtil.decrypt decodes it with DEFAULT, so it round-trips.
        String base64AesKey = Base64.encodeToString(aesKeyBytes, Base64.DEFAULT);

        // 使用AES加密数据
        String aesEncryptData = encryptAes(data, aesKeyBytes);

        // 使用RSA密钥对AES密钥进行加密
        String rsaEncodeAesKey = encryptWithPublicKey(aesKeyBytes, publicKeyStr);
        // Order is fixed: [0] Base64 AES ciphertext, [1] Base64 RSA-wrapped key, [2] Base64 raw
        // AES key. Callers index into it by position.
        return new String[]{aesEncryptData, rsaEncodeAesKey, base64AesKey};
    }


}

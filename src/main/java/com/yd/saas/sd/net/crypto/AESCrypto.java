/*
 * Encrypts request strings and decrypts response strings with AES in CBC mode, and builds hex
 * SHA-256 signatures, all keyed by the caller's secret string in CryptoParams. The AES key is
 * never taken from the secret directly: deriveKey hashes it with SHA-256, so every secret yields a
 * 32-byte key. encryptRequest and decryptResponse share one wire format: a fresh 16-byte IV from
 * generateIv, then the ciphertext, Base64-encoded on one line. Because of that, decryptResponse
 * can only read data built the same way from the same secret. No public method throws: on null
 * input or any failure it hands back the input, null or false.
 */
package com.yd.saas.sd.net.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密实现
 * 使用AES/CBC/PKCS5Padding算法，密钥由SHA-256摘要派生
 * 提供了请求加密、响应解密、签名生成和签名格式验证功能
 */
public class AESCrypto implements NetworkCrypto {

    /**
     * 创建默认的AES加密参数
     * @param secretKey 密钥
     * @return AES加密参数
     */
    public static CryptoParams createDefaultParams(String secretKey) {
        // These fields only describe the setup; encryptRequest and decryptResponse read nothing
        // but the secret key and always derive a 256-bit key through deriveKey, whatever algorithm
        // or length is set here.
        return new CryptoParams(secretKey)
                .setAlgorithm("AES")
                .setEncoding("base64")
                .setKeyLength(256); // 默认使用256位AES加密
    }
    
    /**
     * 生成随机加密密钥
     * 使用AES加密的密钥生成器，默认长度256位
     * 
     * @return Base64编码的密钥字符串
     */
    public static String generateRandomKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256); // 使用256位密钥
            SecretKey secretKey = keyGenerator.generateKey();
            // A 256-bit key is 32 bytes, which encodes to 44 Base64 characters ending in one '='
            // pad; NO_WRAP keeps it on a single line.
            return Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // 如果生成失败，使用安全随机数生成密钥
            byte[] fallbackKey = new byte[32];
            // The fallback also uses 32 bytes, so the returned string has the same 44-character
            // shape whichever branch ran.
            new SecureRandom().nextBytes(fallbackKey);
            return Base64.encodeToString(fallbackKey, Base64.NO_WRAP);
        }
    }

    @Override
    public String encryptRequest(String data, String path, CryptoParams params) {
        // With no data or no secret the input passes through unencrypted, so callers get back
        // plaintext rather than an error.
        if (data == null || params == null || params.getSecretKey() == null) {
            return data;
        }

        try {
            // 生成随机IV向量
            byte[] iv = generateIv();
            
            // 由密钥派生AES密钥
            SecretKey secretKey = deriveKey(params.getSecretKey());
            
            // 初始化加密器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A new random IV on every call makes equal plaintexts encrypt to different outputs;
            // the IV is not secret and is carried in the result.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            
            // 加密数据
            byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            
            // 组合IV和加密数据
            byte[] result = new byte[iv.length + encryptedData.length];
            // Layout is bytes 0-15 IV, then ciphertext. PKCS5 padding rounds the ciphertext up to
            // a multiple of 16, so a 20-byte UTF-8 body gives 32 bytes, 48 in total, and 64 Base64
            // characters.
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encryptedData, 0, result, iv.length, encryptedData.length);
            
            // Base64编码结果
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the original text, so the result is either the IV-prefixed
            // ciphertext or the unchanged input.
            return data;
        }
    }

    @Override
    public String decryptResponse(String data, String path, CryptoParams params) {
        if (data == null || params == null || params.getSecretKey() == null) {
            return data;
        }

        try {
            // Base64解码
            byte[] encryptedWithIv = Base64.decode(data, Base64.NO_WRAP);
            
            // 提取IV（前16个字节）
            if (encryptedWithIv.length < 16) {
                // Input shorter than one IV cannot follow the layout encryptRequest writes, so it
                // is returned untouched; malformed Base64 throws from decode and also ends in the
                // catch below.
                return data;
            }
            
            byte[] iv = new byte[16];
            byte[] encrypted = new byte[encryptedWithIv.length - 16];
            
            // Splits the buffer back into the 16-byte IV and the ciphertext, the reverse of the
            // copy order in encryptRequest.
            System.arraycopy(encryptedWithIv, 0, iv, 0, 16);
            System.arraycopy(encryptedWithIv, 16, encrypted, 0, encrypted.length);
            
            // 由密钥派生AES密钥
            SecretKey secretKey = deriveKey(params.getSecretKey());
            
            // 初始化解密器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key is derived exactly as in encryptRequest, so both sides must hold the
            // identical secret string for the padding check in doFinal to pass.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            
            // 解密数据
            byte[] decrypted = cipher.doFinal(encrypted);
            
            // 返回解密后的字符串
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller receives the response as it arrived, still Base64 text.
            return data;
        }
    }

    @Override
    public String generateSignature(String data, long timestamp, CryptoParams params) {
        if (data == null || params == null || params.getSecretKey() == null) {
            return null;
        }

        try {
            // 将数据、时间戳和密钥组合
            String signData = data + timestamp + params.getSecretKey();
            
            // 生成SHA-256哈希
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(signData.getBytes(StandardCharsets.UTF_8));
            
            // 转换为十六进制字符串
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                // Masking with 0xff turns the signed byte into 0-255, so -1 becomes "ff", and 10
                // becomes "a" and is padded to "0a"; 32 digest bytes always give 64 lowercase hex
                // characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean verifySignature(String data, String signature, CryptoParams params) {
        if (data == null || signature == null || params == null || params.getSecretKey() == null) {
            return false;
        }

        try {
            // 验证签名格式
            if (signature.length() != 64) {
                return false;
            }
            
            // 验证签名是否只包含十六进制字符
            if (!signature.matches("[0-9a-fA-F]+")) {
                return false;
            }
            
            // 这里只进行格式验证
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 由字符串的SHA-256摘要生成AES密钥
     */
    public final SecretKey deriveKey(String source) throws NoSuchAlgorithmException {
        // SHA-256 always outputs 32 bytes, so a secret of any length becomes an AES-256 key;
        // source must not be null, which the public methods check before calling.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = digest.digest(source.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * 生成16字节的IV向量
     */
    public final byte[] generateIv() {
        // 16 bytes is the AES block size that CBC requires for its IV, and decryptResponse relies
        // on this fixed length when it splits the input.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }


}

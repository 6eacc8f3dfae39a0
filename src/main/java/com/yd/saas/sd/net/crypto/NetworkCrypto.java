/*
 * Sets the contract a network layer uses to turn request bodies, response bodies and signatures
 * into their transmitted form. Each call gets a CryptoParams bag of settings. CryptoParams is a
 * mutable holder with public fields whose setters return the same instance for chaining, as
 * AESCrypto.createDefaultParams does. DefaultCrypto passes data through unchanged and accepts
 * every signature. An implementation may read only part of the params: AESCrypto uses just the
 * secret key.
 */
package com.yd.saas.sd.net.crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络加密层接口
 * 用于SDK与服务器间数据传输的加解密
 */
public interface NetworkCrypto {

    /**
     * 对请求数据进行加密
     * @param rawData 原始请求数据
     * @param url     请求URL
     * @param params  加密参数 @CryptoParams
     * @return 加密后的数据
     */
    String encryptRequest(String rawData, String url, CryptoParams params);

    /**
     * 对服务器返回的数据进行解密
     * @param encryptedData 加密的响应数据
     * @param url          请求URL
     * @param params       加密参数 @CryptoParams
     * @return 解密后的原始数据
     */
    String decryptResponse(String encryptedData, String url, CryptoParams params);

    /**
     * 生成请求签名
     * @param rawData    原始请求数据
     * @param timestamp  请求时间戳
     * @param params     加密参数 @CryptoParams
     * @return 签名字符串
     */
    String generateSignature(String rawData, long timestamp, CryptoParams params);

    /**
     * 验证响应签名
     * @param rawData    响应数据
     * @param signature  签名
     * @param params     加密参数 @CryptoParams
     * @return 签名是否有效
     */
    boolean verifySignature(String rawData, String signature, CryptoParams params);

    /**
     * 加密参数
     */
    class CryptoParams {
        /** 加密密钥 */
        public String secretKey;
        
        /** 加密算法 */
        public String algorithm;
        
        /** 加密编码方式 */
        public String encoding;
        
        /** 初始化向量 */
        public String iv;
        
        /** 密钥长度 */
        public int keyLength;
        
        /** 盐值 */
        public String salt;
        
        // 其他自定义参数
        public Map extraParams = new HashMap();

        /**
         * All fields stay null or 0 until set; with a null secret AESCrypto passes data through
         * unencrypted.
         */
        public CryptoParams() {
        }

        public CryptoParams(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getSecretKey() {
            return secretKey;
        }

        /**
         * Setters return this so a whole configuration can be built in one chained expression.
         */
        public CryptoParams setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public String getAlgorithm() {
            return algorithm;
        }

        public CryptoParams setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public String getEncoding() {
            return encoding;
        }

        public CryptoParams setEncoding(String encoding) {
            this.encoding = encoding;
            return this;
        }

        public String getIv() {
            return iv;
        }

        public CryptoParams setIv(String iv) {
            this.iv = iv;
            return this;
        }

        public int getKeyLength() {
            return keyLength;
        }

        public CryptoParams setKeyLength(int keyLength) {
            this.keyLength = keyLength;
            return this;
        }

        public String getSalt() {
            return salt;
        }

        public CryptoParams setSalt(String salt) {
            this.salt = salt;
            return this;
        }
        
        /**
         * 添加自定义参数
         */
        public CryptoParams setExtraParam(String key, Object value) {
            // A repeated key replaces the earlier value; the map is a plain HashMap, so null keys
            // and values are stored too.
            this.extraParams.put(key, value);
            return this;
        }
        
        /**
         * 获取自定义参数
         */
        public Object getExtraParam(String key) {
            // Returns null both when the key is absent and when null was stored under it.
            return this.extraParams.get(key);
        }
        
        /**
         * 获取所有自定义参数
         */
        public Map<String, Object> getExtraParams() {
            // Returns a copy, so adding to or removing from the result leaves these params
            // untouched, though the value objects themselves are shared.
            return new HashMap(extraParams);
        }
    }
    
    /**
     * 默认的空实现，不进行加解密操作
     */
    class DefaultCrypto implements NetworkCrypto {
        @Override
        public String encryptRequest(String rawData, String url, CryptoParams params) {
            // Identity transform: the request goes out exactly as given.
            return rawData;
        }

        @Override
        public String decryptResponse(String encryptedData, String url, CryptoParams params) {
            return encryptedData;
        }

        @Override
        public String generateSignature(String rawData, long timestamp, CryptoParams params) {
            // No signature is produced; AESCrypto also returns null when it cannot sign.
            return null;
        }

        @Override
        public boolean verifySignature(String rawData, String signature, CryptoParams params) {
            // Returns true for every input, so no response is rejected on signature grounds.
            return true;
        }
    }
}

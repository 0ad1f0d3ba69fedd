package com.seltenor.sdny.doctor.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 数字加密工具类
 */
public class RSAUtil {

    private static KeyPair keyPair;

    private static String savePath = "file:///android_asset/key.dat";

    private RSAUtil() {

    }

    public static String getSavePath() {
        return savePath;
    }

    public static void setSavePath(String savePath) {
        RSAUtil.savePath = savePath;
    }

    /**
     * @description:产生密钥对
     */
    public static KeyPair generateKeyPair(String savePath) {

        // Generates an RSA pair and writes it to the given path, not to the static savePath. A
        // failed write is swallowed in saveKeyPair, so the pair is still returned. Returns null
        // only when generation itself fails.
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA", new BouncyCastleProvider());
            SecureRandom random = new SecureRandom();

            // The 1024-bit modulus is 128 bytes. With PKCS1 padding, encryptData takes at most 128
            // - 11 = 117 bytes of plain data per call.
            keyPairGen.initialize(1024, random);

            KeyPair keyPair = keyPairGen.generateKeyPair();

            LogPrintUtils.printSystem(keyPair.getPrivate().toString());
            LogPrintUtils.printSystem(keyPair.getPublic().toString());
            // 将密钥对写入
            saveKeyPair(savePath, keyPair);
            return keyPair;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @description:取得密钥
     */
    public static KeyPair getKeyPair() {
        // Returns the static pair when set. Otherwise it deserializes from savePath on every call
        // and does not store the result. Any failure, such as a missing file or a wrong class,
        // gives null.
        try {
            if (keyPair == null) {
                FileInputStream fis = new FileInputStream(savePath);
                try {
                    ObjectInputStream oos = new ObjectInputStream(fis);
                    KeyPair kp = (KeyPair) oos.readObject();
                    oos.close();
                    return kp;
                } finally {
                    fis.close();
                }
            } else {
                return keyPair;
            }
        } catch (Exception e) {
            LogPrintUtils.printSystem("严重错误！,密钥文件不存在,或者没有设置密钥路径");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the pair with Java serialization in the format getKeyPair reads back. Errors are
     * printed, not rethrown, despite the throws clause.
     */
    private static void saveKeyPair(String savePath, KeyPair kp) throws Exception {
        try {
            FileOutputStream fos = new FileOutputStream(savePath);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(kp);
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @description:用公钥加密
     */
    public static byte[] encryptData(byte[] data, PublicKey pk) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            // The output is always one modulus length: 128 bytes for a 1024-bit key.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @description:用私钥解密
     */
    public static byte[] decryptData(byte[] data, PrivateKey pk) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pk);
            // Any failure, including a wrong key or bad padding, returns null without a trace, so
            // callers must check for null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @description: 从输入流中取得私钥
     */
    public static java.security.PrivateKey loadPrivateKey(InputStream in)
            throws Exception {
        try {
            // A null stream surfaces as a NullPointerException and is reported as an empty input
            // stream.
            return loadPrivateKey(readKey(in));
        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

    public static java.security.PrivateKey loadPrivateKey(String privateKeyStr)
            throws Exception {
        try {
            // The string must be Base64 of a PKCS#8-encoded key. Text from readKey still carries
            // its '\r' line separators.
            byte[] buffer = Base64Utils.decode(privateKeyStr);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            // An RSA KeyFactory yields an RSAPrivateKey, so this cast holds.
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    private static String readKey(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String readLine = null;
        StringBuilder sb = new StringBuilder();
        while ((readLine = br.readLine()) != null) {
            // Lines starting with '-' are PEM boundary lines such as the BEGIN and END markers;
            // only the Base64 body is kept.
            if (readLine.isEmpty() || readLine.charAt(0) == '-') {
                continue;
            } else {
                sb.append(readLine);
                sb.append('\r');
            }
        }

        return sb.toString();
    }

    /**
     * The key must be an RSA key, or the cast throws ClassCastException. Output appears only while
     * LogPrintUtils logging is enabled.
     */
    public static void printPublicKeyInfo(PublicKey key) {
        RSAPublicKey myKey = (RSAPublicKey) key;
        LogPrintUtils.printSystem(RSAUtil.class, "----------RSAPublicKey----------");
        // Key size in bits, taken from the modulus.
        int length = myKey.getModulus().bitLength();
        LogPrintUtils.printSystem(RSAUtil.class, "Modulus.length=" + length);
        String modulus = myKey.getModulus().toString();
        LogPrintUtils.printSystem(RSAUtil.class, "Modulus=" + modulus);
        int public_length = myKey.getPublicExponent().bitLength();
        LogPrintUtils.printSystem(RSAUtil.class, "PublicExponent.length=" + public_length);
        String public_exponent = myKey.getPublicExponent().toString();
        LogPrintUtils.printSystem(RSAUtil.class, "PublicExponent=" + public_exponent);

    }

    public static void printPrivateKeyInfo(PrivateKey key) {
        RSAPrivateKey myKey = (RSAPrivateKey) key;
        LogPrintUtils.printSystem(RSAUtil.class, "----------RSAPrivateKey ----------");

        int length = myKey.getModulus().bitLength();
        LogPrintUtils.printSystem(RSAUtil.class, "Modulus.length=" + length);
        String modulus = myKey.getModulus().toString();
        LogPrintUtils.printSystem(RSAUtil.class, "Modulus=" + modulus);
        int private_length = myKey.getPrivateExponent().bitLength();
        LogPrintUtils.printSystem(RSAUtil.class, "PrivateExponent.length=" + private_length);
        String private_exponent = myKey.getPrivateExponent().toString();
        LogPrintUtils.printSystem(RSAUtil.class, "PrivatecExponent=" + private_exponent);

    }




}

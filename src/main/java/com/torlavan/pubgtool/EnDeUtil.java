/*
 * Static string helpers: AES encryption and decryption with a 16-character key, MD5 and SHA hex
 * digests, a time-based Sign built from both digests, and plain java.util.Base64 wrappers. Encode
 * goes AES, then unpadded Base64, then URL encoding, and Decode walks the same steps back.
 * Failures come back as strings starting with "Error " or "Key length error!" instead of
 * exceptions, so callers must check the text.
 */
package com.torlavan.pubgtool;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

//////////////////////////////////////////////////////////////////////////////
//                          
//                         加密工具类
//                          
//////////////////////////////////////////////////////////////////////////////
public class EnDeUtil {
    //AES加密
    public static String Encode(String sKey, String content) {
        try {
            // 判断Key是否正确
            if (sKey.length() != 16) {
                return "Key length error!";
            }
            // Sixteen ASCII characters give the 16 raw bytes of an AES-128 key; the key bytes are
            // used as they are, with no hashing or derivation.
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // PKCS5 padding rounds up to whole 16-byte blocks, so 20 bytes of content become 32
            // bytes of ciphertext.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
            // 32 bytes give 43 Base64 characters with no trailing "="; without NO_WRAP, long
            // output can also carry line breaks, which URL encoding keeps as %0A.
            String ret = Base64.encodeToString(encrypted,Base64.NO_PADDING);
            ret = URLEncoder.encode(ret, "UTF-8");
            return ret;
        } catch (Exception e) {
            return "Error " + e.toString();
        }
    }
    //AES解密
    public static String Decode(String sKey, String con) {
        try {
            // 判断Key是否正确
            if (sKey.length() != 16) {
                return "Key length error!";
            }
            byte[] raw = sKey.getBytes("utf-8") ;
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Undoes Encode in reverse order: URL-decode first, then Base64, then AES; a wrong key
            // or damaged input usually fails at doFinal and returns an "Error " string.
            con = URLDecoder.decode(con,"UTF-8");
            byte[] encrypted2 = Base64.decode(con,Base64.NO_PADDING);//先用base64解码
            byte[] original = cipher.doFinal(encrypted2);
            String originalString = new String(original,"utf-8");
            return originalString;
        } catch (Exception e) {
        return "Error " + e.toString();
        }
    }
    //MD5加密
    public static String md5(byte[] data) {
        char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c', 'd', 'e', 'f'};
        try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data);
        byte tmp[] = md.digest();          // MD5 的计算结果是一个 128 位的长整数，
        char str[] = new char[16 * 2];   // 每个字节用 16 进制表示的话，使用两个字符，
                                 // 所以表示成 16 进制需要 32 个字符
        int k = 0;                                // 表示转换结果中对应的字符位置
        for (int i = 0; i < 16; i++) {          // 从第一个字节开始，对 MD5 的每一个字节
                                // 转换成 16 进制字符的转换
        byte byte0 = tmp[i];   // 取第 i 个字节
        // The byte is widened to a sign-extended int before >>>, so & 0xf keeps only the high
        // nibble: 0xA7 gives 'a' here and '7' on the next line.
        str[k++] = hexDigits[byte0 >>> 4 & 0xf];  // 取字节中高 4 位的数字转换
            str[k++] = hexDigits[byte0 & 0xf];      // 取字节中 4 低位的数字转换
        }
        return new String(str);                                // 换后的结果转换为字符串

        } catch (Exception e) {
            return "Error " + e.toString();
        }
    }
    //SHA加密
    public static String shaEncode(String inStr) throws Exception {
        MessageDigest sha = null;
        try {
            // "SHA" selects SHA-1, whose 20-byte digest becomes 40 hex characters; if it is
            // unavailable the method returns an empty string.
            sha = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        byte[] byteArray = inStr.getBytes("UTF-8");
        byte[] shaBytes = sha.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < shaBytes.length; i++) {
            int val = shaBytes[i] & 0xff;
            // Pads values below 16, e.g. 0x0b, to two characters ("0b"), since toHexString drops
            // the leading zero.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();

    }
    //签名函数
    public static String Sign(String vs)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm"); // 设置时间格式
        // Minute resolution in the device's local time zone: calls in the same minute with the
        // same vs return the same result.
        String sj = sdf.format(new Date(System.currentTimeMillis())); // 获取当前系统时间

        long timeCode = (Long.valueOf(sj) * 128 + 100862021) / 1314 + 5201314;
        // Each replacement inserts only letters, so later steps never touch earlier output and the
        // order of the ten calls does not change the result.
        sj =sj.replace("0","qt");
        sj =sj.replace("1","do");
        sj =sj.replace("2","xxs");
        sj =sj.replace("3","z");
        sj =sj.replace("4","sw");
        sj =sj.replace("5","io");
        sj =sj.replace("6","ph");
        sj =sj.replace("7","zg");
        sj =sj.replace("8","lol");
        sj =sj.replace("9","rf");
        String sginmd5 = Long.toString(timeCode) + vs + sj;
        // md5 here gets default-charset bytes, and its 32-character hex result is hashed again by
        // shaEncode; if that throws, null is returned.
        sginmd5 = md5(sginmd5.getBytes());
       
        String shtext = null;
        try {
            shtext = shaEncode(sginmd5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shtext;
    }

    /**
     * Standard padded Base64 from java.util.Base64, using default-charset bytes on both sides.
     */
    public static String Base64encode(String vs)
    {
        final java.util.Base64.Encoder encoder=java.util.Base64.getEncoder();
        byte[] textByte = vs.getBytes();//编码
        return new String(encoder.encode(textByte));
    }

    /**
     * Throws IllegalArgumentException on malformed input instead of returning an error string.
     */
    public static String Base64decode(String vs)
    {
        java.util.Base64.Decoder decoder=java.util.Base64.getDecoder();
        byte[] textByte = vs.getBytes();//编码
        return new String(decoder.decode(textByte));	
    }
}

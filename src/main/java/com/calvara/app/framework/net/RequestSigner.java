/*
 * Produces a lowercase hex HMAC-SHA256 of a message, keyed by a config value that is read once and
 * passed through a fixed per-character substitution. sign loads and caches the static keys on
 * first use, hmacSha256Hex computes the MAC, and remapChars turns a 32-character config value into
 * the key string. Failures such as a missing or wrong-length config value, a key or encoding
 * error, or a missing algorithm come back as null. The exception is a debuggable build, which
 * throws when the key cannot be built.
 */
package com.calvara.app.framework.net;

import com.calvara.app.framework.GVApplication;
import app.config.ConfigFacade;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RequestSigner {

    /**
     * Cached key after the first successful load; because it is public and static, assigning it
     * from elsewhere changes the key for all later signatures.
     */
    public static String hmacKey;
    /**
     * Loaded together with hmacKey; while either is null, sign re-reads both from config.
     */
    public static String fallbackKey;

    /**
     * Returns the hex signature of seedMsg, or null when the key cannot be built, seedMsg is null,
     * or the MAC fails.
     */
    public static String sign(String seedMsg) {

        String localHmacKey = null;

        // If the config never supplies the fallback value, this branch re-reads config on every
        // call, though the result is the same each time.
        if (fallbackKey ==null || hmacKey == null){

            fallbackKey =  ConfigFacade.getString("",  "LianJie@SZ", "WoShou@K");

            // remapChars returns null unless the config value is exactly 32 characters, so a
            // missing or wrong-length value leaves hmacKey null.
            hmacKey = remapChars(ConfigFacade.getString("",  "LianJie@SZ", "YanZheng@K"));

            // Release builds return null and, with hmacKey still null, retry the load on the next
            // call; debuggable builds throw instead.
            if (hmacKey == null){

                if (GVApplication.isDebuggable() == true){
                    throw new IllegalArgumentException("config default hash Key length error");
                }

                return null;
            }
        }

        // Copying to a local means the MAC below uses one key value even if the static field is
        // reassigned during the call.
        localHmacKey = hmacKey;

        String ret = hmacSha256Hex(seedMsg, localHmacKey);
        if (ret == null){
            return null;
        }
        return ret;
    }

    /**
     * Both strings are encoded as UTF-8 before use, so the 32-byte MAC always yields a
     * 64-character hex string, and a null input short-circuits to null.
     */
    private static String hmacSha256Hex(String message, String hmacKey){

        if (message == null || hmacKey == null)
        {
            return null;
        }

        try{

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");

            byte[] hash = null;

            // These catches print the stack trace and leave hash null, which turns into a null
            // return rather than an exception for the caller.
            try {
                SecretKeySpec secret_key = new SecretKeySpec(hmacKey.getBytes("UTF-8"), "HmacSHA256");

                sha256_HMAC.init(secret_key);

                hash = sha256_HMAC.doFinal(message.getBytes("UTF-8"));

            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (hash == null){
                return null;
            }

            StringBuilder sb = new StringBuilder();
            // With %02x each byte is printed as its unsigned value in two digits, e.g. byte 10
            // gives "0a" and byte -1 gives "ff".
            for (int i=0;i < hash.length;i++){
                sb.append(String.format("%02x", hash[i]));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return null;
    }


    /**
     * Replaces each character by a fixed per-character table, so the output depends only on each
     * input character and not on its position. Input must be exactly 32 characters, or null is
     * returned; an empty or null string therefore also gives null. Every printable ASCII character
     * from ' ' through '~' has its own case below.
     */
    private static String remapChars(String seed){

        if (seed == null || seed.length() != 32){
            return null;
        }

        // The 33rd slot holds a terminator, but only the first 32 slots are copied out, so it
        // never reaches the result.
        char[] tempBuf = new char[33];

        tempBuf[32] = 0;

        for (int i = 0; i < 32; i++){

            char currentValue = seed.charAt(i);

            // Slots whose character falls outside ' '..'~' are handled by the default branch
            // below.
            switch(currentValue){

            case ' ':
                tempBuf[i] = 'f';
                break;
            case '!':
                tempBuf[i] = 'v';
                break;
            case '"':
                tempBuf[i] = 'r';
                break;
            case '#':
                tempBuf[i] = 'H';
                break;
            case '$':
                tempBuf[i] = ';';
                break;
            case '%':
                tempBuf[i] = 'W';
                break;
            case '&':
                tempBuf[i] = 'V';
                break;
            case '\'':
                tempBuf[i] = 'm';
                break;
            case '(':
                tempBuf[i] = 'I';
                break;
            case ')':
                tempBuf[i] = 'G';
                break;
            case '*':
                tempBuf[i] = '+';
                break;
            case '+':
                tempBuf[i] = 'F';
                break;
            case ',':
                tempBuf[i] = '`';
                break;
            case '-':
                tempBuf[i] = 'Z';
                break;
            case '.':
                tempBuf[i] = 'z';
                break;
            case '/':
                tempBuf[i] = 'k';
                break;
            case '0':
                tempBuf[i] = 'E';
                break;
            case '1':
                tempBuf[i] = 'n';
                break;
            case '2':
                tempBuf[i] = '/';
                break;
            case '3':
                tempBuf[i] = '9';
                break;
            case '4':
                tempBuf[i] = '-';
                break;
            case '5':
                tempBuf[i] = '2';
                break;
            case '6':
                tempBuf[i] = '|';
                break;
            case '7':
                tempBuf[i] = '%';
                break;
            case '8':
                tempBuf[i] = '\\';
                break;
            case '9':
                tempBuf[i] = 'S';
                break;
            case ':':
                tempBuf[i] = '}';
                break;
            case ';':
                tempBuf[i] = 'T';
                break;
            case '<':
                tempBuf[i] = 't';
                break;
            case '=':
                tempBuf[i] = 'y';
                break;
            case '>':
                tempBuf[i] = 'd';
                break;
            case '?':
                tempBuf[i] = 'l';
                break;
            case '@':
                tempBuf[i] = ' ';
                break;
            case 'A':
                tempBuf[i] = 'o';
                break;
            case 'B':
                tempBuf[i] = 'g';
                break;
            case 'C':
                tempBuf[i] = '[';
                break;
            case 'D':
                tempBuf[i] = 'a';
                break;
            case 'E':
                tempBuf[i] = 's';
                break;
            case 'F':
                tempBuf[i] = 'Y';
                break;
            case 'G':
                tempBuf[i] = 'X';
                break;
            case 'H':
                tempBuf[i] = ')';
                break;
            case 'I':
                tempBuf[i] = 'u';
                break;
            case 'J':
                tempBuf[i] = '4';
                break;
            case 'K':
                tempBuf[i] = '>';
                break;
            case 'L':
                tempBuf[i] = 'U';
                break;
            case 'M':
                tempBuf[i] = '\'';
                break;
            case 'N':
                tempBuf[i] = 'Q';
                break;
            case 'O':
                tempBuf[i] = '?';
                break;
            case 'P':
                tempBuf[i] = '#';
                break;
            case 'Q':
                tempBuf[i] = 'O';
                break;
            case 'R':
                tempBuf[i] = 'A';
                break;
            case 'S':
                tempBuf[i] = '{';
                break;
            case 'T':
                tempBuf[i] = ':';
                break;
            case 'U':
                tempBuf[i] = '3';
                break;
            case 'V':
                tempBuf[i] = '"';
                break;
            case 'W':
                tempBuf[i] = 'M';
                break;
            case 'X':
                tempBuf[i] = 'B';
                break;
            case 'Y':
                tempBuf[i] = 'i';
                break;
            case 'Z':
                tempBuf[i] = '=';
                break;
            case '[':
                tempBuf[i] = 'q';
                break;
            case '\\':
                tempBuf[i] = 'P';
                break;
            case ']':
                tempBuf[i] = 'h';
                break;
            case '^':
                tempBuf[i] = '(';
                break;
            case '_':
                tempBuf[i] = '0';
                break;
            case '`':
                tempBuf[i] = 'x';
                break;
            case 'a':
                tempBuf[i] = 'c';
                break;
            case 'b':
                tempBuf[i] = '7';
                break;
            case 'c':
                tempBuf[i] = 'j';
                break;
            case 'd':
                tempBuf[i] = '_';
                break;
            case 'e':
                tempBuf[i] = 'J';
                break;
            case 'f':
                tempBuf[i] = '6';
                break;
            case 'g':
                tempBuf[i] = '&';
                break;
            case 'h':
                tempBuf[i] = 'L';
                break;
            case 'i':
                tempBuf[i] = 'R';
                break;
            case 'j':
                tempBuf[i] = ',';
                break;
            case 'k':
                tempBuf[i] = 'w';
                break;
            case 'l':
                tempBuf[i] = 'e';
                break;
            case 'm':
                tempBuf[i] = 'b';
                break;
            case 'n':
                tempBuf[i] = 'N';
                break;
            case 'o':
                tempBuf[i] = 'D';
                break;
            case 'p':
                tempBuf[i] = '<';
                break;
            case 'q':
                tempBuf[i] = '~';
                break;
            case 'r':
                tempBuf[i] = '.';
                break;
            case 's':
                tempBuf[i] = 'p';
                break;
            case 't':
                tempBuf[i] = '!';
                break;
            case 'u':
                tempBuf[i] = '*';
                break;
            case 'v':
                tempBuf[i] = ']';
                break;
            case 'w':
                tempBuf[i] = '^';
                break;
            case 'x':
                tempBuf[i] = '1';
                break;
            case 'y':
                tempBuf[i] = '@';
                break;
            case 'z':
                tempBuf[i] = '$';
                break;
            case '{':
                tempBuf[i] = 'C';
                break;
            case '|':
                tempBuf[i] = 'K';
                break;
            case '}':
                tempBuf[i] = '8';
                break;
            case '~':
                tempBuf[i] = '5';
                break;
            default:
                // characters below ' ' stay 0; those above '~' get a fixed filler
                if (currentValue > '~') {
                    tempBuf[i] = '\u00cc';
                }

            }//switch end

        }//for end

        return String.copyValueOf(tempBuf, 0, 32);

    }//remapChars end

}

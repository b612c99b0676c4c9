/*
 * Holds static settings for uploads to the Qiniu service: the primary and backup endpoints,
 * timeouts, size thresholds, and retry and thread counts. The fields are public and non-final, so
 * any code can change them at runtime.
 */
package cn.norvobex.mm.qiniu.config;

public class UploadConfig
{
  public static String UPLOAD_URL = "http://upload.qiniu.com";

  public static String UPLOAD_URL_BACKUP = "http://up.qiniu.com";
  public static int CONNECT_TIMEOUT = 30000;
  public static int RESPONSE_TIMEOUT = 30000;
  /**
   * 262144 is 256 × 1024, and BUFFER_SIZE 32768 is 32 × 1024.
   */
  public static int PUT_THRESHOLD = 262144;
  public static int CHUNK_SIZE = 262144;
  public static int BUFFER_SIZE = 32768;
  public static int RETRY_COUNT = 2;
  public static int THREAD_COUNT = 3;
  /**
   * Null until some caller assigns a token.
   */
  public static String UPLOAD_TOKEN = null;
  public static String UPLOAD_BUSY_MESSAGE = "upload alread in process or procssed or canceled.";
}

/*
 * Holds an upload token string, which is null until setToken is called.
 */
package cn.norvobex.mm.qiniu.model;

public class UploadToken
{
  private String token;

  public String getToken()
  {
    return this.token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}

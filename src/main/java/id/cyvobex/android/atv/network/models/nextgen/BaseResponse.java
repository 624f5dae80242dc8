package id.cyvobex.android.atv.network.models.nextgen;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every nextgen response: {"code", "message", "success", "data", "meta"}. code is the
 * server's own status and can differ from the HTTP status. D is the payload type and M the meta
 * type (NoMeta when the call sends none).
 */
public class BaseResponse<D, M> {

  @SerializedName("code")
  private int code;

  @SerializedName("message")
  private String message;

  @SerializedName("success")
  private Boolean success;

  @SerializedName("data")
  private D data;

  @SerializedName("meta")
  private M meta;

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public Boolean getSuccess() {
    return success;
  }

  public D getData() {
    return data;
  }

  public M getMeta() {
    return meta;
  }
}

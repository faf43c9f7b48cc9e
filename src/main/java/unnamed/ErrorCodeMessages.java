/*
 * Maps numeric result codes to fixed user-facing messages in Chinese through one shared instance,
 * with no state kept between calls.
 */
package unnamed;

@KeepAnnotation
public final class ErrorCodeMessages {
  public static final ErrorCodeMessages INSTANCE = new ErrorCodeMessages();

  private ErrorCodeMessages() { }

  /**
   * Codes are matched exactly. 0 gives OK, and 101 to 111, 201, 202 and 301 each have their own
   * text. Any other value, negatives included, falls to the default unknown-error message.
   */
  public final String getErrorMessage(int code) {
    String message;
    switch(code) {
      case 0:
        message = "OK";
        break;
      case 101:
        message = "网络异常";
        break;
      case 102:
        message = "授权验证失败";
        break;
      case 103:
        message = "sdk版本被禁用";
        break;
      case 104:
        message = "错误参数";
        break;
      case 105:
        message = "错误状态";
        break;
      case 106:
        message = "音视频模块失败";
        break;
      case 107:
        message = "信令异常";
        break;
      case 108:
        message = "发送端接收端能力不匹配无法互通";
        break;
      case 109:
        message = "不支持的功能";
        break;
      case 110:
        message = "CDKey无效";
        break;
      case 111:
        message = "CDKey欠费";
        break;
      case 301:
        message = "错误pin码";
        break;
      case 201:
        message = "建立投屏连接超时";
        break;
      case 202:
        message = "操作错误次数过多被限制";
        break;
      default:
        message = "未知错误";
    }

    return message;
  }
}

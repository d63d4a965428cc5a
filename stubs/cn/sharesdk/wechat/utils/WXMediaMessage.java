// Stand-in for Mob ShareSDK's WeChat message type.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}

/*
 * Collects shared constants: push category codes, the parameter key names data, code and msg,
 * string response codes, and the type codes of headline items.
 */
package com.almevel.newpartybuildings.commen;

//此处存放静态的常量
public interface ConstansValue {


    int PAGECOUNT = 15;


    String PUSH_1 = "1"; //系统通知  消息分类 1:presentMessage 事项 2:notice通知
    String PUSH_2 = "2"; //信息推送
    String PUSH_3 = "3"; //视频推送
    String PUSH_4 = "4"; //新闻推送
    String PUSH_13 = "13"; //直播

    //参数用
    String DATASTR = "data";
    String CODESTR = "code";

    String MSGSTR = "msg";

    /**
     * These response codes are Strings, unlike the int codes in ConstansUrl, so compare them with
     * equals, not ==.
     */
    String CODE_200 = "200";

    String CODE_444 = "444";

    String CODE_500 = "500";

    String CODE_400 = "400";

    String CODE_404 = "404";

    String CODE_501 = "501";

    String CODE_414 = "414";
    //首页的头条数据的type"1":评论，"2":图片，"3":广告登，"5":视频，"6":多图",
    String TYPE_COMMEN = "1";
    String TYPE_PICTURE = "2";
    String TYPE_BANNER = "3";
    String TYPE_VIDEO = "5";
    String TYPE_MULTI_PICTURE = "6";


}

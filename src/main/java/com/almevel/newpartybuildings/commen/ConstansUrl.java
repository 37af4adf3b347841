/*
 * Gathers server endpoint URLs, error codes, storage paths and WebView mode flags as interface
 * constants. Each endpoint is BASE_URL plus a relative path. Because BASE_URL comes from a method
 * call, these strings are not compile-time constants and are built once, when the interface is
 * first initialized. Setting the partybuilding.base_url system property therefore takes effect
 * only if done before any of these fields is first read. The storage paths are fixed at that same
 * moment from the external storage directory. shifter holds a backslash followed by n, not a line
 * break.
 */
package com.almevel.newpartybuildings.commen;

import android.os.Environment;

/**
 * Interface fields are implicitly public static final, and an initializer may not use a field
 * declared below it. BASE_URL must therefore stay above every field that concatenates it, or the
 * code will not compile.
 */
public interface ConstansUrl {

    // The server address: the system property partybuilding.base_url, else the given one.
    String BASE_URL = System.getProperty("partybuilding.base_url", "http://203.0.113.10:50153/twpow_sw_serverdjfs/");
    //期待值

    int RESULT_CODE = 100;
    //ErrorCode

    int REQUEST_EMPTY = 403;//空请求
    /**
     * These int codes are compile-time constants, so their values are inlined into the classes
     * that use them. Changing one needs those classes rebuilt. Every code here differs from the
     * others and from RESULT_CODE, so all can serve as labels in one switch statement; keep new
     * codes distinct.
     */
    int ANALYSIS_ERROR = 406;//解析失败
    int REQUEST_ERROR = 405;//服务器代码失败

    /**
     * The file-related codes run consecutively from 407 to 410, after the 403 to 406 request
     * codes.
     */
    int UPLOADFILE_ERROR = 407;//上传文件失败
    int FILENOTFIND_ERROR = 408;//上传文件位置不对
    int FILELARGE_ERROR = 409;//文件超过界限
    /**
     * Has no label of its own; 410 continues the file-code run.
     */
    int FILEDOWNERROR = 410;
    /**
     * Four digits, outside the 403 to 410 range used above.
     */
    int NOUSER = 4001;
    //全局参数
    String TOKEN = "token";
    String token_value = "";
    //获取手机验证码
    String GETPHONECODE = BASE_URL + "user/sendCode";
    //登录
    String LOGIN = BASE_URL + "user/login";
    //故事分享
    String MESSAGEBOARD = BASE_URL + "publish/content/save";
    //申请流程
    String APPLYDATA_URL = BASE_URL + "apply/findApplyByroleId";
    // 首页内容
    String HOMEPAGEURL = BASE_URL + "homePage/find";
    // 首页搜索
    String HOME_SEARCH_URL = BASE_URL + "homePage/search";
    // 菜单的第一个返回类型
    String GETMENUDATA = BASE_URL + "homePage/find/AllChannel";
    // 政工末班
    String HOME_WINDOW_URL = BASE_URL + "color/findAppColor";
    // 升级
    String APP_UP_DATA_URL = BASE_URL + "version/findVersion";
    //换行符转义
    String shifter = "\\n";

    //我的用户详情
    String MINEDETAIL_URL = BASE_URL + "user/findUserDetail";
    //文件下载路径
    String DOWNLOADPATH = Environment.getExternalStorageDirectory() + "/newpartybuildings/";

    //获取党支部列表
    String PARTY_BRANCH_LIST_URL = BASE_URL + "user/getBranchByUserId";
    /**
     * Resolves to the same path as PARTY_BRANCH_LIST_URL. The two are separate constants, so
     * editing one leaves the other unchanged.
     */
    String PARTY_BRANCH_LISR_URL = BASE_URL + "user/getBranchByUserId";
    //参看视频专用url
    String PARTYCOURSEVIDEOLISTURL = BASE_URL + "bunch/planting/find/list/page";
    // 下载视频文件的链接
    String VIDEO_NUM_ADD_URL = BASE_URL + "bunch/planting/find/sdMp4Url";
    /**
     * Built from BASE_URL at interface initialization, like every endpoint in this interface.
     */
    String WCLASS_GETVIDEO_URL = BASE_URL + "train/openTrain";
//新api 接口
    String ARTICLELIST = BASE_URL + "homePage/find/article";
    //修改信息
    //修改入党日期接口
    String ENTRYDATEUPDATE = BASE_URL + "user/entryDate/update";
    //修改政治生日
    String  POLITICSBIRTHDAYUPDATE = BASE_URL + "user/politicsBirthday/update";
    //修改密码接口
    String NEWPASSWORD = BASE_URL + "user/password/update";
    //查询党员学习积分,dangkeinfo
    String PARTYER_PRESION_LISTURL = BASE_URL + "statistics/findUserStatistics";
    ////查询党课学习积分
    String PARTY_COURSE_LIST_URL = BASE_URL + "statistics/findStudyStatistics";
    //学习记录的总积分
    String  GETDANGKECOUNT = BASE_URL + "user/study/record/count";
    //订阅的话题
    String  CHANNELLISTURL = BASE_URL + "sub/content/list/page";
    //订阅话题里面的二级目录
    String GETMENULIST = BASE_URL + "homePage/find/Channel";
    //获取党员学习积分列表
    String  GETDANGKECONTENT = BASE_URL + "user/study/record/list/page";
    //查询党课学习积分详情，partycoursedetailinfo
    String PARTY_COURSE_DETAIL_URL = BASE_URL + "statistics/findStudyStatisticsDetail";
    //查询党员学习积分详情
    String PARTY_PRESION_DETAIL_URL = BASE_URL + "statistics/findUserStatisticsDetail";

    //上传用户的头像
    String UPLOADICON = BASE_URL + "user/icon/upload";
    //修改部门信息/updateBranchName
    String   FIX_PARTYBRANCH_URL = BASE_URL + "user/updateBranchName";
    //验证旧密码
    String  OLDPASSWORD = BASE_URL + "user/verify/old/password";
    //修改所在的支部信息
    String  PARTY_CHANGE_BRANCH_URL = BASE_URL + "user/updateBranchName";
    //注册时候获取手机验证码
    String  NEW_REQUEST_CODE_URL = BASE_URL + "user/sendCode/register";
    //新注册api
    String NEW_REQUEST_USER_URL = BASE_URL + "user/register";
    //新登录api
    String  NEWLOGIN_URL =  BASE_URL + "user/login";
    //截图保存地址
    String  SCREENSHOTPATH  = Environment.getExternalStorageDirectory() + "/Pictures/";
    //添加频道
    String  ADDCHANNELID =  BASE_URL + "sub/channel/add";
    //删除频道
    String  DELETECHANNELID = BASE_URL + "sub/channel/delete" ;
    //添加党课学习积分
    String ADDPARTYCLASS = BASE_URL + "user/study/record/add";
    //获取我的频道
    String  CHANNELMY = BASE_URL + "sub/channel/mine";
    //获取全部频道
    String CHANNELALL = BASE_URL + "sub/channel/all";
    //调整频道优先级
    String  UPCHANNELID = BASE_URL + "sub/channel/adjust/priority";
    //我的云课堂 我的直播列表
    String findMyLiveListUrl = BASE_URL + "train/findTrainDetails";
    //新建直播--预览发布
    String publishPreviewUrl = BASE_URL + "train/addTrainDetail";
    //首页直播列表
    String findMicroClassListUrl = BASE_URL + "train/findTrainList";
    //开播提醒 openRemindUrl
    String openRemindUrl = BASE_URL + "train/openRemind";
    //查询是否到达直播签到时间
    String getStatusByChannelIdUrl = BASE_URL + "train/getStatusByChannelId";
    //主动开启直播
    String openLiveUrl = BASE_URL + "train/open/live";
    //退出直播
    String exitLiveUrl = BASE_URL + "train/update/train/status";
    //我的文档——查看我的文档列表
    String mydocumentUrl = BASE_URL + "share/file/mine/list";
    //文档共享后的群聊列表查询
    String documentsharelistUrl = BASE_URL + "share/file/share/list";
    //删除文件
    String mydocumentdeleteUrl = BASE_URL + "share/file/delete";
    //共享文件
    String mydocumentshareUrl = BASE_URL + "share/file/share";
    //文件重命名
    String mydocumentrenameUrl = BASE_URL + "share/file/rename";
    //删除直播
    String deleteMyLiveUrl = BASE_URL + "train/delTrainDetail";
    //上传文件
    String documentuploadUrl = BASE_URL +"share/file/fileUpload";
    //更新阅读状态接口
    String documentupdateUrl = BASE_URL + "share/file/read/update";
    //联系人群聊内容接口
    String sharedetailUrl = BASE_URL + "share/file/info";
    //document删除一位用户
    String documentsharedeleteUrl = BASE_URL + "share/file/delete/share";
    //document删除人数为一的群聊
    String documentsharedeleteoneUrl = BASE_URL + "share/file/delete/one";
    //直播开启前将推送消息推送至大屏端
    String pushLiveRemindUrl = BASE_URL + "train/pushLiveRemind";
    //联系人列表。
    String findAllManagerPath = BASE_URL + "user/findUsersById";
    //Sonic缓存地址
    String SONICCACHEPATH = Environment.getExternalStorageDirectory() + "/sonic/";
    /**
     * 使用默认类型的 WebView
     */
    int MODE_DEFAULT = 0;

    /**
     * 使用 SonicImpl & SonicWebView
     * 无本地缓存
     */
    int MODE_SONIC = 1;

    /**
     * 使用 SonicImpl & SonicWebView
     * 有本地缓存
     */
    int MODE_SONIC_WITH_OFFLINE_CACHE = 2;

}

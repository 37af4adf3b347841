package com.almevel.newpartybuildings.util.runtimepermissions;

/**
 * 权限请求返回的结果
 */
enum Permissions {
    /**
     * NOT_FOUND is a third result, distinct from both granted and denied.
     */
    GRANTED, //授予
    DENIED,  //拒绝
    NOT_FOUND //没找到
}
